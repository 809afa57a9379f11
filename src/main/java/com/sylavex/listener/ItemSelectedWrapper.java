/*
 * Wraps an AdapterView selection listener so that selections are reported to ClickReporter after
 * the original listener has run.
 */
package com.sylavex.listener;

import android.view.View;
import android.widget.AdapterView;

import com.sylavex.track.ClickReporter;

public class ItemSelectedWrapper implements AdapterView.OnItemSelectedListener {

    public ItemSelectedWrapper(AdapterView.OnItemSelectedListener delegate) {
        this.delegate = delegate;
    }

    public AdapterView.OnItemSelectedListener delegate;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (delegate != null) {
            delegate.onItemSelected(parent, view, position, id);
        }
        // The report is made after the delegate call, and also when there is no delegate.
        // onNothingSelected below is forwarded but never reported.
        ClickReporter.reportItemSelected(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (delegate != null) {
            delegate.onNothingSelected(parent);
        }
    }
}
