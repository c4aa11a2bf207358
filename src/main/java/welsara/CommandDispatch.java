package welsara;

import org.jetbrains.annotations.NotNull;

// Runs one command line as the given sender.
final class CommandDispatch implements Runnable {
    private final String[] args;
    private final PlayerData sender;
    private final boolean async;

    public CommandDispatch(@NotNull String[] args, @NotNull PlayerData sender, boolean async) {
        this.args = args;
        this.sender = sender;
        this.async = async;
    }

    @Override
    public void run() {
        String line = String.join(" ", this.args);
        if (this.async) {
            HostHolder.INSTANCE.getHost().runAsync(() -> this.sender.dispatchCommand(line));
        } else {
            this.sender.dispatchCommand(line);
        }
    }
}
