// Stand-in for XUI (com.xuexiang.xui, not served): the styled toast becomes a plain Toast, made but not shown.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class XToast {
    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
