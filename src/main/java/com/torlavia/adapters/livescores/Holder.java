package com.torlavia.adapters.livescores;

import android.view.View;

/**
 * The league lists' holder is the app's plain row holder; binding code finds child views through
 * itemView.
 */
public class Holder extends com.torlavia.adapters.Holder {

    public Holder(View itemView) {
        super(itemView);
    }

}
