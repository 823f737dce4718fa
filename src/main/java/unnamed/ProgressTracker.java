/*
 * Records the latest progress values from onProgress and sends message code 1 to the dispatcher's
 * handler; getCurrent and getTotal return the stored values. The id argument is ignored.
 */
package unnamed;

public class ProgressTracker implements ProgressListener {
    public long current;
    public final ProgressDispatcher handler;
    public long total;

    public long getCurrent() {
        return this.current;
    }

    public long getTotal() {
        return this.total;
    }

    public ProgressTracker(ProgressDispatcher dispatcher) {
        this.handler = dispatcher;
    }

    @Override
    public void onProgress(String id, long current, long total) {
        this.current = current;
        this.total = total;
        ProgressDispatcher.getHandler(this.handler).obtainMessage(1).sendToTarget();
    }
}
