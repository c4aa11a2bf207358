/*
 * Supplies ProtocolLib's login-phase server DISCONNECT packet type through a shared INSTANCE.
 */
package welsara;

import com.comphenix.protocol.PacketType;

final class DisconnectPacketSupplier extends AbstractLambda implements Initializer {
    protected static final DisconnectPacketSupplier INSTANCE;

    @Override
    public Object invoke() {
        return this.disconnectPacketType();
    }

    public final PacketType disconnectPacketType() {
        PacketType packetType;

        // Any Throwable raised while reading the field is swallowed and null is returned, so
        // callers must treat null as the packet type being unavailable.
        try {
            packetType = PacketType.Login.Server.DISCONNECT;
        } catch (Throwable e) {
            packetType = null;
        }

        return packetType;
    }

    DisconnectPacketSupplier() {
        super(0);
    }

    static {
        INSTANCE = new DisconnectPacketSupplier();
    }
}
