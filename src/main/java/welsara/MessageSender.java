package welsara;

import org.jetbrains.annotations.NotNull;

final class MessageSender {
    private MessageSender() {
    }

    public static boolean hasKey(@NotNull Platform messenger, @NotNull String key) {
        return messenger.getValue(key) != null;
    }

    public static void send(Platform messenger, Object receiver, CharSequence message, String label, boolean flag, String extra, int mask, Object marker) {
        if ((mask & 2) != 0) {
            message = "";
        }
        if ((mask & 4) != 0) {
            label = "";
        }
        if ((mask & 8) != 0) {
            flag = true;
        }
        if ((mask & 16) != 0) {
            extra = "";
        }
        messenger.sendMessage2(receiver, message, label, flag, extra);
    }
}
