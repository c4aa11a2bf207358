package welsara;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class ServerState {
    private static final boolean folia = isFoliaServer();
    private static final boolean modern = isAudience();

    private ServerState() {
    }

    public static boolean isFolia() {
        return folia;
    }

    public static boolean isModern() {
        return modern;
    }

    public static boolean isBungee() {
        return !Bukkit.getServer().getOnlineMode();
    }

    public static void kickDirect(Player player, String json) {
        ((Audience) player).sendMessage(GsonComponentSerializer.gson().deserialize(json));
    }

    private static boolean isFoliaServer() {
        try {
            Class.forName("io.papermc.paper.threadedregions.RegionizedServer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static boolean isAudience() {
        try {
            return Audience.class.isAssignableFrom(Player.class);
        } catch (LinkageError e) {
            return false;
        }
    }
}
