/*
 * Singleton that groups several unrelated helpers. It looks up the current language, checks for
 * the main thread, draws a straight path edge, writes a GIF's raw source bytes to a file, and
 * returns a feature flag value as config data. The language helpers share the LANGUAGES table,
 * where each row holds a display name, a language code and an optional region.
 */
package app.ui;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zentenix.android.iosland.R;

import common.ConfigProvider;
import common.ConfigSource;
import common.ConfigSources;

import gif.AnimatedGif;

import java.io.File;
import java.io.IOException;

import sdk.FeatureFlags;

import u2.u_2;

import util.BufferWriter;

public class LocaleGifEncoder implements s2.j_2, ConfigProvider {
    public static final int[] USE_FONT_NAME_ATTRS = {R.attr.useFontName};
    public static final LocaleGifEncoder INSTANCE = new LocaleGifEncoder();
    /**
     * Rows are matched on code plus region joined together, so the two Chinese rows differ only by
     * their suffix: "zh" and "cn" give "zhcn".
     */
    public static final String[][] LANGUAGES = {new String[]{"Azərbaycan", "az", ""}, new String[]{"Bahasa Indonesia", "in", ""}, new String[]{"Bahasa Melayu", "ms", ""}, new String[]{"čeština", "cs", ""}, new String[]{"Deutsch", "de", ""}, new String[]{"English", "en", ""}, new String[]{"Español", "es", ""}, new String[]{"Filipino", "fil", ""}, new String[]{"Français", "fr", ""}, new String[]{"Italiano", "it", ""}, new String[]{"Magyar", "hu", ""}, new String[]{"Nederlands", "nl", ""}, new String[]{"Polski", "pl", ""}, new String[]{"Português", "pt", ""}, new String[]{"Română", "ro", ""}, new String[]{"Tiếng Việt", "vi", ""}, new String[]{"Türkçe", "tr", ""}, new String[]{"Ελληνικά", "el", ""}, new String[]{"ру́сский", "ru", ""}, new String[]{"українська", "uk", ""}, new String[]{"فارسی", "fa", ""}, new String[]{"हिन्दी", "hi", ""}, new String[]{"ภาษาไทย", "th", ""}, new String[]{"বাংলা", "bn", ""}, new String[]{"العربية", "ar", ""}, new String[]{"한국어", "ko", ""}, new String[]{"日本語", "ja", ""}, new String[]{"简体中文", "zh", "cn"}, new String[]{"繁體中文", "zh", "tw"}};

    public LocaleGifEncoder() {
    }

    public LocaleGifEncoder(Object obj) {
    }

    /**
     * Maps the current-language resource string to a display name and compares that name with str.
     * The loop bound 29 equals the number of LANGUAGES rows, so adding a row also needs this bound
     * raised.
     */
    public static boolean isCurrentLanguage(String str, Context context) {
        boolean found;
        String name = null;
        String string = context.getResources().getString(R.string.mw_current_language);
        int i = 0;
        while (true) {
            String[][] strArr = LANGUAGES;
            if (i < 29) {
                if (TextUtils.equals(strArr[i][1] + strArr[i][2], string)) {
                    name = strArr[i][0];
                    found = true;
                    break;
                }
                i++;
            } else {
                found = false;
                break;
            }
        }
        // Unknown language codes count as English
        if (!found) {
            name = "English";
        }
        return TextUtils.equals(name, str);
    }

    public void addEdge(float length, float center, float interpolation, OutlinePath path) {
        // Ignores center and interpolation and draws a straight line to (length, 0).
        path.lineTo(length, 0.0f);
    }

    @Override // s2.j_2
    public s2.c_2 f(s2.g_2 options) {
        return s2.c_2.SOURCE;
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Boolean isChineseOrKorean(Context context) {
        // Matches Simplified Chinese and Korean by display name; Traditional Chinese returns
        // false.
        return Boolean.valueOf(isCurrentLanguage("简体中文", context) || isCurrentLanguage("한국어", context));
    }

    @Override // s2.j_2
    public boolean a(Object obj, File file, s2.g_2 options) {
        // Writes the decoder's data through a read-only view. The write moves only that view's
        // position, not the position of the underlying buffer.
        AnimatedGif gif = (AnimatedGif) ((u_2) obj).get();
        try {
            BufferWriter.writeToFile(gif.state.frames.decoder.getData().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the failure is logged only when that tag allows warnings;
            // the method then returns false.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override // common.ConfigProvider
    public Object loadData() {
        ConfigSource source = ConfigSources.DEFAULT;
        return FeatureFlags.INSTANCE.get().value();
    }
}
