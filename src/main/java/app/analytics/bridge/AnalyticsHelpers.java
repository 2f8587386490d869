/*
 * Static helpers that read bounded numeric and boolean JVM system properties, turn a character
 * into formatted pinyin syllables from a properties table, and build lists and iterators. Others
 * wrap failures and rethrow them, set up task scopes and cancellable tasks, binary-search a
 * segment directory, and keep track of shape-drawable elevation. The property getters share
 * getSystemProperty, which returns null when a property is unset or cannot be read, so a missing
 * value falls back to the caller's default. An instance also acts as a component factory and a
 * config provider, and both hand the work to other classes.
 */
package app.analytics.bridge;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import casing.CoroutineLauncher;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import common.ArrayIterator;
import common.VowelStyle;

import components.ComponentContainer;
import components.ComponentFactory;

import config.ConfigDefaults;
import config.ConfigProvider;
import config.ConfigValue;

import coroutine.DispatchedContext;
import coroutine.Resumable;

import databinding.WebviewActivityBinding;

import elevation.ElevationOverlay;

import flags.FlagRegistry;
import flags.FlagValues;

import viewcompat.ViewAnimatorCompat;
import viewcompat.ViewCompatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import async.CancellableTask;
import async.CancellableTaskImpl;
import async.Disposable;
import async.DisposeOnCancel;
import async.Intrinsics;
import async.Task;
import async.TaskImpl;
import async.TaskScope;

import bytes.SegmentedBytes;

import tone.ToneStyle;

import lookup.PinyinTable;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import internal.BoundScope;
import internal.ReusableContinuation;
import internal.Symbol;
import internal.SystemProps;

import collections.ArrayCollection;
import collections.ArrayUtils;
import collections.EmptyList;

import result.Outcome;

import shape.CutCorner;
import shape.RoundedCorner;
import shape.ShapeDrawable;

/**
 * INSTANCE and DEFAULT are separate instances, but the class has no instance fields, so either one
 * works as the factory or the provider.
 */
public class AnalyticsHelpers implements ComponentFactory, ConfigProvider {
   public static final AnalyticsHelpers INSTANCE = new AnalyticsHelpers();
   public static final Symbol EMPTY = new Symbol("EMPTY");
   public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
   public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
   public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");
   public static final Symbol ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");
   public static final Symbol NO_DECISION = new Symbol("NO_DECISION");
   public static final AnalyticsHelpers DEFAULT = new AnalyticsHelpers();

   // Bit 4 of the mask selects the default minimum, bit 8 the default maximum.
   public static int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
      // Every argument is an int, so after the range check the long result fits back into an int;
      // for example, mask 12 widens the range to 1..Integer.MAX_VALUE whatever minValue and
      // maxValue say.
      return (int) getLongProperty(propertyName, defaultValue, (mask & 4) != 0 ? 1 : minValue,
            (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
   }

   /**
    * When the property is absent, defaultValue is returned without a range check. A value that is
    * present must parse as a base-10 long within minValue..maxValue inclusive, or an
    * IllegalStateException naming the property and the value is thrown.
    */
   public static final long getLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
      String value = getSystemProperty(propertyName);
      if (value != null) {
         Intrinsics.checkRadix(10);
         int length = value.length();
         Long parsed;
         parse: {
            invalid: {
               // An empty string goes straight to the null result and therefore throws.
               if (length != 0) {
                  char first = value.charAt(0);
                  int comparison = Intrinsics.compare(first, 48);
                  long limit = -9223372036854775807L;
                  int negative;
                  int index;
                  // A lone sign, or any other character below '0' that is not '-' or '+', is
                  // invalid; a leading '-' also widens the limit to Long.MIN_VALUE.
                  if (comparison < 0) {
                     if (length == 1) {
                        break invalid;
                     }
                     if (first != '-') {
                        if (first != '+') {
                           break invalid;
                        }
                        negative = 0;
                        index = 1;
                     } else {
                        limit = Long.MIN_VALUE;
                        index = 1;
                        negative = index;
                     }
                  } else {
                     index = 0;
                     negative = index;
                  }
                  // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                  long accumulated = 0L;
                  // This starts as a sentinel bound. The first time accumulated drops below it, it
                  // is replaced by limit / 10, and dropping below that new bound means one more
                  // digit would overflow.
                  long multiplyLimit = -256204778801521550L;
                  while (true) {
                     if (index >= length) {
                        if (negative != 0) {
                           parsed = accumulated;
                           break parse;
                        }
                        parsed = -accumulated;
                        break parse;
                     }
                     // Any non-digit ends the loop and leaves parsed null; for example, "12a"
                     // throws.
                     int digit = Character.digit((int) value.charAt(index), 10);
                     if (digit < 0) {
                        break;
                     }
                     if (accumulated < multiplyLimit) {
                        if (multiplyLimit != -256204778801521550L) {
                           break;
                        }
                        multiplyLimit = limit / 10;
                        if (accumulated < multiplyLimit) {
                           break;
                        }
                     }
                     long scaled = accumulated * 10;
                     long digitValue = digit;
                     // A digit is rejected when scaled - digit would pass the limit. For "-12",
                     // accumulated goes 0, -1, -12 and is returned as is; for "42" it reaches -42
                     // and is negated to 42.
                     if (scaled < limit + digitValue) {
                        break;
                     }
                     accumulated = scaled - digitValue;
                     index++;
                  }
               }
            }
            parsed = null;
         }

         if (parsed == null) {
            StringBuilder message = new StringBuilder("System property '");
            message.append(propertyName);
            message.append("' has unrecognized value '");
            message.append(value);
            message.append('\'');
            throw new IllegalStateException(message.toString().toString());
         }

         defaultValue = parsed;
         // The bounds are inclusive, so a value equal to minValue or maxValue is accepted.
         if (!((minValue <= defaultValue) && (defaultValue <= maxValue))) {
            StringBuilder message = new StringBuilder("System property '");
            message.append(propertyName);
            message.append("' should be in range ");
            message.append(minValue);
            message.append("..");
            message.append(maxValue);
            message.append(", but is '");
            message.append(defaultValue);
            message.append('\'');
            throw new IllegalStateException(message.toString().toString());
         }
      }

      return defaultValue;
   }

   /**
    * The range here is 1..Long.MAX_VALUE, so a property set to 0 or below throws.
    */
   public static long getLongProperty(String propertyName, long defaultValue) {
      return getLongProperty(propertyName, defaultValue, 1L, Long.MAX_VALUE);
   }

   /**
    * Null comes back both when the property is unset and when a SecurityException blocks the read,
    * so callers cannot tell the two cases apart.
    */
   public static final String getSystemProperty(String propertyName) {
      int state = SystemProps.state;
      String value = null;
      try {
         value = System.getProperty(propertyName);
      } catch (SecurityException ignored) {
      }

      return value;
   }

   public static String[] getPinyinStrings(char character, WebviewActivityBinding format) throws BadHanyuPinyinOutputFormatCombination {
      PinyinTable table = PinyinTable.Holder.INSTANCE;
      Objects.requireNonNull(table);
      // Keys are the uppercase hex code of the char; for example, 'A' (65) looks up "41".
      String codePoint = Integer.toHexString(character).toUpperCase();
      String record = table.properties.getProperty(codePoint);
      // A record counts only when it is wrapped in parentheses and is not "(none0)". Otherwise the
      // method returns null without ever checking the format, so no
      // BadHanyuPinyinOutputFormatCombination is thrown.
      boolean valid = record != null && !record.equals("(none0)") && record.startsWith("(") && record.endsWith(")");
      String[] result = null;
      if (!valid) {
         record = null;
      }

      String[] syllables;
      if (record != null) {
         // The text between the outer parentheses is split on commas, and each syllable is
         // rewritten in place in this same array, which is then returned.
         syllables = record.substring(record.indexOf("(") + 1, record.lastIndexOf(")")).split(",");
      } else {
         syllables = null;
      }

      if (syllables != null) {
         for (int index = 0; index < syllables.length; ++index) {
            String syllable = syllables[index];
            ToneStyle toneMark = ToneStyle.MARK;
            ToneStyle toneStyle = (ToneStyle) format.toneType;
            // Tone marks cannot be combined with the WITH_V or WITH_COLON vowel styles, so such a
            // format throws on the first syllable.
            if (toneMark == toneStyle) {
               VowelStyle withV = VowelStyle.WITH_V;
               VowelStyle vowelStyle = (VowelStyle) format.vCharType;
               if (withV == vowelStyle || VowelStyle.WITH_COLON == vowelStyle) {
                  throw new BadHanyuPinyinOutputFormatCombination();
               }
            }

            if (ToneStyle.NONE == toneStyle) {
               // This strips the tone digit; for example, "hao3" becomes "hao".
               syllable = syllable.replaceAll("[1-5]", "");
            } else if (toneMark == toneStyle) {
               syllable = syllable.replaceAll("u:", "v").toLowerCase();
               // Only lowercase letters followed by at most one tone digit are reformatted;
               // anything else goes on unchanged to the vowel step.
               if (syllable.matches("[a-z]*[1-5]?")) {
                  if (syllable.matches("[a-z]*[1-5]")) {
                     int tone = Character.getNumericValue(syllable.charAt(syllable.length() - 1));
                     int markIndex = syllable.indexOf('a');
                     char markVowel = 'e';
                     int indexOfE = syllable.indexOf('e');
                     int indexOfOu = syllable.indexOf("ou");
                     // The tone mark goes on "a", else "e", else the "o" of "ou", else the last vowel.
                     search: {
                        if (-1 != markIndex) {
                           markVowel = 'a';
                        } else if (-1 != indexOfE) {
                           markIndex = indexOfE;
                        } else if (-1 == indexOfOu) {
                           for (markIndex = syllable.length() - 1; markIndex >= 0; --markIndex) {
                              if (String.valueOf(syllable.charAt(markIndex)).matches("[aeiouv]")) {
                                 markVowel = syllable.charAt(markIndex);
                                 break search;
                              }
                           }
                           markIndex = -1;
                           markVowel = '$';
                        } else {
                           markVowel = "ou".charAt(0);
                           markIndex = indexOfOu;
                        }
                     }

                     // For "hao3", markVowel is 'a' at index 1 and tone is 3, so the table char at
                     // 0 * 5 + 2 is taken. The result is "h", then that char, then "o", since
                     // ending the substring at length - 1 drops the digit. If no vowel was found,
                     // the syllable is left as it is, digit included.
                     if ('$' != markVowel && -1 != markIndex) {
                        // Five entries per vowel of "aeiouv", one for each tone.
                        char marked = "\u0101\u00e1\u0103\u00e0a\u0113\u00e9\u0115\u00e8e\u012b\u00ed\u012d\u00eci\u014d\u00f3\u014f\u00f2o\u016b\u00fa\u016d\u00f9u\u01d6\u01d8\u01da\u01dc\u00fc"
                              .charAt("aeiouv".indexOf(markVowel) * 5 + (tone - 1));
                        StringBuffer buffer = new StringBuffer()
                              .append(syllable.substring(0, markIndex).replaceAll("v", "\u00fc"))
                              .append(marked);
                        markIndex++;
                        syllable = buffer
                              .append(syllable.substring(markIndex, syllable.length() - 1).replaceAll("v", "\u00fc"))
                              .toString();
                     }
                  } else {
                     // Without a tone digit, the only change is turning v into ü.
                     syllable = syllable.replaceAll("v", "\u00fc");
                  }
               }
            }

            // This step runs for every tone style. Syllables already rewritten by the tone-mark
            // step have no "u:" left, and vowel styles other than these two keep "u:" as it is.
            VowelStyle withV = VowelStyle.WITH_V;
            VowelStyle vowelStyle = (VowelStyle) format.vCharType;
            if (withV == vowelStyle) {
               syllable = syllable.replaceAll("u:", "v");
            } else if (VowelStyle.WITH_UNICODE == vowelStyle) {
               syllable = syllable.replaceAll("u:", "\u00fc");
            }

            if (CoroutineLauncher.UPPERCASE == (CoroutineLauncher) format.caseType) {
               syllable = syllable.toUpperCase();
            }

            syllables[index] = syllable;
         }
         result = syllables;
      }

      return result;
   }

   public static final boolean getBooleanProperty(String propertyName, boolean defaultValue) {
      String value = getSystemProperty(propertyName);
      boolean result;
      if (value != null) {
         // parseBoolean gives true only for "true" in any letter case; any other value that is
         // set, such as "yes", gives false rather than the default.
         result = Boolean.parseBoolean(value);
      } else {
         result = defaultValue;
      }

      return result;
   }

   public static void logWarning(String tag, String message) {
      Log.w(("epic." + tag), message);
   }

   public static final TaskScope createScope(DispatchedContext context) {
      int kind = Task.KIND;
      TaskScope scope;
      // A context with no Task element gets a new TaskImpl added, so the scope always carries one;
      // otherwise the given context is used unchanged.
      if (context.get(Task.Key.INSTANCE) == null) {
         scope = new BoundScope(context.plus(new TaskImpl(null)));
      } else {
         scope = new BoundScope(context);
      }

      return scope;
   }

   public static final CancellableTaskImpl asCancellableOr(Resumable continuation) {
      // A continuation that is not a ReusableContinuation always gets a new task with 1 as the
      // second argument.
      if (!(continuation instanceof ReusableContinuation)) {
         return new CancellableTaskImpl<>(continuation, 1);
      }
      CancellableTaskImpl reusable = ((ReusableContinuation) continuation).claimReusable();
      // A reusable task is used only if one can be claimed and reset; otherwise a new task is
      // built with 2 as the second argument.
      if (reusable == null || !reusable.resetForReuse()) {
         reusable = null;
      }

      return reusable == null ? new CancellableTaskImpl<>(continuation, 2) : reusable;
   }

   public static final List normalizeList(List list) {
      int size = list.size();
      // An empty list becomes the shared EmptyList and a one-element list becomes a singleton
      // list; larger lists come back as the same instance.
      if (size == 0) {
         list = EmptyList.INSTANCE;
      } else if (size == 1) {
         list = singletonListOf(list.get(0));
      }

      return list;
   }

   public static final int findSegmentIndex(SegmentedBytes bytes, int position) {
      Intrinsics.checkNotNullParameter(bytes, "$this$segment");
      int[] directory = bytes.directory;
      // Searches the first segments.length directory entries, which must be in ascending order,
      // for position + 1. With directory {3, 7}, position 2 gives key 3, found at 0; position 5
      // gives key 6 and ends with low 1, returning 1; position 7 returns 2.
      int key = position + 1;
      int low = 0;
      int length = bytes.segments.length;
      Intrinsics.checkNotNullParameter(directory, "$this$binarySearch");
      int high = length - 1;
      while (true) {
         int mid;
         if (low <= high) {
            // Addition binds tighter than >>>, so this halves low + high, and the unsigned shift
            // keeps the midpoint non-negative even if the sum overflows.
            mid = low + high >>> 1;
            int value = directory[mid];
            if (value < key) {
               low = mid + 1;
               continue;
            }
            if (value > key) {
               high = mid - 1;
               continue;
            }
         } else {
            // ~(-low - 1) equals low, so a miss returns the insertion point.
            mid = -low - 1;
         }
         return mid < 0 ? ~mid : mid;
      }
   }

   @Override
   public Object getComponents(ComponentContainer container) {
      return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
   }

   @Override
   public Object getResult() {
      ConfigValue current = ConfigDefaults.current;
      return ((FlagValues) FlagRegistry.INSTANCE.supplier.get()).getValue();
   }

   public static final Iterator iteratorOf(Object[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return new ArrayIterator<>(array);
   }

   public static final int getLastIndex(List list) {
      Intrinsics.checkNotNullParameter(list, "<this>");
      // An empty list gives -1.
      return list.size() - 1;
   }

   public static final ArrayList arrayListOf(Object... elements) {
      ArrayList list;
      // An empty array yields a plain new ArrayList; otherwise the elements are copied in through
      // an ArrayCollection wrapper.
      if (elements.length == 0) {
         list = new ArrayList();
      } else {
         list = new ArrayList(new ArrayCollection(elements, true));
      }

      return list;
   }

   /**
    * Works like arrayListOf, but first rejects a null array.
    */
   public static final List mutableListOf(Object... elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      List list;
      if (elements.length == 0) {
         list = new ArrayList();
      } else {
         list = new ArrayList(new ArrayCollection(elements, true));
      }
      return list;
   }

   public static final List singletonListOf(Object element) {
      List list = Collections.singletonList(element);
      Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
      return list;
   }

   public static final List listOfElements(Object... elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      List list;
      // A non-empty array goes through ArrayUtils.asList; an empty one maps to the shared
      // EmptyList.
      if (elements.length > 0) {
         list = ArrayUtils.asList(elements);
      } else {
         list = EmptyList.INSTANCE;
      }

      return list;
   }

   public static final Object failure(Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      return new Outcome.Failure(exception);
   }

   public static final void throwOnFailure(Object result) {
      try {
         // Only an Outcome.Failure leads to a throw; any other value, including null, returns
         // normally. The stored exception is caught and passed to sneakyThrow, so checked
         // exceptions escape without a throws clause.
         if (result instanceof Outcome.Failure) {
            throw ((Outcome.Failure) result).exception;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void updateParentOffset(View view, ShapeDrawable drawable) {
      ElevationOverlay overlay = drawable.state.elevationOverlay;
      // Nothing happens unless the drawable's elevation overlay exists and is enabled.
      if (overlay != null && overlay.enabled) {
         ViewParent parent = view.getParent();
         float parentElevation = 0.0F;
         // Adds up the elevation of every View ancestor, stopping at the first parent that is not
         // a View.
         for (; parent instanceof View; parent = parent.getParent()) {
            View parentView = (View) parent;
            WeakHashMap<View, ViewAnimatorCompat> animators = ViewCompatHelper.animators;
            parentElevation += ViewCompatHelper.Impl.getElevation(parentView);
         }

         ShapeDrawable.State state = drawable.state;
         // updateElevation runs only when the total has changed, so repeated calls on an unchanged
         // hierarchy do no extra work.
         if (state.parentElevation != parentElevation) {
            state.parentElevation = parentElevation;
            drawable.updateElevation();
         }
      }
   }

   public static final void attachHandler(CancellableTask task, Disposable handle) {
      // The task must be a CancellableTaskImpl or the cast throws ClassCastException; the wrapped
      // handle is registered as the task's cancel handler.
      DisposeOnCancel handler = new DisposeOnCancel(handle, 0);
      ((CancellableTaskImpl) task).invokeOnCancel(handler);
   }

   public static Intrinsics createCorner(int family) {
      // Family 1 gives a CutCorner; 0 and every other value give a RoundedCorner.
      if (family != 0) {
         if (family != 1) {
            return new RoundedCorner();
         }
         return new CutCorner();
      }
      return new RoundedCorner();
   }

   public static final void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so no check takes place and the original throwable propagates
      // unchanged; the RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
