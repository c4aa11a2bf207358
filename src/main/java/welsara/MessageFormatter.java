/*
 * Static entry point that forwards every format call to one shared ArgumentFormatter, with the
 * arguments first and the pattern second.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class MessageFormatter {
   @NotNull
   protected static final ArgumentFormatter formatter = new ArgumentFormatter(null);

   @NotNull
   public static final String format(@NotNull Object[] objects, @NotNull String s) {
      return formatter.format(objects, s);
   }
}
