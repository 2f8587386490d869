package transform;

import android.content.Context;

import java.security.MessageDigest;

import options.k_2;

import u2.u_2;

/**
 * A transformation that returns the resource it is given without modifying it.
 *
 * @param <T> The type of data contained by the resource.
 */
public final class IdentityTransform<T> implements k_2<T> {

    /**
     * The class holds no state, so one shared raw instance serves every type parameter.
     */
    @SuppressWarnings("rawtypes")
    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    /**
     * Returns the same resource object; the width and height arguments are ignored.
     */
    @Override
    public u_2<T> b(Context context, u_2<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adds nothing to the digest.
     */
    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }
}
