// Stand-in for skin-support (skin.support, not served): no skin packages here; the "night" skin is applied simply as
// AppCompat's night mode.
package skin.support;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static volatile SkinCompatManager instance;

    private SkinCompatManager() {
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager();
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return init(null);
    }

    /** listener: the app passes none. */
    public void loadSkin(String skinName, Object listener, int strategy) {
        if (skinName == null || skinName.isEmpty()) {
            restoreDefaultTheme();
        } else {
            AppCompatDelegate.setDefaultNightMode("night".equals(skinName)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void restoreDefaultTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
