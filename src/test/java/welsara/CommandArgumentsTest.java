package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CommandArgumentsTest {
    @Test
    void durationsAddUpTheirUnitsAndRejectUnknownUnits() {
        assertEquals(TimeUnit.HOURS.toMillis(36), DurationParser.INSTANCE.parseOr("1d12h", Double.MIN_VALUE));
        assertEquals(1500.0, DurationParser.INSTANCE.parseOr("1500", Double.MIN_VALUE));
        assertEquals(Double.MIN_VALUE, DurationParser.INSTANCE.parseOr("3x", Double.MIN_VALUE));
        assertEquals(Double.MIN_VALUE, DurationParser.INSTANCE.parseOr(" ", Double.MIN_VALUE));
    }

    @Test
    void scopeArgumentIsTakenOutOfTheArguments() {
        List args = new ArrayList(Arrays.asList("lobby", "reason"));
        ScopeArgument scope = ScopeArgument.resolver.resolve(StandIn.plugin().getConsole(), args, "main", false);
        assertEquals("lobby", scope.getValue());
        assertEquals(Arrays.asList("reason"), args);
    }

    @Test
    void emptyScopeIsTheLabelForASenderOnNoProxyServer() {
        assertEquals("main", ScopeArgument.resolver.format(" ", "main", StandIn.plugin().getConsole()));
        assertTrue(ScopeArgument.resolver.matches("*", "any"));
        assertFalse(ScopeArgument.resolver.matches("lobby", "hub"));
    }
}
