package com.tordebex.adapterstoolbar;

import android.widget.PopupWindow;

/**
 * Told about a popup window that a menu opened, so that the toolbar can dismiss it later.
 */
public interface PWhandler {

    void handlePW(PopupWindow popupWindow);
}
