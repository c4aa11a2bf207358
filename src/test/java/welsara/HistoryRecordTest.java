package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HistoryRecordTest {
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final List<Object> saved = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> switch (method.getName()) {
            case "getPluginByClass" -> this.components.get(args[0]);
            case "saveHistory" -> this.saved.add(Arrays.asList(args));
            default -> method.getReturnType() == boolean.class ? false : answers.get(method.getName());
        });
    }

    @Test
    void recordIsRefusedWhileReadOnlyAndSavedFromTheArgumentsOtherwise() {
        PluginHost host = proxy(PluginHost.class, Map.of("getStatus", (byte) 1));
        Plugin2.INSTANCE.setHost(host);
        this.components.put(TextComponentParser.class, new TextComponentParser(host));
        BanDatabase bans = new BanDatabase(host);
        this.components.put(BanDatabase.class, bans);
        Database2 session = proxy(Database2.class, Map.of("getDatabaseType", bans));
        ServerCommandHandler handler = new ServerCommandHandler(new CommandTask(new String[]{"", "Steve", "uuid", "10.0.0.1"}, host));
        BaseTask.getSenderHolder().set(proxy(PlayerData.class, Map.of()));
        try {
            bans.setReadOnly(true);
            assertEquals(Messages.READ_ONLY_ERROR, assertThrows(CommandException.class, () -> handler.handle(session)).getReason());
            assertTrue(this.saved.isEmpty());

            bans.setReadOnly(false);
            handler.handle(session);
            assertEquals(List.of(Arrays.asList("Steve", "uuid", "10.0.0.1", false, true)), this.saved);
        } finally {
            BaseTask.getSenderHolder().remove();
        }
    }
}
