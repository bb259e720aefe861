// Stands in for kotlinx's Dispatchers (its default dispatcher) under the name the code uses.
package coroutines;

import scheduling.Scheduler;

public final class DispatcherHolder {
    public static final Scheduler defaultScheduler = new Scheduler();
}
