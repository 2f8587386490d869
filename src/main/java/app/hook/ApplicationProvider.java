/*
 * Supplies the current Application through ActivityThread. When the class loads, it uses Xposed
 * helpers to probe whether ResourcesKey has an mIsThemeable field, and only in that case looks up
 * a theme-config method.
 */
package app.hook;

import android.app.ActivityThread;
import android.app.Application;

import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.Field;

public final class ApplicationProvider {
    public static Application getApplication () {
        return ActivityThread.currentApplication ();
    }

    static {
        Class<?> resourcesKey = XposedHelpers.findClass ("android.content.res.ResourcesKey");

        // Probes ResourcesKey.mIsThemeable; failed lookups are ignored
        Field themeableField = null;
        try {
            themeableField = XposedHelpers.findField (resourcesKey, "mIsThemeable");
        } catch (NoSuchFieldError exception) {
        }
        boolean mIsThemeableFieldExists = themeableField != null;
        // Lookup errors here are swallowed, so loading this class does not fail when either member
        // is absent.
        if (mIsThemeableFieldExists) {
            try {
                XposedHelpers.findThemeConfigMethod (new Object[0]);
            } catch (XposedHelpers.XposedHelpersError | NoSuchMethodError exception) {
            }
        }
    }
}
