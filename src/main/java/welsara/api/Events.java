package welsara.api;

// The handlers told about new and changed punishments and about broadcasts.
public abstract class Events {
    private static Events instance;

    public static Events get() {
        return instance;
    }

    public static void set(Events events) {
        instance = events;
    }

    public abstract void register(Handler handler);

    public abstract void unregister(Handler handler);

    public interface Handler {
        void onEntryAdded(Entry entry);

        void onEntryUpdated(Entry entry);

        void onBroadcast(String message, String permission);
    }
}
