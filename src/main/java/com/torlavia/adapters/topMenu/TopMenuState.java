package com.torlavia.adapters.topMenu;

/**
 * Whether the top menu strip is shown or slid away.
 */
public enum TopMenuState {
    SHOWN, HIDDEN
}
