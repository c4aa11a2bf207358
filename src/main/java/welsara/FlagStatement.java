package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlagStatement extends BaseStatement {
   private final boolean flag;
   private static String[] strings;

   @Override
   public void visit(@NotNull PreparedQuery query) throws SQLException {
      if (!Checks.equal(this.getText(), strings[0])) {
         query.append(this.getText());
      }
   }

   @Override
   public String toString() {
      return Checks.equal(this.getText(), strings[1])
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
