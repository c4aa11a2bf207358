/*
 * Component whose only state is a static ConcurrentHashMap, shared across the process through
 * getCache and created once in the static initializer. onEnable does nothing.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

final class SharedState extends PluginComponent {
   protected static final boolean enabled = false;
   private static final Map cache;
   protected static final RegexReplacer Companion = new RegexReplacer(null);


   @Override
   public void onEnable() {
   }

   public SharedState(@Nullable PluginHost plugin) {
      super(plugin);
   }

   public static final Map getCache() {
      return cache;
   }

   static {
      cache = (Map)(new ConcurrentHashMap());
   }
}
