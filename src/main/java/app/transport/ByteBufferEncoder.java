package app.transport;

import android.util.Log;

import app.util.CommonUtils;

import buffers.ByteBufferUtil;

import config.ConfigProvider;

import configstore.ConfigHolder;

import coroutines.CoroutineScope;
import coroutines.Dispatchers;

import datastore.EmptyContextAction;
import datastore.PreferencesDataStoreDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import options.Encoder;
import options.Options;

import properties.ValueDelegate;

import scope.ScopeFactory;

/**
 * Writes the contents of a {@link ByteBuffer} to a file.
 */
public class ByteBufferEncoder implements Encoder, ConfigProvider {

    /**
     * Shared default instance, distinct from the lazily created one returned by getInstance.
     */
    public static final ByteBufferEncoder DEFAULT = new ByteBufferEncoder();

    public static ByteBufferEncoder instance;

    /**
     * Returns false on IOException instead of throwing; the error is logged only when DEBUG
     * logging is enabled for this tag.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        ByteBuffer buffer = (ByteBuffer) data;
        try {
            ByteBufferUtil.write(buffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG))
                Log.d("ByteBufferEncoder", "Failed to write data", e);

            return false;
        }
    }

    /**
     * Resolves through ConfigHolder's current instance on every call; nothing is cached here.
     */
    @Override
    public Object getData() {
        return ConfigHolder.instance.get().resolve();
    }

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
     * Builds a preferences DataStore delegate under the given name, with no migrations and a scope
     * on Dispatchers.IO.
     */
    public static ValueDelegate createStore (String name) {
        final EmptyContextAction produceMigrations = EmptyContextAction.INSTANCE;

        final CoroutineScope scope =
                ScopeFactory.create (Dispatchers.IO.plus (CommonUtils.createNullOutput ()));

        return new PreferencesDataStoreDelegate (name, produceMigrations, scope);
    }
}
