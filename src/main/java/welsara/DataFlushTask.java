/*
 * Buffers name, uuid and address triples and works them off on an asynchronous host timer, running
 * an AltAccountNoticeTask for each one. enqueue adds entries to a bounded queue. run drains a
 * batch whose size grows with the queue length, and stops early when the head entry overlaps a
 * write still pending in the lazily created BatchedWriteTask. An AtomicBoolean keeps runs from
 * overlapping. onReload clears the queue and resets that flag before enabling again.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataFlushTask extends PluginComponent implements Runnable {

	/**
	 * Built on the first writeTask call, from a BatchedWriteTaskSupplier bound to this task.
	 */
	private final Lazy lazyWriteTask;
	private final ArrayBlockingQueue queue;
	private final AtomicBoolean running;
	// the timer is started once: a reload enables again, and the host stops the timer with the plug-in
	private boolean scheduled;
	private static String[] messages;

	private final BatchedWriteTask writeTask()
	{
		return (BatchedWriteTask) this.lazyWriteTask.getValue();
	}

	@Override
	public void onEnable() {
		ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);

	    config.load();
		// The shorter interval, 30 instead of 80, is used only when the configured maximum
		// connections exceed one.
		long taskInterval = longInterval;
	    if (config.getConfig().getMaxConnections() > 1) {
	      taskInterval = shortInterval;
	    }

	    if (!this.scheduled) {
	      this.scheduled = true;
	      this.plugin.runAsyncTimer(this, taskInterval, taskInterval);
	    }
	 }

	@Override
	public void onDisable()
	{
	      this.queue.clear();
	      this.running.set(false);
	}

	@Override
	public void onReload() {
	      this.onDisable();
	      this.onEnable();
	}

	@Override 
	public void run() {

		// Only one run proceeds at a time; a timer tick that arrives while another run holds the
		// flag does nothing.
		if (this.running.compareAndSet(false, true)) {
			BanDatabase database = (BanDatabase) this.plugin.getPluginByClass(BanDatabase.class);
			try {

				// the fuller the queue, the more entries are written per run
				int queueSize = getQueue(this).size();
				int level;
				// Example: 150 queued entries give level 2, so up to 50 entries are handled this
				// run; 300 entries give level 3 and 80.
				if (queueSize >= 256) {
					level = 3;
				} else if (queueSize >= 128) {
					level = 2;
				} else {
					level = queueSize >= 64 ? 1 : 0;
				}

				int batchSize;
				switch(level) {
					case 0:
						batchSize = 20;
						break;
					case 1:
						batchSize = 40;
						break;
					case 2:
						batchSize = 50;
						break;
					case 3:
						batchSize = 80;
						break;
					default:
						ExceptionsKt.throwUnsupported();
						throw null;
				}

				int batches = batchSize;
				// When the database reports it is near its pool limit, work is skipped unless the
				// queue is at level 3, that is 256 or more entries.
				if (!database.isNearPoolLimit(2) || level > 2) {
					int i = 1;
					if (i <= batches) {
						while(true) {
							while(true) {
								StringTriple next = (StringTriple) this.queue.peek();
								if (next == null) {
									return;
								}

								// The head stays in place and the whole run ends, so the entries
								// behind it wait for the next tick instead of being reordered.
								if (this.isDuplicate(next)) {
									return;
								}

								StringTriple polled = (StringTriple) this.queue.poll();
								// If another thread took the peeked entry first, a different entry
								// was removed. If that entry clashes with a pending write, it goes
								// back to the tail of the queue.
								if (polled != next && this.isDuplicate(polled)) {
									this.queue.offer(polled);
									return;
								}

								Intrinsics.checkNotNullExpressionValue(polled, messages[0]);
								// The notice task runs synchronously on this timer thread, one
								// entry at a time.
								new AltAccountNoticeTask(this.plugin, polled.getFirstValue(), polled.getSecondValue(), polled.getThirdValue()).run();

								if (i == batches) {
									return;
								}

								++i;
							}
						}
					}
				}
			} catch (Exception e) {
				// An interruption ends the run quietly; the finally block still clears the running
				// flag.
				if (e instanceof InterruptedException) {
					return;
				}

				database.handleError(e);
			} finally {
				this.running.set(false);
			}
		}
	}

	// true when a pending write shares any of its values with the given entry
	private final boolean isDuplicate(StringTriple entry) {
		Iterable pending = (Iterable) this.writeTask().getQueue();
		if (pending instanceof Collection && ((Collection) pending).isEmpty()) {
			return false;
		} else {
			Iterator iterator = pending.iterator();

			StringTriple other;
			// Values are compared with null-aware equality, so two entries that both lack an
			// address count as a match.
			do {
				if (!iterator.hasNext()) {
					return false;
				}

				other = (StringTriple) iterator.next();
			} while(!(Intrinsics.areEqual(other.getFirstValue(), entry.getFirstValue()) ||
					Intrinsics.areEqual(other.getSecondValue(), entry.getSecondValue()) ||
					Intrinsics.areEqual(other.getThirdValue(), entry.getThirdValue()))
			);

			return true;
		}
	}

	public final void enqueue(@Nullable String name, @Nullable String uuid, @Nullable String ip) {
		RecentKeyCache recentKeys = (RecentKeyCache) this.plugin.getPluginByClass(RecentKeyCache.class);
		ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
	    // Entries are added only when the config is in scope and tryAcquire for this uuid returns
	    // false. In that case name and uuid must be non-null, or a NullPointerException is thrown.
	    if (config.getConfig().isInScope() && !recentKeys.tryAcquire((byte)0, uuid)) {
	      Intrinsics.checkNotNull(name);
	      Intrinsics.checkNotNull(uuid);
	      // offer on a full queue of 512 entries returns false and the entry is dropped; the debug
	      // line below is written either way.
	      this.queue.offer(new StringTriple(name, PlayerUtils.normalizeUuid(uuid), ip));

	      if (config.isDebugEnabled()) {
	    	 config.debug((Object) (messages[1] + name));
	      }
	    }
	}

	public static final ArrayBlockingQueue getQueue(DataFlushTask task) {
	    return task.queue;
	}

	public DataFlushTask(@NotNull PluginHost plugin) {
	      super(plugin);
	      this.lazyWriteTask = LazyKt.lazy((Function0) new BatchedWriteTaskSupplier(this));
	      this.queue = new ArrayBlockingQueue(capacity);
	      this.running = new AtomicBoolean();
	}

	protected static final Helpers companion;
	protected static final int capacity = 512;
	protected static final long shortInterval = 30L;
	protected static final long longInterval = 80L;

	static {
		initMessages();
		companion = new Helpers(null);
	}

	private static final void initMessages() {
		messages = new String[]{StringDecoder.decode("", 1544580765), StringDecoder.decode("", -1191805234)};
	}

}
