/*
 * Static array helpers guarded by Kotlin null checks, whose failure messages come from a private
 * string table decoded once at class initialization. singletonListOf wraps one element in an
 * immutable single-item list. copyArray either hands back the caller's array or copies it into a
 * plain Object[].
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ArrayUtilsKt {
   public static final List singletonListOf(Object element) {
      List list = Collections.singletonList(element);
      // A null list would throw NullPointerException with strings[0] in the message.
      Intrinsics.checkNotNullExpressionValue(list, strings[0]);
      return list;
   }

   public static final Object[] copyArray(@NotNull Object[] array, boolean sameClass) {
      Intrinsics.checkNotNullParameter(array, strings[8]);
      Object[] result;
      // The same array, not a copy, is returned only when sameClass is set and the runtime class
      // is exactly Object[], so the caller then shares storage with the input.
      if (sameClass && Intrinsics.areEqual(array.getClass(), Object[].class)) {
         result = array;
      } else {
         // A String[] of length 3 becomes a new Object[] of length 3, so storing non-String values
         // into the result cannot raise ArrayStoreException.
         result = Arrays.copyOf(array, array.length, Object[].class);
         Intrinsics.checkNotNullExpressionValue(result, strings[9]);
      }

      return result;
   }

   /**
    * Filled by the static block before any static method runs, so strings[0], [8] and [9] are
    * ready when the checks above read them.
    */
   private static String[] strings;

	static {
        initStrings();
   }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                39726013), StringDecoder.decode("", -1839129351),
                StringDecoder.decode("",
                -1961359649),
                StringDecoder.decode("", 1433611589),
                StringDecoder.decode("", -389188453),
                StringDecoder.decode("", -1294595880), StringDecoder.decode("", -1459247463), StringDecoder.decode("", -293567412),
                StringDecoder.decode("",
                -744167272),
                StringDecoder.decode("",
                464585993),
                StringDecoder.decode("",
                50989062),
                StringDecoder.decode("",
                1565863987)};
    }

}
