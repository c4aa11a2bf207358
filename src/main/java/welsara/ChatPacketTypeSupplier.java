/*
 * Lazily supplies the ProtocolLib client chat packet type; resolveChatPacketType catches any
 * Throwable raised while reading that field and returns null instead, so callers must handle a
 * null result.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.comphenix.protocol.PacketType;

final class ChatPacketTypeSupplier extends Lambda implements Function0 {
    protected static final ChatPacketTypeSupplier INSTANCE = new ChatPacketTypeSupplier();

    @Override
    public Object invoke() {
        return resolveChatPacketType();
    }

    public final PacketType resolveChatPacketType() {
        try {
            return PacketType.Play.Client.CHAT;
        } catch (Throwable e) {
            return null;
        }
    }

    ChatPacketTypeSupplier() {
        super(0);
    }
}
