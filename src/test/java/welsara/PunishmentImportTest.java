package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PunishmentImportTest {
    @Test
    void importedRowIsStoredOnceWithItsFieldsAndCounted(@TempDir File dataFolder) throws Exception {
        Map<Object, Object> components = new HashMap<>();
        PluginHost host = (PluginHost) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class[]{PluginHost.class},
                (proxy, method, args) -> method.getName().equals("getPluginByClass") ? components.get(args[0])
                        : method.getName().equals("getLogger") ? Logger.getLogger("import-test")
                        : method.getName().equals("getDataFolder") ? dataFolder
                        : method.getName().equals("loadConfig") ? new YamlConfigFile((PluginHost) proxy).loadFile((File) args[0])
                        : method.getReturnType() == byte.class ? (byte) 1 : null);
        components.put(ConfigManager.class, new ConfigManager(host));
        new Config(host, new YamlConfigFile(host));

        List<Punishment> stored = new ArrayList<>();
        Database2 session = (Database2) Proxy.newProxyInstance(Database2.class.getClassLoader(), new Class[]{Database2.class}, (proxy, method, args) -> {
            if (method.getName().equals("insert")) {
                stored.add((Punishment) args[0]);
            } else if (method.getName().equals("queryPunishment")) {
                for (Punishment punishment : stored) {
                    if (punishment.getUuid().equals(args[0]) && punishment.getType() == args[2]) {
                        return punishment;
                    }
                }
            }
            return null;
        });
        AbstractPunishment importer = new AbstractPunishment(host, "", "", 0, 0L) {
            @Override
            public void applyPunishment(String type, Connection connection, Database2 database, boolean useIps) {
            }
        };

        UUID player = UUID.randomUUID();
        UUID staff = UUID.randomUUID();
        for (int i = 0; i < 2; i++) {
            AbstractPunishment.insertPunishmentDefaults(importer, session, null, "reason", 1000L, 2000L, null, player, staff, "10.0.0.1", null, BanType.BAN, 512, null);
        }

        assertEquals(1, stored.size());
        Punishment punishment = stored.get(0);
        assertEquals(player.toString(), punishment.getUuid());
        assertEquals("10.0.0.1", punishment.getIp());
        assertEquals("reason", punishment.getReason().toString());
        assertEquals(staff.toString(), punishment.getExecutorUuid());
        assertEquals(1000L, punishment.getTime());
        assertEquals(2000L, punishment.getUntil());
        assertTrue(punishment.isIpBan() && punishment.isActive());
        assertEquals(1L, importer.getCounter().get());
        assertEquals(1L, importer.getFailureCounter().get());
    }
}
