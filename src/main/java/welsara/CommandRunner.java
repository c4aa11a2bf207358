package welsara;

import org.jetbrains.annotations.NotNull;

final class CommandRunner implements Runnable {
    private final PlayerData sender;
    private final String[] args;
    private final SubCommand command;
    private final String label;

    @Override
    public void run() {
        ((AbstractCommand) this.command).runChecked(this.sender, this.args, this.label);
    }

    public CommandRunner(@NotNull PlayerData sender, @NotNull String[] args, @NotNull SubCommand command, @NotNull String label) {
        this.sender = sender;
        this.args = args;
        this.command = command;
        this.label = label;
    }
}
