/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and forwards each change to it.
 * Equality and hash code follow the wrapped function, not the wrapper or its kind, so two wrappers
 * around equal functions match. The default kind needs the function to be an ActionDispatcher and
 * fails with ClassCastException otherwise.
 */
package angel.viewmodel;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import app.image.ActionDispatcher;

public final class ObserverWrapper implements Observer {
    /**
     * Controls only whether the delegate is cast to ActionDispatcher; kinds 0 and 1 behave the
     * same.
     */
    public final int kind;
    public final Function1 delegate;

    public ObserverWrapper(Function1 callback, int kind) {
        this.kind = kind;
        this.delegate = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Function1 callback = this.delegate;
        switch (kind) {
            case 0:
                callback.invoke(obj);
                break;
            case 1:
                callback.invoke(obj);
                break;
            default:
                ((ActionDispatcher) callback).invoke(obj);
                break;
        }
    }

    public final Function1 getDelegate() {
        switch (this.kind) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            default:
                return (ActionDispatcher) this.delegate;
        }
    }

    /**
     * Any ObserverWrapper whose delegate equals this one's is equal, whatever its kind.
     * ObservableState.observe compares observers by identity and does not use this.
     */
    @Override
    public final boolean equals(Object obj) {
        int kind = this.kind;
        Function1 value = this.delegate;
        switch (kind) {
            case 0: {
                if (!(obj instanceof Observer) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                Function1 delegate = ((ObserverWrapper) obj).getDelegate();
                return value.equals(delegate);
            }
            case 1: {
                if (!(obj instanceof Observer) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                Function1 delegate = ((ObserverWrapper) obj).getDelegate();
                return value.equals(delegate);
            }
            default: {
                if (!(obj instanceof Observer) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                return ((ActionDispatcher) value).equals(((ObserverWrapper) obj).getDelegate());
            }
        }
    }

    /**
     * Uses the delegate's hash so that it stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
            case 1:
                return this.delegate.hashCode();
            default:
                return ((ActionDispatcher) this.delegate).hashCode();
        }
    }
}
