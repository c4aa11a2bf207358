package welsara.api;

// Turns a player name given to a command into the name that is looked up.
public abstract class PlayerProvider {
    private static PlayerProvider instance;

    public abstract String provide(String name);

    public static PlayerProvider get() {
        return instance;
    }

    public static void set(PlayerProvider provider) {
        instance = provider;
    }
}
