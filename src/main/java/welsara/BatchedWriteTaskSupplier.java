package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BatchedWriteTaskSupplier extends Lambda implements Function0 {
    protected final DataFlushTask flushTask;

    @Override
    public Object invoke() {
        return resolveBatchedWriteTask();
    }

    public final BatchedWriteTask resolveBatchedWriteTask() {
        return (BatchedWriteTask) this.flushTask.plugin.getPluginByClass(BatchedWriteTask.class);
    }

    BatchedWriteTaskSupplier(DataFlushTask flushTask) {
        super(0);
        this.flushTask = flushTask;
    }
}
