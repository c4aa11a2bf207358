/*
 * A private no-argument constructor; the public overload that takes a marker only delegates to it.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class NonInstantiable {
   private NonInstantiable() {
   }

   public NonInstantiable(DefaultConstructorMarker marker) {
      this();
   }
}
