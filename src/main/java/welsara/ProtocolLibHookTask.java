package welsara;

final class ProtocolLibHookTask implements Runnable {
   protected final BukkitListenerModule module;
   protected final ConfigManager config;
   private static String[] strings;

   @Override
   public final void run() {
      if (this.config.isEnabled()) {
         try {
            this.module.plugin.registerListenersIfPresent(strings[0], new PluginListener[]{new ProtocolLibHook(this.module.plugin)});
         } catch (Exception e) {
            this.module.plugin.getLogger().warning(strings[1]);
            this.module.plugin.getLogger().warning(strings[2]);
            e.printStackTrace();
         }
      }

   }

   ProtocolLibHookTask(BukkitListenerModule module, ConfigManager config) {
      this.module = module;
      this.config = config;
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 624833283), StringDecoder.decode("", -353252222), StringDecoder.decode("", 1604864204)};
   }

   static {
      initStrings();
   }
}
