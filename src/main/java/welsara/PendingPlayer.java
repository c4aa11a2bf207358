package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.jetbrains.annotations.NotNull;

// The player of a connection that is still logging in, as the proxy's reconnect handler wants it:
// what the connection knows is answered by the connection, the rest is not there yet.
@PlatformId(value = 1)
final class PendingPlayer implements InvocationHandler {
    private final PendingConnection connection;

    private PendingPlayer(PendingConnection connection) {
        this.connection = connection;
    }

    @NotNull
    public static ProxiedPlayer of(@NotNull PendingConnection connection) {
        return (ProxiedPlayer) Proxy.newProxyInstance(ProxiedPlayer.class.getClassLoader(), new Class[]{ProxiedPlayer.class}, new PendingPlayer(connection));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "getPendingConnection":
                return this.connection;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return this.connection.toString();
            default:
                break;
        }
        Method own;
        try {
            own = PendingConnection.class.getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException(method.getName());
        }
        try {
            return own.invoke(this.connection, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
