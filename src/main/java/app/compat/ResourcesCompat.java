/*
 * Wraps Context calls and resolves ColorStateList resources through a cache shared with
 * ResourceCache. getColorStateList first checks the cache under ResourceCache.lock, then resolves
 * the resource value. It parses XML selectors with ColorListParser and stores the result, or falls
 * back to ResourceCache.ResourceFallback when nothing was parsed. The nested classes are thin
 * static pass-throughs to Context, grouped by storage, device storage, services and activity
 * launching.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.dispatch.ColorListParser;
import app.dispatch.ResourceCache;

import java.io.File;
import java.util.Objects;

/**
 * Helper for accessing features in {@link Context}.
 */
@SuppressLint("PrivateConstructorForUtilityClass")
public class ResourcesCompat {
    public static final Object LOCK = new Object();

    /**
     * Wrapper for {@link Context#checkPermission(String, int, int)}.
     */
    public static int checkPermission(Context context, String permission) {
        // A null permission throws NullPointerException with this message. The check uses this
        // process's own pid and uid, so the result reflects permissions granted to the app itself.
        Objects.requireNonNull(permission, "permission must be non-null");
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * The lock is released while the resource is parsed, so two threads can parse the same id at
     * once and both store their result.
     */
    public static ColorStateList getColorStateList(Context context, int color) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();

        ColorStateList complexColor = null;

        TypedValue value = null;
        // The key pairs the Resources with the Theme, so the same id under another theme is held
        // in a separate SparseArray.
        ResourceCache.CacheKey key = new ResourceCache.CacheKey(resources, theme);
        SparseArray<ResourceCache.CacheEntry> entries = null;

        synchronized (ResourceCache.lock) {
            // Try and retrieve a cache entry for this resources + theme pair
            entries = ResourceCache.cache.get(key);

            if (entries != null && entries.size() > 0) {
                final ResourceCache.CacheEntry entry = entries.get(color);
                // An entry is reused only if both its configuration and its theme hash still
                // match. A null theme matches only an entry whose stored hash is 0.
                if (entry != null) {
                    // A cached entry is only usable if it was stored for the current
                    // configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && ((theme == null && entry.themeHash == 0)
                            || (theme != null && entry.themeHash == theme.hashCode()))) {
                        complexColor = entry.value;
                    } else {
                        // Stale entry, drop it
                        entries.remove(color);
                    }
                }
            }
        }

        if (complexColor != null) {
            return complexColor;
        }

        // One TypedValue held by ResourceCache is reused. It is created and stored on first use,
        // which avoids an allocation on every lookup.
        value = ResourceCache.tempValues.get();
        if (value == null) {
            value = new TypedValue();
            ResourceCache.tempValues.set(value);
        }
        // Passing true resolves references, so an alias or attribute pointing at a color ends at
        // its final value before the type check below.
        resources.getValue(color, value, true);

        // Example: a plain #FF0000 color resource resolves to a color-int type, skips XML parsing
        // and leaves complexColor null, so it goes to the fallback. A selector XML resource is
        // parsed instead.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            // Ignore if the value is a color int
            complexColor = null;
        } else {
            @SuppressLint("ResourceType")
            final XmlResourceParser parser = resources.getXml(color);
            try {
                complexColor = ColorListParser.parse(resources, parser, theme);
            } catch (final Exception e) {
                // A parse failure is only logged. complexColor stays null, so the fallback below
                // handles the id.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                // The parser is closed on every path, including after an exception.
                parser.close();
            }
        }

        if (complexColor != null) {
            // If we parsed a complex color, cache it
            synchronized (ResourceCache.lock) {
                // The map is read again here because the earlier lookup ran in a separate critical
                // section, and its result may be stale or absent.
                entries = ResourceCache.cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    ResourceCache.cache.put(key, entries);
                }
                // The entry records the configuration at the time it is stored, which the lookup
                // above compares to detect staleness.
                entries.append(color, new ResourceCache.CacheEntry(complexColor, key.resources.getConfiguration(), theme));
            }
        } else {
            // Otherwise, fallback to the default implementation
            complexColor = ResourceCache.ResourceFallback.loadColorStateList(resources, color, theme);
        }

        return complexColor;
    }

    /**
     * Direct pass-throughs to Context for app directories and drawables.
     */
    public static final class StorageAccess {
        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }

        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }

    public static final class DeviceStorage {
        public static boolean isDeviceProtectedStorage(Context context) {
            return context.isDeviceProtectedStorage();
        }

        public static Context createDeviceProtectedStorageContext(Context context) {
            return context.createDeviceProtectedStorageContext();
        }

        public static File getDataDir(Context context) {
            return context.getDataDir();
        }
    }

    /**
     * Direct pass-throughs to Context for colors and system services.
     */
    public static final class ServiceAccess {
        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }

        public static String getSystemServiceName(Context context, Class<?> clazz) {
            return context.getSystemServiceName(clazz);
        }

        public static <T> T getSystemService(Context context, Class<T> clazz) {
            return context.getSystemService(clazz);
        }
    }

    public static final class ActivityStarter {
        public static void startActivity(Context context, Intent intent, Bundle bundle) {
            context.startActivity(intent, bundle);
        }

        public static void startActivities(Context context, Intent[] intents, Bundle bundle) {
            context.startActivities(intents, bundle);
        }
    }
}
