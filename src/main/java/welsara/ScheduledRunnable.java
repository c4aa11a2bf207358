package welsara;

final class ScheduledRunnable implements Runnable {
    protected final BanDatabase database;

    @Override
    public final void run() {
        this.database.scheduleSync();
    }

    ScheduledRunnable(BanDatabase database) {
        this.database = database;
    }
}
