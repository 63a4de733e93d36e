package com.torlavia.models.events;

/**
 * A transient message for MainActivity's notification bar: its text, how long it stays and how
 * long it takes to slide in and out, in ms. The last constructor argument is not used.
 */
public class ShowNotificationEvent {

    private int type;
    private String text;
    private int duration;
    private int animationDuration;

    public ShowNotificationEvent(int type, String text, int duration, int animationDuration, Object extra) {
        this.type = type;
        this.text = text;
        this.duration = duration;
        this.animationDuration = animationDuration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }
}
