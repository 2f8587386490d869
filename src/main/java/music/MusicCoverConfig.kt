/*
 * A Glide transformation that rounds bitmap corners. On each transform call, the dp radius is
 * converted to pixels against the app's display metrics. The same radius, fixed at construction,
 * also goes into the cache key.
 */
package music

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import app.util.CommonUtils
import com.zentenix.App
import java.security.MessageDigest

/**
 * Rounds the corners of the music island's app icon; cornerRadius is the corner radius in dp.
 */
open class MusicCoverConfig(private val radius: Int = cornerRadius) : BitmapTransformation() {

    /**
     * outWidth and outHeight are not used; roundedCorners keeps the bitmap's own size.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, CommonUtils.dpToPx(App.app, radius.toFloat()))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key joins the class name and the radius, so different radii, or the cover subclass,
        // never share Glide's disk cache entries.
        messageDigest.update("${javaClass.name}$radius".toByteArray())
    }

    companion object {
        /**
         * Read only when an instance is built without a radius, so changing it affects only
         * instances made afterwards.
         */
        var cornerRadius = 0
    }
}
