package welsara;

final class SyncScheduleTask implements Runnable {
    protected final BanDatabase database;

    @Override
    public final void run() {
        this.database.scheduleSync();
    }

    SyncScheduleTask(BanDatabase database) {
        this.database = database;
    }
}
