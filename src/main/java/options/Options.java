package options;

import java.security.MessageDigest;

import util.ValueMap;

/**
 * A set of {@link Option} values that can be written into a {@link MessageDigest}.
 */
public final class Options implements Key {

    public final ValueMap<Option<?>, Object> values = new ValueMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // An option that was never set returns its default. One explicitly set to null returns
        // null.
        return values.containsKey(option) ? (T)values.getOrDefault(option, null) : option.defaultValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void update(MessageDigest messageDigest) {
        // Each entry feeds its encoded key and value to its own updater, in the map's order, so
        // the digest depends on that order.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = key.updater;
            // key bytes are encoded lazily and cached on the option
            if (key.encodedKey == null) {
                key.encodedKey = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.encodedKey, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }

    /**
     * Copy all values set in the given options into this options object.
     *
     * @param other The Options object who's values will be copied to this object.
     */
    public void putAll(Options other) {
        // Entries from other replace any existing values under equal keys.
        values.putAll(other.values);
    }
}
