package com.torlavia.fragments.standings;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty content for a TabHost tab. TabHost refuses a tab without content, while the page the
 * user sees comes from the ViewPager kept in step with the tabs.
 */
public class DummyTabContent implements TabHost.TabContentFactory {

    private final Context mContext;

    public DummyTabContent(Context context) {
        mContext = context;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(mContext);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }

}
