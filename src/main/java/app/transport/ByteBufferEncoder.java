/*
 * Writes a ByteBuffer's contents to a file as a Glide Encoder. It also offers a lazily created
 * shared instance and builds a preferences DataStore delegate.
 */
package app.transport;

import android.util.Log;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import java.util.Collections;

import kotlin.properties.ReadOnlyProperty;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;


/**
 * Writes the contents of a {@link ByteBuffer} to a file.
 */
public class ByteBufferEncoder implements Encoder<ByteBuffer> {

    public static final ByteBufferEncoder DEFAULT = new ByteBufferEncoder();

    public static ByteBufferEncoder instance;

    /**
     * Returns true on success. An IOException yields false and is logged only when debug logging
     * is enabled for this tag, so failures are silent by default.
     */
    @Override
    public boolean encode(ByteBuffer data, File file, Options options) {
        try {
            ByteBufferUtil.toFile(data, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG))
                Log.d("ByteBufferEncoder", "Failed to write data", e);

            return false;
        }
    }

    /**
     * The lock is taken only while instance is still null. The object built here is separate from
     * DEFAULT.
     */
    public static ByteBufferEncoder getInstance() {
        if (instance == null) {
            synchronized (ByteBufferEncoder.class) {
                if (instance == null) {
                    instance = new ByteBufferEncoder();
                }
            }
        }

        return instance;
    }

    /**
     * Each call makes a new scope on the IO dispatcher with a SupervisorJob, so one failed child
     * coroutine does not cancel the others. No corruption handler (null) and no migrations are
     * passed.
     */
    public static ReadOnlyProperty<Context, DataStore<Preferences>> createStore (String name) {
        final CoroutineScope scope =
                CoroutineScopeKt.CoroutineScope (Dispatchers.getIO ().plus (SupervisorKt.SupervisorJob (null)));

        return PreferenceDataStoreDelegateKt.preferencesDataStore (name, null, context -> Collections.emptyList (), scope);
    }
}
