package welsara;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import com.zaxxer.hikari.HikariConfig;

final class PoolRejectionHandler implements RejectedExecutionHandler {
    protected final BanDatabase database;
    protected final HikariConfig config;

    @Override
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        this.database.handleError(new RejectedExecutionException(this.config.getPoolName()));
    }

    PoolRejectionHandler(BanDatabase database, HikariConfig config) {
        this.database = database;
        this.config = config;
    }
}
