package welsara;

import org.jetbrains.annotations.NotNull;

public final class AltPunishmentCommand extends PunishmentCommand {
   private static String[] names;

   static {
      initStrings();
   }

   @NotNull
   @Override
   public EntryType getTargetType() {
      return EntryType.ALTERNATE;
   }

   @NotNull
   @Override
   public MessageKeys getPunishType() {
      return MessageKeys.ALT_PUNISHMENT_REMOVED;
   }

   @NotNull
   @Override
   public MessageKeys getFallbackType() {
      return MessageKeys.ALT_PUNISHMENT_NOT_FOUND;
   }

   @NotNull
   @Override
   public String getName() {
      return names[0];
   }

   public AltPunishmentCommand(@NotNull BukkitHost plugin) {
      super(plugin);
   }

   private static final void initStrings() {
      names = new String[]{StringDecoder.decode("", 610750179)};
   }
}
