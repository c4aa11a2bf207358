package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformId(value = 2)
final class ReloadModule extends PluginComponent {

   public ReloadModule(@NotNull PluginHost plugin) {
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
      configManager.load();
      plugin.registerCommands(new Listener2[]{(Listener2) (new ServerConnectListener(plugin)), (Listener2) (new ChatCommandListener(plugin))});
   }
}
