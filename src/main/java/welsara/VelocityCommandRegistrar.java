/*
 * Velocity command registration. On enable it wraps each module SubCommand in a VelocityCommand,
 * keeping its permission and aliases, and registers that with the proxy's command manager under
 * the command's name.
 */
package welsara;

import java.util.Iterator;

@PlatformId(
   value = 2
)
abstract class VelocityCommandRegistrar extends CommandRegistry {
   public VelocityCommandRegistrar(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      super.onEnable();
      Iterator iterator = this.getModules().iterator();

      while(iterator.hasNext()) {
         SubCommand command = (SubCommand)iterator.next();
         this.registerCommand(new VelocityCommand(command, command.getPermission(), this.plugin, command.getAliases()));
      }

   }

   public void registerCommand(SubCommand command) {
      ((VelocityPlugin)this.plugin).getProxy().getCommandManager().register(command.getName(), (VelocityCommand)command, command.getAliases());
   }
}
