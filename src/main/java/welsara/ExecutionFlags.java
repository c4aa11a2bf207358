/*
 * Mutable holder for two booleans, silent and async. The no-argument constructor goes through the
 * mask constructor, so both start false, and the setters can change them afterwards.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ExecutionFlags {
   private boolean silent;
   private boolean async;

   public final boolean getSilent() {
      return this.silent;
   }

   public final void setSilent(boolean silent) {
      this.silent = silent;
   }

   public final boolean getAsync() {
      return this.async;
   }

   public final void setAsync(boolean async) {
      this.async = async;
   }

   public ExecutionFlags(boolean silent, boolean async) {
      this.silent = silent;
      this.async = async;
   }

   // Default-argument constructor: set bits in the mask reset the matching flag to false.
   public ExecutionFlags(boolean silent, boolean async, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? false : silent, (mask & 2) != 0 ? false : async);
   }

   public ExecutionFlags() {
      // Mask 3 sets both bits (3 & 1 and 3 & 2 are non-zero), so silent and async are forced to
      // false whatever values are passed.
      this(false, false, 3, null);
   }
}
