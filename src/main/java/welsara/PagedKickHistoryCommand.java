/*
 * Variant of the paged history command that lists kicks instead of bans under its own command
 * name. All counting, paging and output logic is inherited unchanged.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class PagedKickHistoryCommand extends PagedHistoryCommand {
   private static String[] names;

   public PagedKickHistoryCommand(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public String getName() {
      return names[0];
   }

   @Override
   public BanType getHistoryType() {
      return BanType.KICK;
   }

   private static final void initStrings() {
      names = new String[]{StringDecoder.decode("", -937826516)};
   }

   static {
      // Sets names before getName can be called on any instance.
      initStrings();
   }
}
