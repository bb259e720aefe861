// Stands in for kotlinx's Dispatchers.Main under the name the code uses.
package mainthread;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class MainDispatcher {
    // A plain main-thread Handler, not Dispatchers.Main's asynchronous one: results then queue behind
    // what the caller posted before them (such as the progress bar shown after a search starts).
    public static final MainCoroutineDispatcher dispatcher = HandlerDispatcherKt.from(new Handler(Looper.getMainLooper()));
}
