/*
 * Sets up event listeners when running on platform 0. On enable it loads the configuration and
 * registers the main listener. It adds the optional listener only when the config enables it, then
 * hands a ProtocolLib hook task to the host's task runner. On disable it unregisters every
 * listener.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformId(value = 0)
final class BukkitListenerModule extends PluginComponent {

   public BukkitListenerModule(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      ConfigManager manager = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
      // The config is loaded before it is read, so the optional-listener flag below comes from the
      // freshly loaded file.
      manager.load();
      Config config = manager.getConfig();
      plugin.registerListeners(new PluginListener[]{new MainListener(plugin)});
      if (config.isOptionalListenerEnabled()) {
         plugin.registerListeners(new PluginListener[]{new OptionalListener(plugin)});
      }

      plugin.runTask(new ProtocolLibHookTask(this, manager));
   }

   @Override
   public void onDisable() {
      plugin.unregisterAll();
   }

   @Override
   public boolean isEnabled() {
      // Active only when the host reports platform 0, which matches the PlatformId annotation.
      return this.plugin.getPlatform() == 0;
   }
}
