package app.image;

import com.google.android.gms.internal.ads.fj0;

/**
 * Scheduled with the value of owner.v at the time of scheduling. If owner.v has changed by the
 * time the task runs, the task does nothing.
 */
public final class DelayedHideTask implements Runnable {
    public final long token;
    public final fj0 owner;

    public DelayedHideTask(long token, fj0 owner) {
        this.token = token;
        this.owner = owner;
    }

    @Override
    public final void run() {
        fj0 owner = this.owner;
        long currentToken = owner.v;
        long token = this.token;
        if (token == currentToken) {
            owner.a(false);
        }
    }
}
