/*
 * A Runnable that kicks the given player with the stored message when run, turning the
 * CharSequence into a String only at that moment.
 */
package welsara;

final class MessageTask implements Runnable {
   protected final PunishmentManager manager;
   protected final PlayerData player;
   protected final CharSequence message;

   @Override
   public final void run() {
      this.manager.kick(this.player, this.message.toString());
   }

   MessageTask(PunishmentManager manager, PlayerData player, CharSequence message) {
      this.manager = manager;
      this.player = player;
      this.message = message;
   }
}
