package com.torlavia.models.events;

/**
 * Posted when a redownload has replaced the data; the type alone is the message.
 */
public class RefreshDataEvent {

    public RefreshDataEvent() {
    }
}
