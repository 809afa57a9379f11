/*
 * Wraps another Handler and passes each message on to it. Exceptions raised during dispatch are
 * caught and dropped here, so they never reach the looper.
 */
package com.dallara.shadow.toast;

import android.os.Handler;
import android.os.Message;

public class ForwardingHandler extends Handler {
   public Handler target;

   public ForwardingHandler(Handler handler) {
      this.target = handler;
   }

   // Swallows any exception thrown while the wrapped handler dispatches
   public void dispatchMessage(Message msg) {
      try {
         this.target.dispatchMessage(msg);
      } catch (Exception e) {
      }

   }

   public void handleMessage(Message msg) {
      this.target.handleMessage(msg);
   }
}
