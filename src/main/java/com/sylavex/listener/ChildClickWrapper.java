/*
 * Wraps an existing expandable-list child click listener so that each child click is reported to
 * ClickReporter with its group position before it is handed to the wrapped listener.
 */
package com.sylavex.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.sylavex.track.ClickReporter;

public class ChildClickWrapper implements ExpandableListView.OnChildClickListener {

    public ChildClickWrapper(ExpandableListView.OnChildClickListener delegate) {
        this.delegate = delegate;
    }

    public ExpandableListView.OnChildClickListener delegate;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ClickReporter.reportExpandableClick(parent, v, groupPosition);
        if (delegate != null) {
            return delegate.onChildClick(parent, v, groupPosition, childPosition, id);
        }
        // With no delegate, returning false tells the list the click was not handled.
        return false;
    }
}
