package com.torlavia.models.events;

/**
 * Asks for a "more" screen: type 1 the latest news, 2 the videos, 4 a team's standing (the item).
 */
public class OpenMoreNewsEvent<T> {

    private int type;
    private T item;

    public OpenMoreNewsEvent() {
    }

    public OpenMoreNewsEvent(int type, T item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getItem() {
        return item;
    }
}
