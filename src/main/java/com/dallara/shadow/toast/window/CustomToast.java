/*
 * Shows text in an overlay window added directly to the WindowManager, and removes it after a
 * timeout. The static shownToast marks the toast currently on screen; a later show while it is set
 * only changes that toast's text and restarts the timer. A shared Timer fires hideTask, which
 * sends a message to the static dismissHandler, and that handler calls hide on the instance that
 * created it. hide removes the view, clears the static state and nulls the handler, so the next
 * constructor builds a fresh one.
 */
package com.dallara.shadow.toast.window;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallara.shadow.toast.XMPrimaryToast;
import com.sylavex.cooperativestorelib.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomToast {
   public static final int MODE_CUSTOM = 1;
   public static final int DURATION_SHORT = 0;
   public static final int DURATION_LONG = 1;
   /**
    * Created on the first show and kept for the life of the process. Its single background thread
    * runs every hideTask.
    */
   public static Timer timer;
   public static TimerTask hideTask;
   /**
    * Built with the no-argument Handler constructor, so it binds to the looper of the thread
    * running the constructor. Constructors must therefore run on a thread that has a looper,
    * normally the main thread.
    */
   public static Handler dismissHandler;
   public static WindowManager.LayoutParams layoutParams;
   public WindowManager windowManager;
   /**
    * Timeout passed to timer.schedule: 2000 ms for DURATION_SHORT (0) and 3500 ms for
    * DURATION_LONG (1). Any other duration keeps the default 2000.
    */
   public Long durationMs;
   public XMPrimaryToast toastView;
   public static XMPrimaryToast shownToast;
   public CharSequence text;
   public View view;

   public CustomToast(Context context, View viewToShow, int duration) {
      this.durationMs = 2000L;
      this.windowManager = (WindowManager)context.getSystemService("window");
      if (duration == 0) {
         this.durationMs = 2000L;
      } else if (duration == 1) {
         this.durationMs = 3500L;
      }

      // Built once and shared by all toasts. It sets wrap-content size (-2), translucent format
      // (-3), vertical centring (gravity 16), and flags 152, which is not focusable (8) plus not
      // touchable (16) plus keep screen on (128).
      if (layoutParams == null) {
         layoutParams = new WindowManager.LayoutParams();
         layoutParams.height = -2;
         layoutParams.width = -2;
         layoutParams.format = -3;
         layoutParams.windowAnimations = -1;
         layoutParams.flags = 152;
         layoutParams.gravity = 16;
         // Overlay window type depends on the API level
         if (Build.VERSION.SDK_INT > 23) {
            // 2038 is the application-overlay window type used from API 26, 2002 the phone type
            // used on API 24–25, and 2005 the toast type used up to API 23.
            if (Build.VERSION.SDK_INT >= 26) {
               layoutParams.type = 2038;
            } else {
               layoutParams.type = 2002;
            }
         } else {
            layoutParams.type = 2005;
         }
      }

      if (dismissHandler == null) {
         // The anonymous handler captures this instance, so every later dismissal hides this
         // object's view until hide sets the handler back to null.
         dismissHandler = new Handler() {
            public void handleMessage(Message msg) {
               CustomToast.this.hide();
            }
         };
      }

      this.attachView(viewToShow);
   }

   public CustomToast(Context context, CharSequence text, int duration, int mode) {
      this.durationMs = 2000L;
      this.windowManager = (WindowManager)context.getSystemService("window");
      this.text = text;
      if (duration == 0) {
         this.durationMs = 2000L;
      } else if (duration == 1) {
         this.durationMs = 3500L;
      }

      if (layoutParams == null) {
         layoutParams = new WindowManager.LayoutParams();
         layoutParams.height = -2;
         layoutParams.width = -2;
         layoutParams.format = -3;
         layoutParams.windowAnimations = -1;
         layoutParams.flags = 152;
         layoutParams.gravity = 16;
         // Overlay window type depends on the API level
         if (Build.VERSION.SDK_INT > 23) {
            if (Build.VERSION.SDK_INT >= 26) {
               layoutParams.type = 2038;
            } else {
               layoutParams.type = 2002;
            }
         } else {
            layoutParams.type = 2005;
         }
      }

      if (dismissHandler == null) {
         dismissHandler = new Handler() {
            public void handleMessage(Message msg) {
               CustomToast.this.hide();
            }
         };
      }

      // When a toast is already shown, no view is built here: toastView and view stay null, and
      // show only updates the shown toast's text.
      if (shownToast == null) {
         this.toastView = new XMPrimaryToast(context);
         LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
         View viewTmp = null;
         // Only mode 1 inflates the layout. With any other mode viewTmp stays null, and the
         // XMPrimaryToast receives a null view.
         if (mode == 1) {
            viewTmp = inflater.inflate(R.layout.xm_layout_toast, null);
            TextView tv = (TextView)viewTmp.findViewById(R.id.msg);
            this.toastView.setMessageView(tv);
         }

         this.toastView.setText(text);
         this.toastView.setView(viewTmp);
         this.attachView(this.toastView.getView());
      }

   }

   public static CustomToast makeText(Context context, CharSequence text, int duration) {
      return new CustomToast(context, text, duration, 1);
   }

   /**
    * Removes any view attached earlier from the window before replacing the reference. Errors from
    * removal, such as for a view that was never added, are ignored.
    */
   private void attachView(View viewToShow) {
      if (this.view != null) {
         try {
            this.windowManager.removeView(this.view);
         } catch (Exception e) {
         }
      }

      this.view = viewToShow;
   }

   public static Handler getDismissHandler() {
      return dismissHandler;
   }

   /**
    * Removal failures are ignored so the static state below is always reset. Clearing
    * dismissHandler makes a pending hideTask skip its dismissal and lets the next constructor
    * create a handler bound to itself.
    */
   public void hide() {
      try {
         this.windowManager.removeView(this.view);
      } catch (Exception e) {
      }

      if (hideTask != null) {
         hideTask.cancel();
         hideTask = null;
      }

      if (shownToast != null) {
         shownToast.cancel();
         shownToast = null;
      }

      this.toastView = null;
      this.view = null;
      dismissHandler = null;
   }

   /**
    * The first call creates the Timer. If nothing is shown, this instance's view is added and its
    * toastView becomes shownToast. Otherwise the pending hide is cancelled and shownToast takes
    * this text. Either way a new hideTask is scheduled: showing again 1.5 s into a 2000 ms toast
    * keeps it up until 3.5 s.
    */
   public void show() {
      if (timer == null) {
         timer = new Timer();
      }

      if (shownToast == null) {
         shownToast = this.toastView;

         try {
            // If addView throws, shownToast is still set. Later shows then only update the text
            // until the timed hide clears it.
            this.windowManager.addView(this.view, layoutParams);
         } catch (Throwable e) {
         }
      } else {
         // A toast is already on screen: reuse it and restart its timeout
         if (hideTask != null) {
            hideTask.cancel();
         }

         shownToast.setText(this.text);
      }

      hideTask = new TimerTask() {
         public void run() {
            // This runs on the Timer thread, so it only sends a message; the hide itself happens
            // on the handler's looper. A null handler means hide has already run.
            Handler handler = CustomToast.getDismissHandler();
            if (handler != null) {
               handler.sendEmptyMessage(1);
            }

         }
      };
      timer.schedule(hideTask, this.durationMs);
   }
}
