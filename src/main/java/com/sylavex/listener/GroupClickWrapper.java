/*
 * The group-click counterpart of ChildClickWrapper: it reports each group click to ClickReporter,
 * then forwards it to the wrapped listener.
 */
package com.sylavex.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.sylavex.track.ClickReporter;

public class GroupClickWrapper implements ExpandableListView.OnGroupClickListener {

    public GroupClickWrapper(ExpandableListView.OnGroupClickListener delegate) {
        this.delegate = delegate;
    }

    public ExpandableListView.OnGroupClickListener delegate;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ClickReporter.reportExpandableClick(parent, v, groupPosition);
        if (delegate != null) {
            return delegate.onGroupClick(parent, v, groupPosition, id);
        }
        // Returning false leaves the list's own group handling, such as expanding or collapsing,
        // to run.
        return false;
    }
}
