/*
 * Supplies the play-phase client CHAT_COMMAND packet type through a shared INSTANCE, or null when
 * it does not apply.
 */
package welsara;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.utility.MinecraftVersion;

final class PacketTypeChatCommandSupplier extends AbstractLambda implements Initializer {
    protected static final PacketTypeChatCommandSupplier INSTANCE;

    @Override
    public Object invoke() {
        return this.chatCommandPacketType();
    }

    public final PacketType chatCommandPacketType() {
        PacketType packetType;

        try {
            // The type is returned only when the server is at or above ProtocolLib's WILD_UPDATE.
            // Older servers and any Throwable from the version check or the field read both yield
            // null.
            if (MinecraftVersion.WILD_UPDATE.atOrAbove()) {
                packetType = PacketType.Play.Client.CHAT_COMMAND;
            } else {
                packetType = null;
            }
        } catch (Throwable e) {
            packetType = null;
        }

        return packetType;
    }

    PacketTypeChatCommandSupplier() {
        super(0);
    }

    static {
        INSTANCE = new PacketTypeChatCommandSupplier();
    }
}
