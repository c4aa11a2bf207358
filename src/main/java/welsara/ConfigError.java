/*
 * An Error whose message is checked for null before it reaches the superclass. The no-argument
 * path puts a stored default message in place of the missing one.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ConfigError extends Error {
   private static String[] strings;

   public ConfigError(@NotNull String message) {
      super(requireMessage(message));
   }

   public ConfigError(String message, int mask, DefaultConstructorMarker marker) {
      // Bit 1 of mask means no message was supplied, so strings[1] is used instead of the null
      // passed by the no-argument constructor.
      this((mask & 1) != 0 ? strings[1] : message);
   }

   public ConfigError() {
      this((String)null, 1, (DefaultConstructorMarker)null);
   }

   // Checks the message before it is handed to the superclass constructor.
   private static String requireMessage(String message) {
      // strings[0] names the checked value in the failure raised when message is null.
      Intrinsics.checkNotNull(message, strings[0]);
      return message;
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 1737450491),
         StringDecoder.decode("", -67766081)
      };
   }

   static {
      initStrings();
   }
}
