package welsara;

final class gz extends Lambda implements Function0 {
    protected final BatchedWriteClient client;

    @Override
    public Object invoke() {
        return resolveBatchedWriteTask();
    }

    public final BatchedWriteTask resolveBatchedWriteTask() {
        return (BatchedWriteTask) this.client.services.get(BatchedWriteTask.class);
    }

    gz(BatchedWriteClient client) {
        super(0);
        this.client = client;
    }
}
