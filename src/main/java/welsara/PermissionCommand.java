/*
 * A command that may set its permission message from the platform when it is created, and hands
 * tab completion to the Bungee command registry.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PermissionCommand extends BungeeCommand {
   private final PluginHost plugin;
   private static String[] strings;

   @Override
   public List suggest(@NotNull PlayerData sender, @NotNull String[] args) {
      CommandRegistry registry = this.plugin.getCommandRegistry();
      if (registry == null) {
         throw new NullPointerException(strings[0]);
      } else {
         // Casts the registry to BungeeCommandRegistry, so a registry of any other type fails with
         // ClassCastException; a missing registry throws NullPointerException.
         return ((BungeeCommandRegistry)registry).suggestArguments(this, this.getName(), sender, args);
      }
   }

   public PermissionCommand(@NotNull SubCommand parent, @NotNull PluginHost plugin, @Nullable String permission, @NotNull String[] aliases) {
      // Arrays.copyOf gives the superclass its own aliases array, so later changes to the caller's
      // array do not reach the command.
      super(parent, permission, plugin, Arrays.copyOf(aliases, aliases.length));
      this.plugin = plugin;
      Platform platform = PlatformFactory.create(this.plugin);
      if (platform == null) {
         throw new NullPointerException(strings[1]);
      } else {
         // The NO_PERMISSION text is formatted and set as the permission message only on a
         // platform that reports the legacy API; other platforms keep the default.
         if (((BungeeAdapter)platform).hasLegacyApi()) {
            this.setPermissionMessage(TextComponentParser.fallbackFormatter.format(Messages.NO_PERMISSION.toString()));
         }

      }
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 326028426),
         StringDecoder.decode("", 1061219676)
      };
   }

   static {
      initStrings();
   }
}
