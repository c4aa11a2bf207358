package welsara;

abstract class AbstractEntryList extends PluginComponent {
   public abstract PlayerData[] getEntries();

   public abstract int getCount();

   public AbstractEntryList(PluginHost plugin) {
      super(plugin);
   }
}
