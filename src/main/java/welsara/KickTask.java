/*
 * Wraps one player kick as a Runnable so a scheduler can run it later; run disconnects the stored
 * player with the stored reason.
 */
package welsara;

import org.bukkit.entity.Player;

class KickTask implements Runnable {
   protected final Player player;
   protected final String reason;
   protected final CommandSenderAdapter owner;

   KickTask(CommandSenderAdapter owner, Player player, String reason) {
      this.player = player;
      this.reason = reason;
      this.owner = owner;
   }

   @Override
   public void run() {
      this.player.kickPlayer(this.reason);
   }
}
