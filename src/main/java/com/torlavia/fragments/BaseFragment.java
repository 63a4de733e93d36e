/*
 * Base for fragments that choose whether the toolbar shows: each time a view is created, the
 * subclass's showToolbar() answer is posted as a ToolbarStateEvent on the default EventBus, before
 * the superclass callback runs.
 */
package com.torlavia.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torlavia.models.events.ToolbarStateEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        updateToolbarState(showToolbar());

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void updateToolbarState(boolean show) {
        EventBus.getDefault().post(new ToolbarStateEvent(show));
    }

    public abstract boolean showToolbar();
}
