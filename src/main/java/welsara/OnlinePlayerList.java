package welsara;

abstract class OnlinePlayerList extends PluginComponent {
   public abstract PlayerData[] getPlayers();

   public abstract int getCount();

   public OnlinePlayerList(PluginHost plugin) {
      super(plugin);
   }
}
