/*
 * Supplies identifier values to the XMCustomParams base: the OAID is the FLSManager device id when
 * one is set, and fixed strings are used otherwise and for the app type and AAID.
 */
package com.sylavex.ads2;

import android.text.TextUtils;

import com.dallara.shadow.base.XMCustomParams;
import com.sylavex.cooperativestorelib.main.FLSManager;

public class CustomParams extends XMCustomParams {

    @Override
    public String oaid() {

        // TextUtils.isEmpty treats null and "" alike, so either case returns the fixed value.
        if(TextUtils.isEmpty(FLSManager.getInstance().getDeviceId())){
            return "YOUR_DEFAULT_OAID";
        }else{
            return FLSManager.getInstance().getDeviceId();
        }


    }

    @Override
    public String appTypeId() {
        return "YOUR_APP_TYPE_ID";
    }

    @Override
    public String aaid() {
        return "YOUR_AAID";
    }
}
