/*
 * A QueryFragment that also carries a boolean flag. It writes its text into a PreparedQuery unless
 * the text equals one fixed table entry.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlagStatement extends QueryFragment {
   private final boolean flag;
   private static String[] strings;

   @Override
   public void visit(@NotNull PreparedQuery query) {
      // Intrinsics.areEqual tolerates null, so a null text is compared without throwing and, when
      // unequal, is still passed to setString.
      if (!Intrinsics.areEqual(this.getText(), strings[0])) {
         query.setString(this.getText());
      }
   }

   @Override
   public String toString() {
      // When the text matches the second table entry, the result ignores the flag; otherwise the
      // flag picks between the last two entries.
      return Intrinsics.areEqual(this.getText(), strings[1])
         ? strings[2]
         : (this.flag ? strings[3] : strings[4]);
   }

   public FlagStatement(@NotNull PluginHost plugin, @Nullable String text, boolean flag) {
      super(plugin, text);
      this.flag = flag;
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -639763300),
         StringDecoder.decode("", 1355526210),
         StringDecoder.decode("", 19736204),
         StringDecoder.decode("", 1532590952),
         StringDecoder.decode("", -91708362)
      };
   }

   static {
      initStrings();
   }
}
