/*
 * Static list helpers that wrap or copy arrays as lists, hand out empty lists, shrink lists of
 * size zero or one, and rethrow any throwable without wrapping it. Each public method that takes
 * an argument first checks it is non-null through Intrinsics, with a message picked by fixed index
 * from the strings table. The static initializer fills that table through StringDecoder when the
 * class is initialized, so every lookup sees it filled.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ListsKt extends ArrayUtilsKt {
   /**
    * Entries are read by position, so reordering the array in initStrings breaks every message
    * lookup.
    */
   private static String[] strings;

   public static final Collection asCollection(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[0]);
      // The result is a fixed-size view over the array: writes on either side show in the other,
      // and add or remove throw UnsupportedOperationException.
      return Arrays.asList(array);
   }

   public static final List emptyList() {
      return EmptyList.INSTANCE;
   }

   public static final List listOf(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[1]);
      // An empty array yields the shared empty list instead of a view of the array.
      return array.length > 0 ? ArraysKt.asList(array) : CollectionsKt.emptyList();
   }

   public static final List toList(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[2]);
      // Copies the elements, so the caller can grow or change the list without touching the array.
      return array.length == 0 ? new ArrayList() : new ArrayList(Arrays.asList(array));
   }

   public static final ArrayList toArrayList(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[3]);
      return array.length == 0 ? new ArrayList() : new ArrayList(Arrays.asList(array));
   }

   public static final int lastIndex(@NotNull List list) {
      Intrinsics.checkNotNullParameter(list, strings[6]);
      // An empty list gives -1, and a list of 3 gives 2.
      return list.size() - 1;
   }

   // Returns a shared empty list or a single-element list for small inputs, otherwise the list itself.
   public static final List compactList(@NotNull List list) {
      Intrinsics.checkNotNullParameter(list, strings[9]);
      List result;
      // A list of 2 or more comes back as the same instance, not a copy.
      switch(list.size()) {
      case 0:
         result = CollectionsKt.emptyList();
         break;
      case 1:
         result = CollectionsKt.listOf(list.get(0));
         break;
      default:
         result = list;
      }

      return result;
   }

   static {
      initStrings();
   }

   public static final void throwArithmetic() {
      try {
         throw new ArithmeticException(strings[27]);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static final void initStrings() {
      // Methods read entries 0, 1, 2, 3, 6, 9 and 27 by index, so all 29 entries must stay in this
      // order.
      strings = new String[]{StringDecoder.decode("", -389092248), StringDecoder.decode("", 1271922226), StringDecoder.decode("", 762357826), StringDecoder.decode("", 122948186), StringDecoder.decode("", 141096498), StringDecoder.decode("", -480603623), StringDecoder.decode("", -1483832011), StringDecoder.decode("", -289394174), StringDecoder.decode("", 424622720), StringDecoder.decode("", -1286469148), StringDecoder.decode("", -1193864152), StringDecoder.decode("", 1744660495), StringDecoder.decode("", 319854439), StringDecoder.decode("", 1910685172), StringDecoder.decode("", -2123082933), StringDecoder.decode("", -1008223270), StringDecoder.decode("", 1478585472), StringDecoder.decode("", -581006818), StringDecoder.decode("", 1652336228), StringDecoder.decode("", -1170935613), StringDecoder.decode("", 461602616), StringDecoder.decode("", 853119945), StringDecoder.decode("", 756117980), StringDecoder.decode("", 1703207235), StringDecoder.decode("", -1821995380), StringDecoder.decode("", -644632497), StringDecoder.decode("", -2039992848), StringDecoder.decode("", -1753803493), StringDecoder.decode("", -1412006343)};
   }

   /**
    * The cast to T is erased, so the original throwable is thrown unchanged even when it is
    * checked. The RuntimeException return type only lets callers write throw rethrow(...), because
    * the method never returns normally.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
