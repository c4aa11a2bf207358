package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;
import org.json.simple.parser.ParseException;

interface PlayerData {
   PlayerData[] EMPTY_ARRAY = new PlayerData[0];
   UUID NIL_UUID = new UUID(0L, 0L);

   void setName(@NonNull String name);

   @NonNull
   String getDisplayName2();

   @NonNull
   Object getHandle();

   @Nullable
   String getIp();

   @NonNull
   String getServer();

   @Nullable
   String getLastSeen();

   @NonNull
   UUID getUuid();

   @NonNull
   String getRawName();

   boolean hasPermission(@Nullable String permission);

   boolean isOnline2();

   boolean isBanned();

   boolean isMuted();

   void sendMessage(@NonNull String message);

   void setServer(String server);

   void kick(String reason) throws ParseException;

   void sendPluginMessage2(String channel, byte[] data);
}
