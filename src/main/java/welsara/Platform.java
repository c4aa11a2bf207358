package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

interface Platform {
   PluginHost getContext();

   boolean isEnabled();

   boolean isReady();

   PunishmentHandler resolve(@NotNull PluginHost context);

   Object getValue(@NotNull String key);

   List getList(@NotNull String key);

   Collection getEntries();

   void denyEvent(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean flag, @NotNull String extra);

   StringTriple lookup(@NotNull Object target, boolean flag);

   void sendPlain(@NotNull Object receiver, @NotNull CharSequence message);

   String toText(@NotNull Object target);

   boolean isActive();

   boolean hasKey(@NotNull String key);
}
