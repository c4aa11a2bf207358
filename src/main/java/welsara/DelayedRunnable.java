package welsara;

// Stops waiting for an answer from another server.
final class DelayedRunnable implements Runnable {
    protected final WarnCommand command;
    protected final Callback callback;

    @Override
    public final void run() {
        ((EventBus) this.command.getPlugin().getPluginByClass(EventBus.class)).unregister(this.callback);
    }

    DelayedRunnable(WarnCommand command, Callback callback) {
        this.command = command;
        this.callback = callback;
    }
}
