// Stands in for com.google.android.gms.common.internal.Preconditions: d() is checkMainThread.
package h6;

import com.google.android.gms.common.internal.Preconditions;

public final class x_2 {
    public static void d(String message) {
        Preconditions.checkMainThread(message);
    }
}
