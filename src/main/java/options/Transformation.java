package options;

import android.content.Context;

import engine.Resource;

/**
 * Transforms an already decoded resource.
 */
public interface Transformation<T> extends Key {

    /**
     * Returns a transformed version of the given resource for the given output size.
     *
     * @param context        Any context.
     * @param resource       The resource to transform.
     * @param outWidth The desired output width.
     * @param outHeight The desired output height.
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
