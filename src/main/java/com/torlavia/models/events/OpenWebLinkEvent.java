/*
 * Holds a link and a back-stack flag. EventsObjects shares one instance, so both should be set
 * before each use, or a stale flag from an earlier use remains.
 */
package com.torlavia.models.events;

public class OpenWebLinkEvent {
    private String link;
    private boolean clearBackStack;

    public OpenWebLinkEvent() {
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setClearBackStack(boolean clearBackStack) {
        this.clearBackStack = clearBackStack;
    }

    public String getLink() {
        return link;
    }

    public boolean isClearBackStack() {
        return clearBackStack;
    }
}
