/*
 * Base for runnables that either perform a work operation and record its outcome, or repost
 * themselves each animation frame on a gesture view; the constructor used sets kind, which picks
 * the mode. Work subclasses put their job in runInternal, and run() turns a normal return or any
 * Throwable into a state on the tracker. cancelWorkChain marks a work and every work depending on
 * it, then stops the root in the processor and the schedulers.
 */
package work.runnable;

import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.gms.internal.ads.uk;

import deps.DependencyLookup;

import java.util.LinkedList;
import java.util.List;

import state.OperationTracker;

import workapi.FailedState;
import workapi.OperationStates;
import workapi.WorkLog;

import workimpl.WorkManagerCore;
import workimpl.WorkProcessor;
import workimpl.WorkScheduler;
import workimpl.WorkerRunner;

public abstract class WorkCancelRunnable implements Runnable {

    public final int kind;
    /**
     * An OperationTracker in mode 0, and the GestureFrameLayout in mode 1.
     */
    public final Object target;

    public WorkCancelRunnable(GestureFrameLayout view) {
        kind = 1;
        target = view;
    }

    /**
     * Cancels the work with the given id and every work that depends on it,
     * then stops it in the processor and in all schedulers.
     */
    public static void cancelWorkChain(WorkManagerCore workManagerImpl, String id) {
        WorkDatabase database = workManagerImpl.database;
        uk workSpecDao = database.n();
        DependencyLookup dependencyDao = database.i();
        LinkedList idsToProcess = new LinkedList<>();
        idsToProcess.add(id);

        // Breadth-first walk over dependents. For A with dependents B and C, where C has dependent
        // D, the order is A, B, C, D. A work reached from two parents is visited twice.
        while (!idsToProcess.isEmpty()) {
            String current = (String) idsToProcess.remove();
            int state = workSpecDao.g(current);
            // States 3 and 4 are left as they are, but the dependents of such a work are still
            // queued.
            if (state != 3 && state != 4) {
                // set as cancelled
                workSpecDao.r(6, current);
            }
            idsToProcess.addAll(dependencyDao.getDependents(current));
        }

        WorkProcessor processor = workManagerImpl.processor;
        synchronized (processor.lock) {
            WorkLog.get().debug(WorkProcessor.TAG, "Processor cancelling " + id);
            // Only the root id is recorded and interrupted here, and only the root is passed to
            // the schedulers below.
            processor.cancelledIds.add(id);
            WorkerRunner foreground = (WorkerRunner) processor.foregroundWorkers.remove(id);
            // Captured before the interrupt, so stopForeground runs only when the work was a
            // foreground one.
            int isForegroundProcess = foreground != null ? 1 : 0;
            WorkProcessor.interrupt(id, foreground == null ? (WorkerRunner) processor.enqueuedWorkers.remove(id) : foreground);
            if (isForegroundProcess != 0) {
                processor.stopForeground();
            }
        }

        for (WorkScheduler scheduler : (List<WorkScheduler>) workManagerImpl.schedulers) {
            scheduler.cancel(id);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OperationTracker tracker = (OperationTracker) this.target;
                try {
                    this.runInternal();
                    // Any Throwable, errors included, ends as a FailedState instead of propagating
                    // out of run().
                    tracker.markState(OperationStates.SUCCESS);
                } catch (Throwable e) {
                    tracker.markState(new FailedState(e));
                }
                return;
            }
            default:
                if (shouldContinue()) {
                    View view = (GestureFrameLayout) this.target;
                    // Removing it first keeps at most one pending copy of this runnable on the
                    // view.
                    view.removeCallbacks(this);
                    view.postOnAnimation(this);
                }
                return;
        }
    }

    public WorkCancelRunnable() {
        kind = 0;
        target = new OperationTracker(5);
    }

    // Only asked by the animation runnables; the work runnables never reach it.
    public boolean shouldContinue() {
        return false;
    }

    public abstract void runInternal();
}
