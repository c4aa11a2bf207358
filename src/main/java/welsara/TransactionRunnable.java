package welsara;

import java.io.Closeable;
import java.sql.SQLException;

final class TransactionRunnable implements Runnable {

    protected final BanDatabase database;
    protected final PlayerData player;
    protected final SessionTask task;

    TransactionRunnable(BanDatabase database, PlayerData player, SessionTask task) {
        this.database = database;
        this.player = player;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            SenderContext context = MessageContext.current;
            try {
                context.holder().set(player);
                try {
                    try(Database2 conn = database.openSession(false)) {
                        task.apply(conn);
                    } catch(SQLException ex) {
                        if(!database.handleError((Throwable)ex)) {
                            throw (Throwable)ex;
                        }
                    }
                } catch(CommandFailure ex) {
                    MessageContext.current.send(player, (CharSequence)String.valueOf(ex.getReason()));
                } catch(SQLException ex) {
                    database.logError((Throwable)ex);
                }
            } finally {
                context.holder().remove();
            }
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
