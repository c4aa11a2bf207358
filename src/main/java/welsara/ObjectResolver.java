package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ObjectResolver {

    private static String[] KEYS;

    private final Object fetchPrimary() {
        return ChatPacketListener.getTypeKey().getValue();
    }

    private final Object fetchDefault() {
        return ChatPacketListener.getAltTypeKey().getValue();
    }

    private ObjectResolver() {
    }

    public static final Object getDefault(ObjectResolver resolver) {
        return resolver.fetchDefault();
    }

    public static final Object getPrimary(ObjectResolver resolver) {
        return resolver.fetchPrimary();
    }

    public ObjectResolver(DefaultConstructorMarker staticUtils) {
        this();
    }

    static {
        initKeys();
    }

    private static final void initKeys() {
        KEYS = new String[] { StringDecoder.decode("", -1255349393) };
    }

}
