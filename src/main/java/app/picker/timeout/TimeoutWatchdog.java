package app.picker.timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Thread started on construction: waits up to {@link #timeoutMillis} ms on the latch and, if it is
 * not released in time or the wait is interrupted, calls onTimeout() on the target if it is still
 * reachable and sets {@link #timedOut}.
 * The target is held only through a WeakReference.
 */
public final class TimeoutWatchdog extends Thread {
    /**
     * Only a weak reference is held, so the watchdog does not keep the target alive. A collected
     * target gets no call, and timedOut stays false.
     */
    public final WeakReference callbackRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(TimeoutTarget callback, long timeoutMillis) {
        this.callbackRef = new WeakReference(callback);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // The countdown starts at construction. Other code must count the latch down before
        // timeoutMillis elapses to stop onTimeout.
        start();
    }

    @Override
    public final void run() {
        final WeakReference callback = this.callbackRef;
        try {
            boolean completed = this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS);
            if (!completed) {
                Object value = callback.get();
                TimeoutTarget cb = (TimeoutTarget) value;
                if (cb != null) {
                    cb.onTimeout();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            Object value = callback.get();
            TimeoutTarget cb = (TimeoutTarget) value;
            if (cb != null) {
                cb.onTimeout();
                this.timedOut = true;
            }
        }
    }

}
