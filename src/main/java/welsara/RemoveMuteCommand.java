/*
 * Variant of the remove-punishment command that targets mutes and uses the alternative removed and
 * not-found messages under its own command name. Because its type is not BAN, the inherited
 * kickIfChanged never dispatches its console command.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class RemoveMuteCommand extends RemovePunishmentCommand {
   private static String[] names;

   static {
      initStrings();
   }

   @NotNull
   @Override
   public BanType getTargetType() {
      return BanType.MUTE;
   }

   @NotNull
   @Override
   public Messages getPunishType() {
      return Messages.ALT_PUNISHMENT_REMOVED;
   }

   @NotNull
   @Override
   public Messages getFallbackType() {
      return Messages.ALT_PUNISHMENT_NOT_FOUND;
   }

   @NotNull
   @Override
   public String getName() {
      return names[0];
   }

   public RemoveMuteCommand(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static final void initStrings() {
      names = new String[]{StringDecoder.decode("", 610750179)};
   }
}
