/*
 * Command task that keeps its arguments. When run, it checks that the sender holds one of two
 * permission nodes, then dispatches a RecordHandler wrapping itself to the ban database.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class RecordCommand extends BaseTask {
    private final String[] args;
    private static String[] keys;

    static {
        initKeys();
    }

    @Override
    public void run() {
        // A failed check throws UncheckedException, so the dispatch below happens only for
        // permitted senders.
        CommandUtils.requireAnyPermission(this, new String[]{keys[0], keys[1]});
        getBanDatabase().dispatch(new RecordHandler(this));
    }

    public final String[] getArguments() {
        return this.args;
    }

    public RecordCommand(@NotNull String[] args, @NotNull PluginHost host) {
        super(host);
        this.args = args;
    }

    private static final void initKeys() {
        keys = new String[]{
                StringDecoder.decode("", 224986391),
                StringDecoder.decode("", 1719285122)
        };
    }
}
