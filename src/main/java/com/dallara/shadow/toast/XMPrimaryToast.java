/*
 * A Toast whose text is written straight into a TextView it keeps. makeText builds the toast
 * around a plain TextView and records it as the message view. Later setText calls then update that
 * view instead of going through Toast.setText. The toast itself is built on the application
 * context when there is one.
 */
package com.dallara.shadow.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A system Toast whose text goes into a message view of the caller's layout when one is set.
 */
public class XMPrimaryToast extends Toast {
    private TextView messageView;

    public XMPrimaryToast(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static XMPrimaryToast makeText(Context context, CharSequence text, int duration) {
        XMPrimaryToast toast = new XMPrimaryToast(context);
        // The TextView is made with the caller's context, not the application context used for the
        // toast.
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setMessageView(view);
        toast.setDuration(duration);
        return toast;
    }

    public void setMessageView(TextView view) {
        this.messageView = view;
    }

    @Override
    public void setText(CharSequence text) {
        // When no message view is set, the system Toast's own setText handles the text.
        if (messageView != null) {
            messageView.setText(text);
        } else {
            super.setText(text);
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }
}
