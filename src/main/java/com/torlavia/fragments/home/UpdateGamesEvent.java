/*
 * Event with no fields, so only its type carries meaning to whoever receives it.
 */
package com.torlavia.fragments.home;

public class UpdateGamesEvent {

    public UpdateGamesEvent() {
        super();
    }

}
