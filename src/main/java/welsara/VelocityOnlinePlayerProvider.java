/*
 * Serves the online-player list on platform 2 by reading the proxy's player collection fresh on
 * each call. onEnable installs this provider as the host's player list. getPlayers wraps every
 * proxy player through the host, and returns the shared empty array when nobody is online.
 */
package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;

@PlatformId(value=2)
class VelocityOnlinePlayerProvider extends OnlinePlayerList {
   @Override
   public int getCount() {
      return this.getOnlinePlayers().size();
   }

   private final Collection getOnlinePlayers() {
      return ((VelocityPlugin) this.plugin).getProxy().getAllPlayers();
   }

   @Override
   public PlayerData[] getPlayers() {
      // The collection is read once, so the array is sized from the same snapshot that the loop
      // walks.
      Collection players = this.getOnlinePlayers();
      if (players.isEmpty()) {
         return PlayerData.EMPTY_ARRAY;
      }
      PlayerData[] entries = new PlayerData[players.size()];
      int i = 0;
      for (Player player : (Collection<Player>) players) {
         entries[i++] = this.plugin.wrapSender(player);
      }
      return entries;
   }

   @Override
   public void onEnable() {
      this.plugin.setPlayerList(this);
   }

   public VelocityOnlinePlayerProvider(PluginHost plugin) {
      super(plugin);
   }
}
