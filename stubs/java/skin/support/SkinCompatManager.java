// Stand-in for skin-support (skin.support, not served): no skin packages here; the chosen skin name is kept in
// SharedPreferences and the "night" skin is applied simply as AppCompat's night mode.
package skin.support;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.Utils;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 2;
    static final String PREFS = "skin-support";
    static final String KEY_NAME = "skin-name";
    static final String KEY_STRATEGY = "skin-strategy";

    private static volatile SkinCompatManager instance;
    private final Context context;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance != null ? instance : init(Utils.getApp());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The name of the skin in use; "" for the default theme. */
    public String getCurSkinName() {
        return prefs().getString(KEY_NAME, "");
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (skinName == null || skinName.isEmpty()) {
            restoreDefaultTheme();
        } else {
            prefs().edit().putString(KEY_NAME, skinName).putInt(KEY_STRATEGY, strategy).apply();
            AppCompatDelegate.setDefaultNightMode("night".equals(skinName)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        prefs().edit().putString(KEY_NAME, "").putInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE).apply();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
