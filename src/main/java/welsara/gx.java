package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.comphenix.protocol.PacketType;

final class gx extends Lambda implements Function0 {
    protected static final gx INSTANCE = new gx();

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

    gx() {
        super(0);
    }
}
