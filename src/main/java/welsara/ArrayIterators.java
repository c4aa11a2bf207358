package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ArrayIterators {
   @NotNull
   public static final Iterator iteratorOf(@NotNull Object[] items) {
      Checks.checkNotNull(items, strings[0]);
      return (Iterator)(new ArrayIterator(items));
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
