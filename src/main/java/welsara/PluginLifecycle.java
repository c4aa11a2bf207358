package welsara;

import org.jetbrains.annotations.NotNull;

@Platform(id=1)
final class PluginLifecycle extends DatabaseHandler {
   @Override
   public boolean isEnabled() {
      return this.plugin.getStatus() == 1;
   }

   @Override
   public void onEnable() {
      BukkitHost host = this.plugin;
      Listener2[] listeners = new Listener2[]{(Listener2)(new BungeeLoginListener(this.plugin))};
      host.registerCommands(listeners);
   }

   @Override
   public void onDisable() {
      this.plugin.unregisterAll();
   }

   public PluginLifecycle(@NotNull BukkitHost plugin) {
      super(plugin);
   }
}
