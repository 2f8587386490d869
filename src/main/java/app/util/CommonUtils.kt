/*
 * Stateless helpers in a companion object: appending values, finding views, boxing primitive
 * classes, screen size and density conversion, byte range checks and comparison, and null-tolerant
 * equality. No method keeps state between calls, and both screen-size getters go through
 * getScreenRealSize.
 */
package app.util

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import java.io.IOException

import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass


open class CommonUtils {

    companion object {
        /**
         * A given template wins over every other branch. Otherwise a null appends the text null,
         * as Appendable does for a null CharSequence, and a Char is appended as a single
         * character.
         */
        @Throws(IOException::class)
        fun appendValue(appendable: Appendable, v: Any?, template: ((Any?) -> CharSequence)?) {
            when {
                template != null -> appendable.append(
                    template(v)
                )
                v == null || v is CharSequence -> appendable.append(v as CharSequence?)
                v is Char -> appendable.append(v)
                else -> appendable.append(v.toString())
            }
        }

        /**
         * Searches only the children, not view itself. Each child's findViewById checks that child
         * and its descendants, and the first child in index order with a match wins. A
         * non-ViewGroup returns null.
         */
        fun findViewInChildren(view: View, id: Int): View? {
            if (view !is ViewGroup) return null
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val found = view.getChildAt(i).findViewById<View>(id)
                if (found != null) return found
            }
            return null
        }

        /**
         * The cast throws ClassCastException for a KClass that is not a ClassReference. Primitive
         * Java classes map to their boxed type, e.g. int to java.lang.Integer, and other classes
         * come back unchanged.
         */
        fun toWrapperClass(kClass: KClass<*>): Class<*> {
            kClass as ClassReference
            val c = kClass.jClass
            if (!c.isPrimitive) return c

            return when (c.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> c
            }
        }

        /**
         * getRealSize reports the full display size without subtracting system decorations.
         */
        fun getScreenRealSize(context: Context): Point {
            val point = Point()
            val systemService = context.getSystemService(Context.WINDOW_SERVICE)
            val windowManager = systemService as WindowManager
            windowManager.defaultDisplay.getRealSize(point)
            return point
        }

        /**
         * Adding 0.5 before truncating rounds to nearest for non-negative values, e.g. 3 dp at
         * density 1.5 gives 4.5 + 0.5 = 5 px.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }

        /**
         * OR-ing offset and byteCount gives a negative result if either is negative. Testing size
         * - offset < byteCount avoids overflowing offset + byteCount. Example: size 10, offset 4,
         * byteCount 7 throws, since 6 < 7.
         */
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Does no bounds checks of its own, so an out-of-range index throws
         * ArrayIndexOutOfBoundsException; a length of 0 or less returns true.
         */
        fun regionMatches(
            thisArray: ByteArray, thisStart: Int, other: ByteArray, otherStart: Int, length: Int
        ): Boolean {
            var i = 0
            val loopTo = length - 1
            if (i <= loopTo) {
                // i is compared with loopTo before it is incremented, so length 3 checks indices
                // 0, 1 and 2 and then exits.
                do {
                    if (thisArray[i + thisStart] != other[i + otherStart]) {
                        return false
                    }
                } while (i++ != loopTo)
            }
            return true
        }

        fun getScreenHeight(context: Context): Int = getScreenRealSize(context).y

        fun getScreenWidth(context: Context): Int = getScreenRealSize(context).x

        /**
         * Two distinct instances; CommonUtils has no instance state.
         */
        val defaultInstance = CommonUtils()

        val sharedInstance = CommonUtils()

        /**
         * The same reference, both null included, counts as equal. A null first against a non-null
         * second does not, and otherwise first.equals decides.
         */
        fun equalsNullSafe(first: Any?, second: Any?): Boolean {
            if (first !== second) {
                if (first == null) return false
                if (!first.equals(second)) return false
            }
            return true
        }
    }
}
