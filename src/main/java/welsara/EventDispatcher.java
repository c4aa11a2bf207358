/*
 * Passes internal punishment records to the public API's event handlers. A punishment that is
 * added or updated is first converted to an Entry. If Events has any handlers, a task carrying the
 * handler collection, database, host and entry is run in the host's pool. Broadcasts work the same
 * way, but carry the message and optional permission instead of an entry. When there are no
 * handlers nothing is scheduled. Callers use the single shared INSTANCE.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EventDispatcher {
    private static String[] MESSAGES;
    protected static final EventDispatcher INSTANCE;

    public final void dispatchEntry(@NotNull Database database, @NotNull PluginHost pluginHost, @NotNull Punishment punishment) {
        // The entry is built before the handler check, so the conversion runs even when nothing is
        // dispatched.
        Entry entry = this.toEntry(punishment);
        Collection collection = this.getListeners();
        boolean hasListeners = !collection.isEmpty();
        if (hasListeners) {
            // The task receives the handler collection exactly as fetched here.
            pluginHost.runInPool(new EntryAddedTask(collection, database, pluginHost, entry));
        }
    }

    public final void dispatchEntryUpdate(@NotNull Database database, @NotNull PluginHost pluginHost, @NotNull Punishment punishment) {
        Entry entry = this.toEntry(punishment);
        Collection collection = this.getListeners();
        boolean hasListeners = !collection.isEmpty();
        if (hasListeners) {
            pluginHost.runInPool(new EntryUpdatedTask(collection, database, pluginHost, entry));
        }
    }

    public final void broadcastMessage(@NotNull Database database, @NotNull PluginHost pluginHost, @NotNull CharSequence message, @Nullable String permission) {
        Collection collection = this.getListeners();
        boolean hasListeners = !collection.isEmpty();
        if (hasListeners) {
            pluginHost.runInPool(new BroadcastTask(collection, database, pluginHost, message, permission));
        }
    }

    public final void logException(@NotNull Database database, @NotNull Throwable throwable) {
        // Logs one severe line for every throwable and a second one only for an Exception, not an
        // Error, then prints the stack trace to standard error.
        database.getPlugin().getLogger().severe(MESSAGES[0]);
        if (throwable instanceof Exception) {
            database.getPlugin().getLogger().severe(MESSAGES[1]);
        }
        throwable.printStackTrace();
    }

    public final Collection getListeners() {
        Events events = Events.get();
        // Throws when the API has no Events instance, so every dispatch method fails in the same
        // way until it has been set.
        if (events == null) {
            throw new NullPointerException(MESSAGES[2]);
        }
        // The cast requires the registered Events to be an EventsImpl.
        return ((EventsImpl) events).getHandlers();
    }

    public final Entry toEntry(@NotNull Punishment punishment) {
        // The type is passed by its enum name and the reason through toString. The arguments are
        // positional, so their order must stay in step with EntryImpl's constructor.
        return new EntryImpl(punishment.getId(), punishment.getType().name(), punishment.getUuid(), punishment.getIp(), punishment.getReason().toString(), punishment.getExecutorUuid(), punishment.getExecutorName(), punishment.getScope(), punishment.getOrigin(), punishment.isSilent(), punishment.getUntil(), punishment.getRemovedByName(), punishment.getRemovalReason(), punishment.getTime(), punishment.isActive(), punishment.isIpBan(), punishment.getRemovedByUuid());
    }

    private EventDispatcher() {
    }

    static {
        initMessages();
        INSTANCE = new EventDispatcher();
    }

    private static final void initMessages() {
        MESSAGES = new String[] { StringDecoder.decode("", 472711895), StringDecoder.decode("", -402773681), StringDecoder.decode("", -545559114) };
    }
}
