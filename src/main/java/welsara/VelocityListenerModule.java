/*
 * Registers the server-connect and chat-command listeners on platform 2 after loading the
 * configuration, and unregisters all listeners on disable. It is active only when the host reports
 * platform 2.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformId(value = 2)
final class VelocityListenerModule extends PluginComponent {

   public VelocityListenerModule(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onDisable() {
      plugin.unregisterAll();
   }

   @Override
   public boolean isEnabled() {
      return plugin.getPlatform() == 2;
   }

   @Override
   public void onEnable() {
      ConfigManager configManager = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
      // The config is loaded before the listeners are registered, so they start with current
      // settings.
      configManager.load();
      plugin.registerListeners(new PluginListener[]{new ServerConnectListener(plugin), new ChatCommandListener(plugin)});
   }
}
