/*
 * Active only when the host reports platform 1, matching its @PlatformId value. On enable it
 * registers a login listener and a chat listener with the host, and on disable it asks the host to
 * unregister all listeners.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformId(value=1)
final class BungeeListenerModule extends PluginComponent {
   @Override
   public boolean isEnabled() {
      return this.plugin.getPlatform() == 1;
   }

   @Override
   public void onEnable() {
      this.plugin.registerListeners(new PluginListener[]{new BungeeLoginListener(this.plugin), new ChatListener(this.plugin)});
   }

   @Override
   public void onDisable() {
      this.plugin.unregisterAll();
   }

   public BungeeListenerModule(@NotNull PluginHost plugin) {
      super(plugin);
   }
}
