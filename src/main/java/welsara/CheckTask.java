package welsara;

final class CheckTask implements Runnable {
   protected final BukkitListenerModule plugin;
   protected final ConfigManager check;
   private static String[] strings;

   @Override
   public final void run() {
      if (this.check.isEnabled()) {
         try {
            this.plugin.plugin.registerListenersIfPresent(strings[0], new PluginListener[]{new ReadyListener(this.plugin.plugin)});
         } catch (Exception e) {
            this.plugin.plugin.getLogger().warning(strings[1]);
            this.plugin.plugin.getLogger().warning(strings[2]);
            e.printStackTrace();
         }
      }

   }

   CheckTask(BukkitListenerModule plugin, ConfigManager check) {
      this.plugin = plugin;
      this.check = check;
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 624833283), StringDecoder.decode("", -353252222), StringDecoder.decode("", 1604864204)};
   }

   static {
      initStrings();
   }
}
