/*
 * Registers commands with the BungeeCord proxy. After the base registry enables, each sub-command
 * module is wrapped in a BungeeCommand that carries its permission and is handed to the proxy's
 * plugin manager.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.plugin.Plugin;

@PlatformId(value = 1)
abstract class BungeeCommandRegistrar extends CommandRegistry {

   public BungeeCommandRegistrar(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      super.onEnable();
      // Runs after super.onEnable, so the module collection is read only after the base registry
      // has done its own setup.
      for (SubCommand command : (Collection<SubCommand>) this.getModules()) {
         this.registerCommand(new BungeeCommand(command, command.getPermission(), plugin, new String[0]));
      }
   }

   public void registerCommand(SubCommand module) {
      Plugin host = (Plugin) this.plugin;
      // The host must be the proxy Plugin and the module a BungeeCommand, or these casts throw
      // ClassCastException.
      host.getProxy().getPluginManager().registerCommand(host, (BungeeCommand) module);
   }
}
