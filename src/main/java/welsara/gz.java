package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class gz extends Lambda implements Function0 {
    protected final DataFlushTask client;

    @Override
    public Object invoke() {
        return resolveBatchedWriteTask();
    }

    public final BatchedWriteTask resolveBatchedWriteTask() {
        return (BatchedWriteTask) this.client.plugin.getPluginByClass(BatchedWriteTask.class);
    }

    gz(DataFlushTask client) {
        super(0);
        this.client = client;
    }
}
