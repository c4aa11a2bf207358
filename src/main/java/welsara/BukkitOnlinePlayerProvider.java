/*
 * Bukkit implementation of the online-player list. It reports the server's online count and wraps
 * each online player in PlayerData through the plugin's wrapSender.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.entity.Player;

@PlatformId(
   value = 0
)
class BukkitOnlinePlayerProvider extends OnlinePlayerList {
   public BukkitOnlinePlayerProvider(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public int getCount() {
      return ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers().size();
   }

   @Override
   public PlayerData[] getPlayers() {
      Collection onlinePlayers = ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers();
      // Returns the shared empty array instead of allocating one when nobody is online.
      if(onlinePlayers.isEmpty()) {
         return PlayerData.EMPTY_ARRAY;
      } else {
         // The array is sized from the collection and filled in iteration order.
         PlayerData[] playerData = new PlayerData[onlinePlayers.size()];
         int i = 0;
         Iterator iterator = onlinePlayers.iterator();

         while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            playerData[i++] = this.plugin.wrapSender(player);
         }

         return playerData;
      }
   }

   @Override
   public void onEnable() {
   }
}
