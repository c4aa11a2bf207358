package welsara;

import kotlin.jvm.internal.Ref;

final class SenderMessageTask implements Runnable {
    protected final PlayerData sender;
    protected final Ref.ObjectRef message;

    @Override
    public final void run() {
        this.sender.dispatchCommand((String) this.message.element);
    }

    SenderMessageTask(PlayerData playerData, Ref.ObjectRef chatMessage) {
        this.sender = playerData;
        this.message = chatMessage;
    }
}
