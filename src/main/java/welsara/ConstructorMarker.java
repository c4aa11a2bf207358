/*
 * Empty class whose public constructor takes a Kotlin marker and defers to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConstructorMarker {
   public ConstructorMarker(DefaultConstructorMarker marker) {
      this();
   }

   private ConstructorMarker() {
   }
}
