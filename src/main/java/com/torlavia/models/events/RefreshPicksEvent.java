/*
 * Stateless event; only its type carries any meaning to a receiver.
 */
package com.torlavia.models.events;

public class RefreshPicksEvent {
    public RefreshPicksEvent() {
    }
}
