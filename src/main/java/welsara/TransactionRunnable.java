/*
 * Runs a task against a database session on behalf of a player. While the task runs, the player is
 * stored in BaseTask's thread-local sender holder. A session is opened with openSession(false),
 * handed to the task and closed by try-with-resources. Ignorable SQLExceptions are swallowed, a
 * CommandException's reason is sent to the player, other SQLExceptions go to database.handleError,
 * and anything else is rethrown unchecked.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.jvm.functions.Function1;

final class TransactionRunnable implements Runnable {

    protected final BanDatabase database;
    protected final PlayerData player;
    protected final Function1 task;

    TransactionRunnable(BanDatabase database, PlayerData player, Function1 task) {
        this.database = database;
        this.player = player;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            ThreadLocal context = BaseTask.getSenderHolder();
            try {
                context.set(player);
                try {
                    try(Database conn = database.openSession(false)) {
                        task.invoke(conn);
                    } catch(Exception ex) {
                        // Every exception is rethrown unless it is an SQLException that the
                        // database marks as ignorable.
                        if(!(ex instanceof SQLException) || !database.isIgnorableError(ex)) {
                            throw (Throwable)ex;
                        }
                    }
                } catch(CommandException ex) {
                    BaseTask.sendMessage(player, String.valueOf(ex.getReason()));
                } catch(SQLException ex) {
                    database.handleError(ex);
                }
            } finally {
                // Clearing the holder in finally keeps a reused thread from still carrying this
                // player after the task ends or fails.
                context.remove();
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
