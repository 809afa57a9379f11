/*
 * Holds an EditText but gives both spinner selection callbacks empty bodies, so selecting an item
 * changes nothing.
 */
package com.branolio.calculator.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public class BusinessNXListener implements AdapterView.OnItemSelectedListener {
    EditText et;

    public BusinessNXListener(EditText et) {
        this.et = et;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
