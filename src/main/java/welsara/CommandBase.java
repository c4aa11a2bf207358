package welsara;

import java.util.Collection;
import java.util.Iterator;

@LoadOrder(
   value = 2
)
class CommandBase extends EventListener {
   public CommandBase(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void enable() {
      super.enable();
      Iterator iterator = ((Collection)this.getPlugins()).iterator();

      while(iterator.hasNext()) {
         CommandDefinition command = (CommandDefinition)iterator.next();
         this.register(new VelocityCommand(command, command.getPermission(), this.plugin, command.getAliases()));
      }

   }

   public void register(CommandDefinition command) {
      ((VelocityPlugin)this.plugin).getProxy().getCommandManager().register(command.getName(), (VelocityCommand)command, command.getAliases());
   }
}
