/*
 * Marks one work chain cancelled inside a transaction, then asks the schedulers to plan the
 * remaining work.
 */
package work.runnable;

import java.util.UUID;

import storage.DatabaseBase;

import workimpl.ScheduleHelper;
import workimpl.WorkManagerCore;

/**
 * Cancels the work with the given id together with the work depending on it.
 */
public final class StopWorkRunnable extends WorkCancelRunnable {
    public final WorkManagerCore workManagerImpl;
    public final UUID workSpecId;

    public StopWorkRunnable(WorkManagerCore workManagerImpl, UUID workSpecId) {
        super();
        this.workManagerImpl = workManagerImpl;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void runInternal() {
        WorkManagerCore workManager = this.workManagerImpl;
        DatabaseBase database = workManager.database;
        // If setTransactionSuccessful is never reached, endTransaction discards the state writes.
        database.beginTransaction();

        try {
            // The UUID's string form is the key that cancelWorkChain looks up.
            WorkCancelRunnable.cancelWorkChain(workManager, this.workSpecId.toString());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Skipped when the cancel throws, because the exception leaves runInternal before this
        // line.
        ScheduleHelper.schedule(workManager.configuration, workManager.database, workManager.schedulers);
    }
}
