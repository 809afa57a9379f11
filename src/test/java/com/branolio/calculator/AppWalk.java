package com.branolio.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branolio.backend.Backend;
import com.branolio.calculator.net.BackendHost;
import com.branolio.calculator.ui.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start command (see README): launches the launcher activity under Robolectric and walks the app the way
 * a user does, printing each screen (activity name and visible texts) and writing a PNG of it to target/walk/.
 * -Dwalk="STEP STEP ..." adds steps after the main screen: tap:ID (a view by its id name, else by its exact text),
 * type:ID=TEXT (a field by its id name, else by its exact hint), back, wait:SECONDS. Each step follows any activity or
 * dialog it opens, and a toast it shows is printed. The servers' stand-in runs on the port that -Dbackend.url names;
 * at the end each path it received is printed with its count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWalk {
    private final File dir = new File("target/walk");
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Dialog dialog;
    private Toast toast;
    private int shot;

    @Test
    public void walk() throws Exception {
        dir.mkdirs();
        // The servers' stand-in, on the port that -Dbackend.url names (or any free port).
        String url = System.getProperty(BackendHost.PROPERTY, "");
        Backend backend = Backend.start(url.matches(".*:\\d+/?$") ? Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1")) : 0);
        System.setProperty(BackendHost.PROPERTY, backend.url());
        System.out.println("== backend stand-in at " + backend.url());
        open(Robolectric.buildActivity(SplashActivity.class));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            dialog = privacy;
            print();
            tap(find(privacy.getWindow().getDecorView(), "right|agree|ok|confirm|sure|yes|^button1$"));
        }
        toMain();
        for (String tab : new String[]{"rb_calculate", "rb_my", "rb_news", "rb_money", "rb_calculate"}) {
            closeDialog();
            View v = find(top().getWindow().getDecorView(), "^" + tab + "$");
            if (v != null && v.getVisibility() == View.VISIBLE) {
                tap(v);
            }
        }
        closeDialog();
        // A second launch: consent is stored, so the splash shows its ad (the first launch shows none) and leaves.
        System.out.println(">> second launch");
        // The user has left the app: its pages go to the background and end.
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).close();
        stack.clear();
        open(Robolectric.buildActivity(SplashActivity.class));
        toMain();
        closeDialog();
        for (String step : System.getProperty("walk", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
            if (step.equals("back")) {
                top().onBackPressed();
                advance(0);
            } else if (step.startsWith("wait:")) {
                advance(Integer.parseInt(step.substring(5)));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                View field = find(root, "^" + kv[0] + "$");
                ((EditText) (field != null ? field : findText(root, kv[0]))).setText(kv[1]);
                print();
            } else if (step.startsWith("tap:")) {
                View v = find(root, "^" + step.substring(4) + "$");
                if (v == null) v = findText(root, step.substring(4));
                if (v == null) throw new IllegalArgumentException("no view " + step.substring(4) + " on this screen");
                tap(v);
            }
        }
        // What the servers' stand-in received, by path, with its count.
        System.out.println("== stand-in received:");
        Map<String, Integer> paths = new TreeMap<>();
        for (Backend.Request r : backend.received()) paths.merge(r.host + r.path, 1, Integer::sum);
        paths.forEach((path, n) -> System.out.println(String.format("   %3d  %s", n, path)));
    }

    /** Lets the splash run (printing it when what it shows changes) until the main screen opens. */
    private void toMain() {
        String shown = texts(top().getWindow().getDecorView());
        for (int i = 0; i < 30 && !top().getClass().getSimpleName().equals("MainCalculateActivity"); i++) {
            advance(1);
            String now = texts(top().getWindow().getDecorView());
            if (!now.equals(shown) && !top().getClass().getSimpleName().equals("MainCalculateActivity")) {
                print();
            }
            shown = now;
        }
    }

    /** A dialog over the main screen (such as the new-user offer) is closed as a user would. */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            View close = find(dialog.getWindow().getDecorView(), "close|dismiss|cancel|^button2$");
            if (close != null) tap(close); else dialog.dismiss();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(ActivityController<? extends Activity> c) {
        // The page below goes to the background, as on a device (paused before the new page starts, stopped after),
        // unless it is leaving.
        ActivityController<? extends Activity> below = stack.isEmpty() || top().isFinishing() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        stack.add(c);
        c.setup();
        if (below != null) below.stop();
        shadowOf(Looper.getMainLooper()).idle();
        print();
    }

    private void tap(View v) {
        System.out.println(">> tap " + (name(v).isEmpty() && v instanceof TextView ? ((TextView) v).getText() : name(v)));
        v.performClick();
        advance(0);
    }

    /** Lets time pass, then follows a newly started activity or a newly shown dialog. */
    private void advance(int seconds) {
        try {
            Thread.sleep(300); // lets answers from the servers' stand-in arrive (they come on other threads)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Dialog d = ShadowDialog.getLatestDialog();
        if (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                dialog = null;
                open(Robolectric.buildActivity(cls, next));
            } catch (ClassNotFoundException e) {
                System.out.println(">> started " + next.getComponent().getClassName() + " (not in the build)");
            }
        } else if (d != null && d != dialog && d.isShowing()) {
            dialog = d;
            print();
        } else if (seconds == 0) {
            print();
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != this.toast) {
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("   toast: " + (text == null && toast.getView() != null ? texts(toast.getView()) : text));
        }
        this.toast = toast;
        // A page that finishes ends (is destroyed after the page below has come back), as on a device.
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1).pause();
            if (!top().isFinishing()) stack.get(stack.size() - 1).restart().resume();
            done.close();
            print();
        }
        for (int i = stack.size() - 2; i >= 0; i--) if (stack.get(i).get().isFinishing()) stack.remove(i).close();
    }

    private void print() {
        boolean onDialog = dialog != null && dialog.isShowing();
        View root = onDialog ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        String title = top().getClass().getName() + (onDialog ? " + " + dialog.getClass().getName() : "");
        System.out.println("== screen " + (++shot) + ": " + title + "\n   " + texts(root));
        try {
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", shot, top().getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + png);
        } catch (Exception e) {
            System.out.println("   (no screenshot: " + e + ")");
        }
    }

    private static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('[').append(((TextView) v).getText().toString().replace('\n', ' ')).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View find(View v, String idPattern) {
        if (v.getVisibility() == View.VISIBLE && name(v).matches("(?i).*(" + idPattern + ").*")) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idPattern);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // a view's exact text, or a field's exact hint
        if (v instanceof TextView && (((TextView) v).getText().toString().equals(text)
                || text.equals(String.valueOf(((TextView) v).getHint())))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
