/*
 * Supplies the online player count and player list on the BungeeCord proxy. It reads the proxy's
 * connected players and wraps each one as PlayerData through the host.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@PlatformId(value = 1)
class BungeeOnlinePlayerProvider extends OnlinePlayerList {

   public BungeeOnlinePlayerProvider(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
   }

   @Override
   public int getCount() {
      return this.getProxyPlayers().size();
   }

   private final Collection getProxyPlayers() {
      // Each call reads the proxy's current player collection, so the count and the list reflect
      // who is connected at that moment.
      return ((BungeePlugin) plugin).getProxy().getPlayers();
   }

   @Override
   public PlayerData[] getPlayers() {
      Collection players = getProxyPlayers();
      if (players.isEmpty()) {
         // With no one connected, the shared empty array is returned and nothing is allocated.
         return PlayerData.EMPTY_ARRAY;
      }
      PlayerData[] entries = new PlayerData[players.size()];
      int index = 0;
      for (ProxiedPlayer player : (Collection<ProxiedPlayer>) players) {
         // The host converts each proxied player into its platform-neutral PlayerData form.
         entries[index++] = this.plugin.wrapSender(player);
      }
      return entries;
   }
}
