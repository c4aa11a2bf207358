package welsara;

import kotlin.jvm.internal.Ref;

final class SenderCommandTask implements Runnable {
    protected final PlayerData sender;
    protected final Ref.ObjectRef command;

    @Override
    public final void run() {
        this.sender.dispatchCommand((String) this.command.element);
    }

    SenderCommandTask(PlayerData sender, Ref.ObjectRef command) {
        this.sender = sender;
        this.command = command;
    }
}
