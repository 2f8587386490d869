/*
 * Declares how callers register and unregister callbacks that receive the new Configuration when
 * it changes.
 */
package app.compat;

import android.content.res.Configuration;

import function.Consumer;

/**
 * Accepts listeners for {@link Configuration} changes.
 */
public interface ConfigurationListener {
    void addOnConfigurationChangedListener(Consumer<Configuration> callback);

    void removeOnConfigurationChangedListener(Consumer<Configuration> callback);
}
