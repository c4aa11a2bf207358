/*
 * Wraps an object array in a fixed-size list view and returns that view's iterator, after a null
 * check whose message comes from a string table filled once when the class loads.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ArrayIterators {
   @NotNull
   public static final Iterator iteratorOf(@NotNull Object[] items) {
      Intrinsics.checkNotNull(items, strings[0]);
      // The list view is backed by the array itself, so the iterator sees later writes to the
      // array, and its remove throws UnsupportedOperationException.
      return Arrays.asList(items).iterator();
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      String[] var10000 = new String[]{StringDecoder.decode("", -1354062877)};
      strings = var10000;
   }
}
