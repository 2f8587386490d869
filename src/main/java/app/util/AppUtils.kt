/*
 * Groups app-wide helpers in one companion object: a reused toast tied to a process-wide context,
 * bundle, animator and task helpers, a table of language labels with codes, and writers for a
 * length-prefixed Parcel field format. Every Parcel field starts with an int built from its id.
 * After it comes either the value inline (writeInt, writeLong, writeBoolean) or a length int that
 * beginHeader reserves and finishHeader fills in once the body is written, so those two calls must
 * bracket every variable-size body. showToast does nothing until appContext is set, and
 * isCurrentLanguage is the only instance method.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.zentenix.App
import com.zentenix.android.iosland.R

class AppUtils {

  companion object {

    /**
     * Process-wide context read only by showToast; while it is null, showToast shows nothing.
     */
    var appContext: Context? = null

    /**
     * One Toast kept across calls, so later calls update and re-show this object rather than
     * building new ones; it is created lazily on the first call that has a context.
     */
    var toast: Toast? = null

    fun showToast(@StringRes id: Int) {
      appContext?.let { context ->
        val str = context.getString(id)
        if (appContext != null) {
          if (toast == null) {
            // Created once only, so later calls keep using the context captured here even if
            // appContext is replaced.
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT)
          }
          toast?.let { it.setDuration(Toast.LENGTH_SHORT) }
          toast?.let { it.setText(str) }
          toast?.let { it.show() }
        }
      }
    }

      /**
       * Writes the class name, a '{' and the identity hash in hex, e.g. Object{1b6d3586}, or just
       * null for a null obj. getSimpleName is empty for anonymous classes, so the fallback strips
       * the package from the full name, e.g. a.b.Outer$1 becomes Outer$1.
       */
      fun appendObjectDescription(obj: Any?, builder: StringBuilder) {
      if (obj == null) {
        builder.append("null")
      } else {
        var className: String = obj.javaClass.simpleName
        if (className.length <= 0) {
          className = obj.javaClass.name
          val idx = className.lastIndexOf('.')
          if (idx > 0) {
            className = className.substring(idx + 1)
          }
        }
        builder.append(className)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(obj)))
      }
    }
    /**
     * The owner's lifecycle scope, created once per lifecycle.
     */
    @JvmStatic
    public fun getLifecycleScope(value: LifecycleOwner): LifecycleCoroutineScope = value.lifecycleScope

    /**
     * Rows of display label, language code and region code. isCurrentLanguage joins the second and
     * third entries into one key, so the two Chinese rows yield zhcn and zhtw and differ only by
     * region.
     */
    val languageTable: Array<Array<String>> =
      arrayOf(arrayOf("Azərbaycan", "az", ""), arrayOf("Bahasa Indonesia", "in", ""), arrayOf("Bahasa Melayu", "ms", ""),
        arrayOf("čeština", "cs", ""), arrayOf("Deutsch", "de", ""), arrayOf("English", "en", ""),
        arrayOf("Español", "es", ""), arrayOf("Filipino", "fil", ""), arrayOf("Français", "fr", ""),
        arrayOf("Italiano", "it", ""), arrayOf("Magyar", "hu", ""), arrayOf("Nederlands", "nl", ""), arrayOf("Polski", "pl", ""),
        arrayOf("Português", "pt", ""), arrayOf("Română", "ro", ""), arrayOf("Tiếng Việt", "vi", ""),
        arrayOf("Türkçe", "tr", ""), arrayOf("Ελληνικά", "el", ""), arrayOf("ру́сский", "ru", ""), arrayOf(
          "українська", "uk", ""
        ),
        arrayOf("فارسی", "fa", ""), arrayOf("हिन्दी", "hi", ""), arrayOf("ภาษาไทย", "th", ""), arrayOf("বাংলা", "bn", ""),
        arrayOf("العربية", "ar", ""), arrayOf("한국어", "ko", ""), arrayOf("日本語", "ja", ""), arrayOf(
          "简体中文",
          "zh", "cn"
        ),
        arrayOf("繁體中文", "zh", "tw"))


    /**
     * content and instance are two distinct objects; AppUtils has no instance fields, so either
     * serves only as a receiver for isCurrentLanguage.
     */
    val content = AppUtils()

    @JvmField
    val instance = AppUtils()

    /**
     * Changes only the first task returned by ActivityManager.appTasks; with no tasks it returns
     * without doing anything.
     */
    @JvmStatic
    fun setExcludeFromRecents(exclude: Boolean, context: Context) {
      val service = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      val tasks = service.appTasks
      if (tasks.isNullOrEmpty()) {
        return
      }
      tasks[0].setExcludeFromRecents(exclude)
    }

      /**
       * A missing key or a null value returns defaultValue. isAssignableFrom lets subclasses pass,
       * so a Long matches an expected Number, but against an expected String it throws
       * IllegalStateException naming the key and both types.
       */
      fun unpackBundle(bundle: Bundle, key: String, expectedType: Class<*>, defaultValue: Any?): Any? {
        val value = bundle.get(key) ?: return defaultValue
        if (expectedType.isAssignableFrom(value.javaClass)) return value
        throw java.lang.IllegalStateException(
          String.format(
            "Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, expectedType.canonicalName, value.javaClass.canonicalName
          )
        )
      }

      /**
       * The span is the largest startDelay plus duration, e.g. 100 + 200 ms and 0 + 250 ms give
       * 300 ms, and an empty list gives 0. The caller's list is changed, because the filler
       * animator is inserted at index 0 before playTogether.
       */
      fun playTogetherWithDelay(animatorSet: AnimatorSet, animationList: MutableList<Animator>) {
      var totalDuration: Long = 0
      animationList.forEach { animator ->
        val delayAndDuration = animator.startDelay + animator.duration
        totalDuration = maxOf(totalDuration, delayAndDuration)
      }

      // a do-nothing animator that spans the longest delay plus duration
      val animator = ValueAnimator.ofInt(0, 0)
      animator.setDuration(totalDuration)
      animationList.add(0, animator)
      animatorSet.playTogether(animationList)
    }

      /**
       * A null string writes nothing, not even the id, so the field is absent; each nullable
       * writer below does the same.
       */
      fun writeString(parcel: Parcel, id: Int, string: String?) {
      if (string == null) return

      val header = beginHeader(parcel,id)
      parcel.writeString(string)
      finishHeader(parcel,header)
    }

    /**
     * Stores under the fixed key value. Double and Long keep their type, and anything else, Int
     * included, is stored as its toString, e.g. 5 becomes the string 5.
     */
    fun putValue(bundle: Bundle, `object`: Any) {
      when (`object`) {
        is Double -> bundle.putDouble("value", `object`)
        is Long -> bundle.putLong("value", `object`)
        else -> bundle.putString("value", `object`.toString())
      }
    }

      fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
      if (binder == null) return

      val header = beginHeader(parcel,id)
      parcel.writeStrongBinder(binder)
      finishHeader(parcel,header)
    }

      /**
       * Fixed-size field: the id ORed with a flag in the upper bits forms a single header int, and
       * the value follows directly with no length int and no beginHeader call.
       */
      fun writeInt(parcel: Parcel, id: Int, value: Int) {
      parcel.writeInt(id or 0x40000)
      parcel.writeInt(value)
    }

    /**
     * Same inline layout as writeInt, but with a different flag and an 8-byte long body.
     */
    fun writeLong(parcel: Parcel, id: Int, value: Long) {
      parcel.writeInt(id or 0x80000)
      parcel.writeLong(value)
    }

    /**
     * Encoded exactly like writeInt, with true as 1 and false as 0.
     */
    fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) {
      parcel.writeInt(id or 0x40000)
      parcel.writeInt(if (value) 1 else 0)
    }

    /**
     * The body is the element count, then for each element either 0 for null or a size int
     * followed by the element's own data.
     */
    fun writeParcelableArray(out: Parcel, id: Int, value: Array<out Parcelable?>?, parcelableFlags: Int) {
      if (value == null) return

      val header = beginHeader(out,id)
      val size = value.size
      out.writeInt(size)

      for (i in 0 until size) {
        val element = value[i]
        if (element == null) {
          out.writeInt(0)
        } else {
          val h0 = out.dataPosition()
          // Placeholder at h0, overwritten below with the element's byte size.
          out.writeInt(1)
          val h1 = out.dataPosition()
          element.writeToParcel(out,parcelableFlags)
          val h2 = out.dataPosition()
          // go back and store the element's size in front of it
          out.setDataPosition(h0)
          // Example: h0 = 100, h1 = 104 and an element writing 24 bytes give h2 = 128, so 24 is
          // stored at position 100.
          out.writeInt(h2 - h1)


          // Moves back to the end of the element so the next one is appended after it rather than
          // written over it.
          out.setDataPosition(h2)
        }
      }
      finishHeader(out,header)
    }

    /**
     * Writes the id ORed with -65536, which sets all upper 16 bits, then a zero length
     * placeholder. It returns the position just after that placeholder, which must be passed to
     * finishHeader once the body is written.
     */
    fun beginHeader(parcel: Parcel, id: Int): Int {
      parcel.writeInt(id or -65536)
      parcel.writeInt(0)
      return parcel.dataPosition()
    }


    /**
     * The length int sits 4 bytes before start. Example: start = 8 and a body ending at 20 write
     * 12 at position 4, then the position returns to 20 so later writes follow the body.
     */
    fun finishHeader(parcel: Parcel, start: Int) {
      val currentPosition = parcel.dataPosition()
      val sizePosition = start - 4
      parcel.setDataPosition(sizePosition)
      val length = currentPosition - start
      parcel.writeInt(length)
      parcel.setDataPosition(currentPosition)
    }

      fun writeIntArray(parcel: Parcel, id: Int, value: IntArray?) {
      if (value == null) { return }

      val header = beginHeader(parcel,id)
      parcel.writeIntArray(value)

      finishHeader(parcel,header)
    }

      fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
      if (bundle == null) { return }

      val header = beginHeader(parcel,id)
      parcel.writeBundle(bundle)
      finishHeader(parcel,header)
    }

      fun writeParcelable(parcel: Parcel, id: Int, value: Parcelable?, parcelableFlags: Int) {
      if (value == null) { return }

      val header = beginHeader(parcel,id)
      value.writeToParcel(parcel,parcelableFlags)

      finishHeader(parcel,header)
    }



  }

  /**
   * Finds the label whose code key equals the mi_current_language string, falling back to English
   * when no row matches, then compares that label with name. A null name is never equal, since the
   * label is never null.
   */
  fun isCurrentLanguage(name: String?): Boolean {
    val current = App.application.resources.getString(R.string.mi_current_language)
    var label = "English"
    for (entry in languageTable) {
      if (TextUtils.equals(entry[1] + entry[2], current)) {
        label = entry[0]
        break
      }
    }
    return TextUtils.equals(label, name)
  }


  }
