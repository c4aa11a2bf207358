/*
 * Parses command-style string arguments by position with fallbacks. Lookups by index use
 * getOrNull, so an index out of range gives the default or null instead of throwing. Text that
 * does not parse as a number is treated like a missing argument. toLowerCaseList lowercases every
 * argument with a fixed locale.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class StringArrays {
   @Nullable
   public static final Integer getInteger(@NotNull String[] args, int index) {
      String s = ArraysKt.getOrNull(args, index);
      // Example: args ["12","x"] gives 12 for index 0, null for index 1 ("x" does not parse) and
      // null for index 5 (out of range).
      return s != null ? StringsKt.toIntOrNull(s) : null;
   }

   public static final int getIntOrDefault(@NotNull String[] args, int index, int defaultValue) {
      Integer value = getInteger(args, index);
      return value != null ? value.intValue() : defaultValue;
   }

   public static final int findLastInteger(@NotNull String[] args, int defaultValue) {
      // Scans from the end, so the last numeric argument wins; for ["a","3","b","7x"] the result
      // is 3, because "7x" does not parse.
      for(int i = args.length - 1; i >= 0; --i) {
         Integer value = StringsKt.toIntOrNull(args[i]);
         if (value != null) {
            return value.intValue();
         }
      }

      return defaultValue;
   }

   public static final double getDoubleOrDefault(@NotNull String[] args, int index, double defaultValue) {
      String it = ArraysKt.getOrNull(args, index);
      if (it != null) {
         // Parsing failure falls through to the default, the same as a missing index.
         Double value = StringsKt.toDoubleOrNull(it);
         if (value != null) {
            return value;
         }
      }

      return defaultValue;
   }

   @NotNull
   public static final List toLowerCaseList(@NotNull String[] args) {
      List result;
      if (args.length == 0) {
         // An empty input returns the shared empty list, not a new ArrayList.
         result = CollectionsKt.emptyList();
      } else {
         Collection lowered = new ArrayList(args.length);

         for (String item : args) {
            if (item == null) {
               // A null element stops the whole conversion with strings[0] as the message, and no
               // partial list is returned.
               throw new NullPointerException(strings[0]);
            }

            // Locale.ENGLISH keeps the result the same whatever the default locale is; for
            // example, Turkish rules would turn "I" into a dotless i.
            lowered.add(item.toLowerCase(Locale.ENGLISH));
         }

         result = (List)lowered;
      }

      return result;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 498367490)};
   }
}
