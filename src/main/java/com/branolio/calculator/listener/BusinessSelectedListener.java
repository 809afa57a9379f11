/*
 * Fills a TextView with a rate derived from a base rate and the chosen spinner position, rounded
 * to two decimals.
 */
package com.branolio.calculator.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branolio.calculator.util.LiLvUtil;

import java.math.BigDecimal;

public class BusinessSelectedListener implements AdapterView.OnItemSelectedListener {
    TextView et;
    double lilv;

    public BusinessSelectedListener(TextView et,double lilv) {
        this.et = et;
        this.lilv=lilv;
    }
    public void setLilv(double lilv){
        this.lilv=lilv;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // LiLvUtil maps the stored base rate and position i to the value shown; setLilv affects
        // only later selections and leaves the current text as it is.
        double lv = LiLvUtil.getLiLv(lilv,i);
        BigDecimal bigDecimal=new BigDecimal(lv);
        // HALF_DOWN rounds exact halves down, so 0.125 becomes 0.12 and 0.126 becomes 0.13; new
        // BigDecimal(double) keeps the full binary value, so near-halves round by that exact
        // value.
        bigDecimal=bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        et.setText(bigDecimal.toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
