/*
 * Forwards session queries to a delegate manager held in an atomic reference, and falls back to a
 * shared no-op session or false while that reference is null. Opening a native session is never
 * done here directly: it is logged at verbose level and queued on the dispatcher, which the
 * constructor also hands a callback wrapping this instance.
 */
package crash.nativesession;

import a9.k1_2;

import android.util.Log;

import com.google.android.gms.internal.measurement.j;

import e8.z_2;

import java.util.concurrent.atomic.AtomicReference;

import r8.o_2;

public final class NativeSessionManager {
    public static final NativeSession NO_OP_SESSION = new NativeSession();
    /**
     * Starts empty, so until something stores a delegate every query takes the fallback path.
     */
    public final AtomicReference<NativeSessionManager> sessionRef = new AtomicReference<>(null);
    public final o_2 dispatcher;

    public NativeSessionManager(o_2 provider) {
        this.dispatcher = provider;
        provider.a(new z_2(12, this));
    }

    public final NativeSession getSession(String sessionId) {
        NativeSessionManager session = this.sessionRef.get();
        return session == null ? NO_OP_SESSION : session.getSession(sessionId);
    }

    public final boolean isSessionOpen() {
        NativeSessionManager session = this.sessionRef.get();
        return session != null && session.isSessionOpen();
    }

    public final boolean isSessionOpenFor(String sessionId) {
        NativeSessionManager session = this.sessionRef.get();
        return session != null && session.isSessionOpenFor(sessionId);
    }

    public final void openNativeSession(String sessionId, long timestamp, k1_2 settingsProvider) {
        String msg = j.o("Deferring native open session: ", sessionId);
        // Level 2 is Log.VERBOSE, so the message is built on every call but printed only when
        // verbose logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
        this.dispatcher.a(new a5.j(sessionId, timestamp, settingsProvider));
    }
}
