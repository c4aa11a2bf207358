/*
 * Listens through ProtocolLib for incoming chat packets and hands each message to the mute handler
 * of the punishment cache. The constructor gets its collaborators from the PluginHost.
 * buildParameters chooses which packet types to listen for, using the shared ChatPacketTypes
 * instance, and asks for asynchronous delivery. onPacketReceiving skips cancelled events,
 * temporary players and clients at protocol version 759 or above. It builds the message from a
 * type-dependent prefix plus the packet's first string and passes it on with a flag for the
 * alternate packet type. register builds the listener and adds it to ProtocolLib.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public final class ChatPacketListener extends PacketAdapter {
   /**
    * Its mute handler receives every message this listener reads.
    */
   private final PunishmentCache cache;
   private final PunishmentManager manager;
   private final ConfigManager config;
   private final BanDatabase database;
   private final PluginHost context;
   @NotNull
   private static final Lazy typeKey;
   @NotNull
   private static final Lazy altTypeKey;
   @NotNull
   protected static final ChatPacketTypes packetTypes;
   private static String[] strings;

   public void onPacketReceiving(@NotNull PacketEvent event) {
      // Starts empty so that the prefix chosen below becomes the first part of the message.
      String message = "";
      PacketType packetType = event.getPacketType();
      if (!event.isCancelled()) {
         if (!event.isPlayerTemporary()) {
            // Packets from clients at protocol version 759 or higher pass through without reaching
            // the mute handler.
            if (ProtocolLibrary.getProtocolManager().getProtocolVersion(event.getPlayer()) >= 759) {
               return;
            }

            // The prefix tells the handler which packet type carried the text: one string for the
            // chat type, another for any other type.
            if (Intrinsics.areEqual(packetType, ChatPacketTypes.getChatType(packetTypes))) {
               message = message + strings[0];
            } else {
               message = message + strings[1];
            }

            message = message + this.readMessage(event);
            // True only when a chat type exists and this packet is not it, for example a
            // chat-command packet; if getChatType is null, the flag stays false even though the
            // else prefix was used.
            boolean isAlternate = ChatPacketTypes.getChatType(packetTypes) != null && !Intrinsics.areEqual(packetType, ChatPacketTypes.getChatType(packetTypes));
            this.cache.getMuteHandler().handleChat(event, message, this.context.wrapSender(event.getPlayer()), isAlternate);
         }

      }
   }

   @NotNull
   public final String readMessage(@NotNull PacketEvent event) {
      // readSafely returns null rather than throwing when the packet has no string at index 0, and
      // the fallback below covers that case.
      String message = event.getPacket().getStrings().readSafely(0);
      if (message == null) {
         message = strings[2];
      }

      return message;
   }

   public ChatPacketListener(@NotNull PluginHost context) {
      // super must run before any field is set, so the parameters come from a static helper that
      // takes the host directly.
      super(buildParameters(context));
      this.context = context;
      this.cache = (PunishmentCache)this.context.getPluginByClass(PunishmentCache.class);
      this.manager = (PunishmentManager)this.context.getPluginByClass(PunishmentManager.class);
      this.config = (ConfigManager)this.context.getPluginByClass(ConfigManager.class);
      this.database = (BanDatabase)this.context.getPluginByClass(BanDatabase.class);
   }

   // Registers for whichever of the two packet types are available, handled asynchronously.
   private static PacketAdapter.AdapterParameteters buildParameters(PluginHost context) {
      // Fails with a NullPointerException when no platform can be created for this host.
      Platform messenger = PlatformFactory.create(context);
      if (messenger == null) {
         throw new NullPointerException(strings[3]);
      }

      // The cast requires the platform to be a BukkitPlatform, otherwise a ClassCastException is
      // thrown.
      Plugin plugin = BukkitPlatform.pluginOrDefault((BukkitPlatform)messenger, null, 1, null);
      // Command type first, then chat type; the loop drops any entry that is null, so when only
      // one type is available the listener registers for just that one.
      Object[] candidates = new Object[]{ChatPacketTypes.getChatCommandType(packetTypes), ChatPacketTypes.getChatType(packetTypes)};
      Collection collection = new ArrayList<>();
      for (Object candidate : candidates) {
         PacketType type = candidate instanceof PacketType ? (PacketType)candidate : null;
         if (type != null) {
            collection.add(type);
         }
      }

      Object[] array = collection.toArray(new PacketType[0]);
      if (array == null) {
         throw new NullPointerException(strings[4]);
      }

      PacketType[] types = (PacketType[])array;
      // optionAsync lets ProtocolLib call onPacketReceiving off the main server thread, so the
      // mute handler must cope with that.
      return PacketAdapter.params(plugin, Arrays.copyOf(types, types.length)).optionAsync();
   }

   public static final void register(@NotNull PluginHost context) {
      // Each call constructs a fresh listener instance and adds it.
      ProtocolLibrary.getProtocolManager().addPacketListener(new ChatPacketListener(context));
   }

   @NotNull
   public static final Lazy getTypeKey() {
      return typeKey;
   }

   @NotNull
   public static final Lazy getAltTypeKey() {
      return altTypeKey;
   }

   private static final void initStrings() {
      strings = new String[]{Logs.a("", -7783379), Logs.a("", -2081972660), Logs.a("", -375106312), Logs.a("", -1386389836),
              Logs.a("", 2138211949)};
   }

   static {
      initStrings();
      // Built after the strings and before the lazy keys; both onPacketReceiving and
      // buildParameters read it.
      packetTypes = new ChatPacketTypes(null);
      // Each supplier runs only on the first getValue of its Lazy.
      typeKey = LazyKt.lazy((Function0) ChatPacketTypeSupplier.INSTANCE);
      altTypeKey = LazyKt.lazy((Function0) PacketTypeChatCommandSupplier.INSTANCE);
   }
}
