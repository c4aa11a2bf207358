/*
 * Describes a player or console sender: its identity, address, permissions, and the ways to
 * message it, kick it or run commands as it. Only the IP and the server name are annotated as
 * nullable.
 */
package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;
import org.json.simple.parser.ParseException;

interface PlayerData {
   PlayerData[] EMPTY_ARRAY = new PlayerData[0];
   /**
    * The all-zero UUID; UuidResolver.fetchName rejects its string form without making a request.
    */
   UUID NIL_UUID = new UUID(0L, 0L);

   void dispatchCommand(@NonNull String command);

   @NonNull
   String getDisplayName();

   @NonNull
   Object getHandle();

   @Nullable
   String getIp();

   @NonNull
   String getName();

   @Nullable
   String getServerName();

   @NonNull
   UUID getUuid();

   @NonNull
   String getUuidString();

   boolean hasPermission(@Nullable String permission);

   boolean isConsole();

   boolean isOnline();

   boolean isPlayer();

   void kick(@NonNull String reason);

   void sendMessage(String message);

   void sendJsonMessage(String json) throws ParseException;

   void sendPluginMessage(String channel, byte[] data);
}
