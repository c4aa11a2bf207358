/*
 * Runnable that ends a gathering step and reports the result to one player. It first unregisters
 * its callback from the event bus. It then sends the sender one fixed message when the recipients
 * list holds at most one entry. Otherwise it sends a message with the count followed by every
 * entry, joined with a separator string.
 */
package welsara;

import kotlin.collections.ArraysKt;

import java.util.concurrent.CopyOnWriteArrayList;

final class BroadcastRunnable implements Runnable {

    protected final EventBus handler;
    protected final Callback callback;
    /**
     * Copy-on-write list, so the size read and the toArray snapshot in run are each consistent,
     * even if another thread changes the list.
     */
    protected final CopyOnWriteArrayList recipients;
    protected final PlayerData sender;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public final void run() {
        this.handler.unregister(this.callback);
        int count = this.recipients.size();
        // A count of zero or one takes the short message, and no entries are listed in that case.
        if (count <= 1) {
            CharSequence text = TextUtils.format(TextFormat.PRIMARY, strings[0]);
            BaseTask.messageSender.sendMessage(this.sender, text);
        } else {
            StringBuilder builder = (new StringBuilder()).append(TextUtils.format(TextFormat.PRIMARY, strings[1])).append(TextFormat.SECONDARY).append(count).append(TextFormat.PRIMARY).append(strings[2]);
            Object[] entries = this.recipients.toArray(new Object[0]);
            if (entries == null) {
                throw new NullPointerException(strings[3]);
            }
            // A limit of -1 never truncates, so the "..." marker is never appended and every entry
            // appears, with empty prefix and postfix.
            CharSequence text = builder.append(ArraysKt.joinToString(entries, strings[4], "", "", -1, "...", null)).toString();
            BaseTask.messageSender.sendMessage(this.sender, text);
        }
    }

    BroadcastRunnable(EventBus handler, Callback callback, CopyOnWriteArrayList recipients, PlayerData sender) {
        this.handler = handler;
        this.callback = callback;
        this.recipients = recipients;
        this.sender = sender;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                -1698389270), StringDecoder.decode("", 945145539),
                StringDecoder.decode("",
                -76637385), StringDecoder.decode("", 2138195193), StringDecoder.decode("", 568897815)};
    }

}
