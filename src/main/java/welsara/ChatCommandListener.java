/*
 * Passes still-allowed player chat and player commands to the mute handler of a punishment cache,
 * which is fetched once from the host at construction. Both listeners run at early priority.
 * Command text gets a leading slash before it is checked.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.proxy.Player;

import org.jetbrains.annotations.NotNull;

final class ChatCommandListener implements PluginListener {
      @NotNull
      private final PunishmentCache punishmentCache;
      @NotNull
      private final PluginHost container;

      @Subscribe(
            order = PostOrder.EARLY
      )
      public final void onPlayerChat(@NotNull PlayerChatEvent event) {
            // Chat that an earlier listener already denied is skipped.
            if (event.getResult().isAllowed()) {
                  Player player = event.getPlayer();
                  String message = event.getMessage();
                  // Chat passes true as the final flag, unlike the command path.
                  this.punishmentCache.getMuteHandler().handleChat(event, message, this.container.wrapSender(player), true);
            }
      }

      @Subscribe(
            order = PostOrder.EARLY
      )
      public final void onCommandExecute(@NotNull CommandExecuteEvent event) {
            CommandSource source = event.getCommandSource();
            String cmd = event.getCommand();
            // Non-player sources are never checked. The mask 8 makes the default-argument helper
            // use handleChat's own default for the fourth argument, so the false passed here is
            // ignored.
            if (event.getResult().isAllowed() && source instanceof Player) {
                  ChatMuteHandler.handleChat$default(this.punishmentCache.getMuteHandler(), event, '/' + cmd, this.container.wrapSender(source), false, 8, null);
            }

      }

      @NotNull
      public final PluginHost getContainer() {
            return this.container;
      }

      public ChatCommandListener(@NotNull PluginHost container) {
            super();
            this.container = container;
            // PunishmentCache must be registered with the host before this listener is built.
            this.punishmentCache = (PunishmentCache)this.container.getPluginByClass(PunishmentCache.class);
      }
}
