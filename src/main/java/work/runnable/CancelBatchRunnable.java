/*
 * Cancels, in one database transaction, every work chain whose id appears in a list queried from
 * the work DAO, and kind2 selects which query runs. Each id goes through cancelWorkChain, so its
 * dependents are cancelled too. Only mode 0 asks the schedulers to plan work again afterwards.
 */
package work.runnable;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

import workimpl.ScheduleHelper;
import workimpl.WorkManagerCore;

public final class CancelBatchRunnable extends WorkCancelRunnable {
    public final int kind2;
    public final WorkManagerCore workManagerImpl;

    public CancelBatchRunnable(WorkManagerCore workManagerImpl, int kind2) {
        super();
        this.kind2 = kind2;
        this.workManagerImpl = workManagerImpl;
    }

    @Override
    public final void runInternal() {
        // Mode 0 reads its ids from n().i() and reschedules afterwards. Any other value reads them
        // from n().h() and does not reschedule.
        switch (this.kind2) {
            case 0: {
                WorkManagerCore workManager = this.workManagerImpl;
                WorkDatabase database = workManager.database;
                // One transaction covers the whole batch. If any cancel throws,
                // setTransactionSuccessful is skipped, and endTransaction rolls back every state
                // change.
                database.beginTransaction();

                try {
                    ArrayList ids = database.n().i();
                    int size = ids.size();
                    int index = 0;
                    while (index < size) {
                        Object id = ids.get(index);
                        index++;
                        WorkCancelRunnable.cancelWorkChain(workManager, (String) id);
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                // Runs only after the transaction has ended, so scheduling reads committed states.
                // An exception above skips this call and reaches run(), which records a failed
                // state.
                ScheduleHelper.schedule(workManager.configuration, workManager.database, workManager.schedulers);
                return;
            }
            default: {
                WorkManagerCore workManager = this.workManagerImpl;
                WorkDatabase database = workManager.database;
                database.beginTransaction();

                try {
                    ArrayList ids = database.n().h();
                    int size = ids.size();
                    int index = 0;
                    while (index < size) {
                        Object id = ids.get(index);
                        index++;
                        WorkCancelRunnable.cancelWorkChain(workManager, (String) id);
                    }

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return;
            }
        }

    }

}
