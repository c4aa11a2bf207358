/*
 * Background writer that drains queued history entries into the database in batches. Producers add
 * StringTriple items to the bounded queue, and onEnable schedules run on an async timer with delay
 * and period 64. The running flag keeps passes from overlapping. The fuller the queue, the larger
 * the batch each pass writes. Errors go to the database's handler, except interruptions and SQL
 * errors the database marks as ignorable.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;

public final class BatchedWriteTask extends PluginComponent implements Runnable {
   /**
    * Bounded at 2048 entries. Producers reach it through getQueue.
    */
   private final ArrayBlockingQueue queue = new ArrayBlockingQueue(capacity);
   /**
    * Set while a pass is in progress.
    */
   private final AtomicBoolean running = new AtomicBoolean();
   protected static final long delay = 64L;
   protected static final int capacity = 2048;
   protected static final Helpers Companion = new Helpers(null);


   @NotNull
   public final ArrayBlockingQueue getQueue() {
      return this.queue;
   }

   @Override
   public void onEnable() {
      // Cleared before scheduling so that the first timer tick can start a pass.
      this.running.set(false);
      this.plugin.runAsyncTimer(this, delay, delay);
   }

   @Override
   public void run() {
      // If the previous pass has not finished, this tick does nothing.
      if(this.running.compareAndSet(false, true)) {
         BanDatabase db = (BanDatabase)this.plugin.getPluginByClass(BanDatabase.class);

         try {
            // The fuller the queue, the more entries are written in one pass.
            int level = this.getQueue().size() == capacity?4:(this.getQueue().size() >= capacity / 2?3:(this.getQueue().size() >= capacity / 4?2:(this.getQueue().size() >= capacity / 8?1:0)));
            // Levels map to batch sizes 40, 60, 256, 512 and 2048. For example, 600 queued entries
            // is at least 512 (capacity/4) but below 1024, so the level is 2 and at most 256
            // entries are written this pass.
            int batchSize;
            switch(level) {
            case 0:
               batchSize = 40;
               break;
            case 1:
               batchSize = 60;
               break;
            case 2:
               batchSize = 256;
               break;
            case 3:
               batchSize = 512;
               break;
            case 4:
               batchSize = 2048;
               break;
            default:
               ExceptionsKt.throwUnsupported();
               throw null;
            }

            // When the connection pool is near its limit and fewer than 256 entries are queued,
            // only one entry is written per pass.
            if(BanDatabase.isNearPoolLimit$default(db, 0, 1, null) && level == 0) {
               batchSize = 1;
            }

            try {
               Database session = db.openSession(false);
               Closeable closeable = (Closeable)session;
               Throwable failure = null;

               try {
                  // Polls until the queue is empty or batchSize entries have been saved. index
                  // counts from 1 up to last.
                  int index = 1;
                  int last = batchSize;
                  if(index <= last) {
                     while(true) {
                        StringTriple data = (StringTriple)this.queue.poll();
                        if(data == null) {
                           break;
                        }

                        PunishmentUtilsKt.saveHistory(session, data.getFirstValue(), data.getSecondValue(), data.getThirdValue(), false, false, 24, null);
                        if(index == last) {
                           break;
                        }

                        ++index;
                     }
                  }

               } catch (Throwable t) {
                  failure = t;
                  throw t;
               } finally {
                  // Closes the session in every case and attaches a close failure to any earlier
                  // throwable.
                  CloseableKt.closeFinally(closeable, failure);
               }
            } catch (Exception e) {
               // Ignorable SQLExceptions end the pass quietly. Any other exception reaches the
               // outer handler.
               if(!(e instanceof SQLException) || !db.isIgnorableError(e)) {
                  throw e;
               }
            }
         } catch (Exception e) {
            // Interruptions are not reported. All other failures go to handleError.
            if(!(e instanceof InterruptedException)) {
               db.handleError(e);
            }
         } finally {
            // Cleared in finally so that the next tick can run even after a failure.
            this.running.set(false);
         }
      }
   }

   @Override
   public void onReload() {
      // onEnable schedules a fresh timer after onDisable.
      this.onDisable();
      this.onEnable();
   }

   public BatchedWriteTask(@NotNull PluginHost plugin) {
      super(plugin);
   }
}
