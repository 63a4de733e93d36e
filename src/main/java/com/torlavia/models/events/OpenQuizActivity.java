/*
 * Holds no state, so only its type distinguishes this event.
 */
package com.torlavia.models.events;

public class OpenQuizActivity {
    public OpenQuizActivity() {
        // Empty constructor
    }
}
