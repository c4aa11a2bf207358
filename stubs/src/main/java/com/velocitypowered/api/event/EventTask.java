// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.event;

public abstract class EventTask {

    public abstract void execute(Continuation continuation);

    public static EventTask async(final Runnable task) {
        return new EventTask() {
            @Override
            public void execute(Continuation continuation) {
                try {
                    task.run();
                } catch (Throwable t) {
                    continuation.resumeWithException(t);
                    return;
                }
                continuation.resume();
            }
        };
    }
}
