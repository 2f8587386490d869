/*
 * Adds a suppressed exception, choosing the path by platform version. SdkIntHolder reads SDK_INT
 * reflectively once, keeping null on failure or on a non-positive value.
 */
package platform

import platform2.SuppressionHelper

/**
 * 按系统版本决定是否直接使用 addSuppressed
 */
open class ThrowableSuppressionImpl : SuppressionHelper() {

    object SdkIntHolder {
        /**
         * 反射读取的 SDK_INT，读取失败或不大于 0 时为 null
         */
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (se: Throwable) {
            null
        }?.takeIf { sdk -> sdk > 0 }
    }

    /**
     * Only a known SDK below 19 delegates to SuppressionHelper. For example, 18 delegates, while
     * 21 or null calls addSuppressed directly.
     */
    final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // 版本未知或不低于 19 时直接调用，否则交给父类处理
        if (SdkIntHolder.sdkInt?.takeIf { sdk -> sdk < 19 } == null) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }
}
