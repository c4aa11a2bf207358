/*
 * Proxy chat listener that passes each uncancelled chat message sent by a player to the mute
 * handler held by the punishment cache, along with the player as wrapped by the plugin host.
 */
package welsara;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class ChatListener implements BungeeListener {
   private final PunishmentCache punishmentCache;
   private final PluginHost container;

   /**
    * Priority -32 is BungeeCord's LOW level, so this runs before normal-priority handlers of the
    * same event.
    */
   @EventHandler(
      priority = -32
   )
   public final void onChat(@NotNull ChatEvent event) {
      if(!event.isCancelled()) {
         Connection sender = event.getSender();
         // Non-player senders give null and the event is left alone.
         ProxiedPlayer player = sender instanceof ProxiedPlayer?(ProxiedPlayer)sender:null;
         if(player != null) {
            String message = event.getMessage();
            // The mask 8 marks the fourth argument as unset, so the handler's own default value
            // replaces the false passed here.
            ChatMuteHandler.handleChat$default(this.punishmentCache.getMuteHandler(), event, message, this.container.wrapSender(player), false, 8, (Object)null);
         }
      }
   }

   public final PluginHost getContainer() {
      return this.container;
   }

   public ChatListener(@NotNull PluginHost plugin) {
      this.container = plugin;
      // Looked up once at construction, so the host must already hold a PunishmentCache when this
      // listener is built.
      this.punishmentCache = (PunishmentCache)this.container.getPluginByClass(PunishmentCache.class);
   }
}
