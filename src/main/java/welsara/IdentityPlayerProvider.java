/*
 * Supplies a player provider whose lookup returns the given name unchanged; it takes the host's
 * config manager at construction and reports a fixed entry of a static text table as its string
 * form.
 */
package welsara;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;

public final class IdentityPlayerProvider extends PlayerProvider {
   private final ConfigManager configManager;
   private final PluginHost plugin;
   private static String[] strings;

   @Override
   public String provide(@NotNull String name) {
      return name;
   }

   @Override
   public String toString() {
      return strings[0];
   }

   public IdentityPlayerProvider(@NotNull PluginHost plugin) {
      this.plugin = plugin;
      // The cast assumes the host returns a ConfigManager for that class.
      this.configManager = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -97644930)};
   }

   static {
      // Runs once at class load, so strings is filled before any toString call.
      initStrings();
   }
}
