/*
 * Declares the callbacks a host implements so other code can ask it to open a named fragment, lock
 * a navigation layout, dismiss a popup or refresh an adapter.
 */
package com.tordebex.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tordebex.adapters.ToolbarAdapter;
import com.wang.avi.AVLoadingIndicatorView;

public interface HandleFragments {

    public void openFragment(String fragmentName , View view);

    public void lockNavigationMenu(LinearLayout navlayout);

    public void dismisPopUp(PopupWindow popupWindow);

    /**
     * Overloads take an optional loading indicator, popup icon and toolbar adapter that the
     * implementer can update while the fragment opens.
     */
    public void openFragment(String fragmentName, View view, AVLoadingIndicatorView avi, ImageView popup_ic);

    void openFragment(String fragmentName, View view, AVLoadingIndicatorView avi, ImageView popup_ic, ToolbarAdapter toolbarAdapter);

    public void refreashAdapter();
}
