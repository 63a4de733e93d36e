/*
 * Each constructor sets one field: the flag constructor leaves topMenuState null, and the
 * menu-state constructor leaves showToolbar false. Only the flag has a getter.
 */
package com.torlavia.models.events;

import com.torlavia.adapters.topMenu.TopMenuState;

public class ToolbarStateEvent {
    private boolean showToolbar;
    private TopMenuState topMenuState;

    public ToolbarStateEvent(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public ToolbarStateEvent(TopMenuState topMenuState) {
        this.topMenuState = topMenuState;
    }
}
