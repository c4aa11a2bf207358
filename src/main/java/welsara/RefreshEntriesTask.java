/*
 * Runnable that passes its stored ban database, request and async flag to
 * BanDatabase.refreshEntries$default, along with false and the fixed arguments 2 and null.
 */
package welsara;

final class RefreshEntriesTask implements Runnable {

    @Override
    public final void run() {
        BanDatabase.refreshEntries$default(this.owner, this.request, false, this.async, 2, null);
    }

    protected final BanDatabase owner;
    protected final Database request;
    protected final boolean async;

    RefreshEntriesTask(BanDatabase owner, Database request, boolean async) {
        this.owner = owner;
        this.request = request;
        this.async = async;
    }
}
