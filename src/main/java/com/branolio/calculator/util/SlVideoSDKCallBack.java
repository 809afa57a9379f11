/*
 * Answers openSlVideo by calling HelpUtils.csjAdVideo and does nothing more.
 */
package com.branolio.calculator.util;

import com.jalbedor.lib.utils.HelpUtils;

public class SlVideoSDKCallBack implements com.jalbedor.login.ui.interFace.SlVideoSDKInterface {
    @Override
    public void openSlVideo() {
        HelpUtils.csjAdVideo();
    }
}
