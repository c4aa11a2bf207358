package welsara;

import org.jetbrains.annotations.NotNull;

final class EntryResolver {
   private static String[] strings;

   // Looks the name up and reports an error before failing when nothing is found.
   public static final PlayerRecord resolve(@NotNull UuidResolver resolver, @NotNull String name) {
      PlayerRecord record = Globals.uuidResolver.fetchUnlessInvalid(name);
      if (record != null) {
         return record;
      } else {
         BaseTask.messageSender.throwWrapped(Messages.unknownPlayer.replace(strings[0], name));
         throw new UncheckedException();
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -1863108493)};
   }

   static {
      initStrings();
   }
}
