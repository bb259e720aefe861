package angel.viewmodel;

import androidx.lifecycle.g0_2;

import functions.OneArgFunction;

import app.image.ActionDispatcher;

/**
 * Forwards each value to its delegate. Kinds 0 and 1 call it directly; any other kind requires an
 * ActionDispatcher delegate.
 */
public final class ObserverWrapper implements g0_2 {
    public final int kind;
    public final OneArgFunction delegate;

    public ObserverWrapper(OneArgFunction callback, int kind) {
        this.kind = kind;
        this.delegate = callback;
    }

    /** Takes a Kotlin function, such as MainFragmentObserver, as the delegate. */
    public ObserverWrapper(kotlin.jvm.functions.Function1 callback, int kind) {
        this(callback::invoke, kind);
    }

    @Override
    public final void a(Object obj) {
        int kind = this.kind;
        OneArgFunction callback = this.delegate;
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

    public final OneArgFunction getDelegate() {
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
     * Equality compares only the delegates, not kind, so two wrappers around the same callback are
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        int kind = this.kind;
        OneArgFunction value = this.delegate;
        switch (kind) {
            case 0: {
                if (!(obj instanceof g0_2) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                OneArgFunction delegate = ((ObserverWrapper) obj).getDelegate();
                return value.equals(delegate);
            }
            case 1: {
                if (!(obj instanceof g0_2) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                OneArgFunction delegate = ((ObserverWrapper) obj).getDelegate();
                return value.equals(delegate);
            }
            default: {
                if (!(obj instanceof g0_2) || !(obj instanceof ObserverWrapper)) {
                    return false;
                }
                return ((ActionDispatcher) value).equals(((ObserverWrapper) obj).getDelegate());
            }
        }
    }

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
