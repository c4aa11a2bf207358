/*
 * Abstracts the server platform behind one interface: host context, proxy and online-mode checks,
 * plugin lookup, event denial, player info, plain messaging and main-thread checks.
 * PlatformFactory.create supplies an implementation, which ChatPacketListener casts to
 * BukkitPlatform.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

interface Platform {
   PluginHost getContext();

   boolean isProxy();

   boolean isOnlineMode();

   PunishmentHandler createPunishmentHandler(@NotNull PluginHost context);

   Object getPlugin(@NotNull String name);

   List getDependents(@NotNull String name);

   Collection getServerNames();

   void denyEvent(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean flag, @NotNull String extra);

   StringTriple getPlayerInfo(@NotNull Object target, boolean flag);

   void sendPlain(@NotNull Object receiver, @NotNull CharSequence message);

   String getTargetServer(@NotNull Object target);

   boolean isPrimaryThread();

   boolean hasPlugin(@NotNull String name);
}
