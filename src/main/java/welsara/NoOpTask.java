package welsara;

import java.util.concurrent.ScheduledExecutorService;

final class NoOpTask extends ScheduledTask2 {
    @Override
    void schedule(final ScheduledExecutorService service, final long timeoutInMillis) {
    }
    
    @Override
    public void run() {
    }
    
    @Override
    public void cancel() {
    }
}
