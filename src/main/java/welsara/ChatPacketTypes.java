/*
 * Gives static access to two chat packet type values that are read from ChatPacketListener's type
 * keys. The values are read again on every call, not stored. The static wrappers take an instance
 * and call its private fetch methods. The constructor that takes a DefaultConstructorMarker lets
 * other code build an instance even though the no-argument constructor is private.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ChatPacketTypes {

    private static String[] KEYS;

    private final Object fetchChatType() {
        return ChatPacketListener.getTypeKey().getValue();
    }

    private final Object fetchChatCommandType() {
        return ChatPacketListener.getAltTypeKey().getValue();
    }

    private ChatPacketTypes() {
    }

    public static final Object getChatCommandType(ChatPacketTypes types) {
        return types.fetchChatCommandType();
    }

    public static final Object getChatType(ChatPacketTypes types) {
        return types.fetchChatType();
    }

    public ChatPacketTypes(DefaultConstructorMarker marker) {
        this();
    }

    static {
        initKeys();
    }

    private static final void initKeys() {
        KEYS = new String[] { StringDecoder.decode("", -1255349393) };
    }

}
