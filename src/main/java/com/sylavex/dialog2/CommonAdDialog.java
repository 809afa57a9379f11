/*
 * BaseAdDialog variant that supplies the adv_common_dialog layout for the base constructor to
 * inflate.
 */
package com.sylavex.dialog2;

import com.sylavex.cooperativestorelib.R;

public class CommonAdDialog extends BaseAdDialog {

    public CommonAdDialog(AdDialogParams entity) {
        super(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_common_dialog;
    }

}
