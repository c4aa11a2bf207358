/*
 * Builds and normalises read-only sets. emptySet returns a shared empty instance, and setOf turns
 * an array into a set or an empty set when the array has no elements. compactSet swaps empty and
 * single-element sets for the compact library forms and returns larger sets as they are.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class SetUtils extends SingleSetUtil {
   @NotNull
   public static final Set emptySet() {
      return (Set)EmptySet.INSTANCE;
   }

   @NotNull
   public static final Set setOf(@NotNull Object[] elements) {
      Intrinsics.checkNotNull(elements, strings[0]);
      // ArraysKt.toSet collapses duplicate elements and keeps the order of first appearance.
      return elements.length > 0 ? ArraysKt.toSet(elements) : SetsKt.emptySet();
   }

   // Replaces empty and one-element sets with their compact forms.
   @NotNull
   public static final Set compactSet(@NotNull Set set) {
      Intrinsics.checkNotNull(set, strings[5]);
      Set result;
      switch(set.size()) {
      case 0:
         result = SetsKt.emptySet();
         break;
      case 1:
         // The single element is read through the iterator and rewrapped as an immutable singleton
         // set.
         result = SetsKt.setOf(set.iterator().next());
         break;
      default:
         // Sets with two or more elements are returned as the same instance, not copied, so later
         // changes to the argument show through.
         result = set;
      }

      return result;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -647337899), StringDecoder.decode("", 979392570), StringDecoder.decode("", 792318073), StringDecoder.decode("", 1857469092), StringDecoder.decode("", -1444222592), StringDecoder.decode("", -1653437778)};
   }
}
