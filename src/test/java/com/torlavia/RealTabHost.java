package com.torlavia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting, not app code: Robolectric's own TabHost shadow replaces addTab and getTabWidget and
 * finds no tab bar inside a fragment's view, so the screens with tabs (team ranking, predictions)
 * throw. These empty shadows let the real TabHost run (named in robolectric.properties).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
