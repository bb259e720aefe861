package app.image;


/**
 * Scheduled with the value of owner.lastChange at the time of scheduling. If owner.lastChange has changed by the
 * time the task runs, the task does nothing.
 */
public final class DelayedHideTask implements Runnable {
    public final long token;
    public final FilterControlsHolder owner;

    public DelayedHideTask(long token, FilterControlsHolder owner) {
        this.token = token;
        this.owner = owner;
    }

    @Override
    public final void run() {
        FilterControlsHolder owner = this.owner;
        long currentToken = owner.lastChange;
        long token = this.token;
        if (token == currentToken) {
            owner.setExpanded(false);
        }
    }
}
