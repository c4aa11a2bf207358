package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CommandArgumentsTest {
    private static PlayerData sender(String server) {
        return (PlayerData) Proxy.newProxyInstance(PlayerData.class.getClassLoader(), new Class[]{PlayerData.class},
                (proxy, method, args) -> method.getName().equals("getLastSeen") ? server : null);
    }

    @Test
    void durationsAddUpTheirUnitsAndRejectUnknownUnits() {
        assertEquals(TimeUnit.HOURS.toMillis(36), NumberParser.INSTANCE.parseOr("1d12h", Double.MIN_VALUE));
        assertEquals(1500.0, NumberParser.INSTANCE.parseOr("1500", Double.MIN_VALUE));
        assertEquals(Double.MIN_VALUE, NumberParser.INSTANCE.parseOr("3x", Double.MIN_VALUE));
        assertEquals(Double.MIN_VALUE, NumberParser.INSTANCE.parseOr(" ", Double.MIN_VALUE));
    }

    @Test
    void scopeArgumentIsTakenOutOfTheArguments() {
        List args = new ArrayList(Arrays.asList("lobby", "reason"));
        ConstantHolder scope = ConstantHolder.emptyHolder.resolve(sender(null), args, "main", false);
        assertEquals("lobby", scope.getValue());
        assertEquals(Arrays.asList("reason"), args);
    }

    @Test
    void emptyScopeIsTheSendersServerElseTheLabel() {
        assertEquals("hub", ConstantHolder.emptyHolder.format(" ", "main", sender("hub")));
        assertEquals("main", ConstantHolder.emptyHolder.format(null, "main", sender(null)));
        assertTrue(ConstantHolder.emptyHolder.matches("*", "any"));
        assertFalse(ConstantHolder.emptyHolder.matches("lobby", "hub"));
    }
}
