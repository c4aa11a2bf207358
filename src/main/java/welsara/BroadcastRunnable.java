package welsara;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

final class BroadcastRunnable implements Runnable {

    protected final EventBus handler;
    protected final PendingCallback context;
    protected final CopyOnWriteArrayList recipients;
    protected final PlayerData sender;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public final void run() {
        this.handler.handle((Callback) this.context);
        int count = this.recipients.size();
        if (count <= 1) {
            PlayerData target = this.sender;
            CharSequence text = (CharSequence) Hasher.format(Messages2.baseStyle, strings[0]);
            BaseTask.messageSender.sendMessage(target, text);
        } else {
            PlayerData target = this.sender;
            StringBuilder builder = (new StringBuilder()).append(Hasher.format(Messages2.baseStyle, strings[1])).append((Object) Messages2.accentStyle).append(count).append((Object) Messages2.baseStyle).append(strings[2]);
            ListFormatter formatter = MessageFormatter.formatter;
            Collection list = (Collection) this.recipients;
            Object[] entries = list.toArray(new Object[0]);
            if (entries == null) {
                throw new NullPointerException(strings[3]);
            }
            CharSequence text = (CharSequence) builder.append(formatter.format(entries, strings[4])).toString();
            BaseTask.messageSender.sendMessage(target, text);
        }
    }

    BroadcastRunnable(EventBus handler, PendingCallback context, CopyOnWriteArrayList recipients, PlayerData sender) {
        this.handler = handler;
        this.context = context;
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
