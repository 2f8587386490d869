/*
 * Keys an option by a non-empty string with a default value and an updater that writes a value
 * into a MessageDigest. Equality and hashing use only the key, so two options with the same key
 * match whatever their default or updater.
 */
package options;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A keyed option with a default value and an updater that writes it into a {@link MessageDigest}.
 */
public final class Option<T> {
    /**
     * Shared updater that ignores its input; options built by of() use it, so they add nothing to
     * a digest.
     */
    public static final Updater NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final T defaultValue;
    public final String key;
    public final Updater<T> updater;

    /**
     * Key bytes are cached here after first use; volatile makes a stored array visible to other
     * threads.
     */
    public volatile byte[] encodedKey;

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T defaultValue) {
        return new Option<T>(key, defaultValue, NO_OP_UPDATER);
    }

    /**
     * A null or empty key throws IllegalArgumentException.
     */
    public Option(String key, T defaultValue, Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + '\'' +
                '}';
    }

    /** An interface for updating cache key bytes. */
    public interface Updater<T> {
        void update(
                byte[] key,
                T value,
                MessageDigest messageDigest);
    }
}
