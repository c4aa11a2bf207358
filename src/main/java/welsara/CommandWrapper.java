package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(value = 2)
final class CommandWrapper extends VelocityCommand {

   public CommandWrapper(@NotNull SubCommand parent, @NotNull PluginHost plugin, @Nullable String permission, @NotNull String[] aliases) {
      super(parent, permission, plugin, aliases);
   }
}
