package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.entity.Player;

@Platform(
   type = 0
)
class BukkitOnlinePlayerProvider extends AbstractEntryList {
   public BukkitOnlinePlayerProvider(BukkitHost plugin) {
      super(plugin);
   }

   @Override
   public int getOnlineCount() {
      return ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers().size();
   }

   @Override
   public Sender[] getOnlinePlayers() {
      Collection onlinePlayers = ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers();
      if(onlinePlayers.isEmpty()) {
         return Sender.EMPTY;
      } else {
         Sender[] playerData = new Sender[onlinePlayers.size()];
         int i = 0;
         Iterator iterator = onlinePlayers.iterator();

         while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            playerData[i++] = this.plugin.wrapPlayer(player);
         }

         return playerData;
      }
   }

   @Override
   public void enable() {
   }
}
