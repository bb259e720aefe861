/*
 * Acts as a one-argument Kotlin function whose behavior depends on kind. Kinds 0 and 1 set one of
 * the two flags of an ObservableState from whether a given MutableLiveData holds a value. Any
 * other kind starts loading work in MainViewModel for a fetched HTML document. owner and extra are
 * cast per kind, and invoke always returns Unit.
 */
package angel.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import app.tasks.BackgroundTask;

import kotlin.jvm.internal.Intrinsics;

import coroutines.CoroutineLauncher;

import org.jsoup.nodes.Document;

import kotlin.jvm.functions.Function1;

import app.image.ActionDispatcher;
import app.image.ImageWorkCoroutine;

import mainthread.MainDispatcher;

import kotlin.Unit;

public final class DocumentCallback implements Function1 {
    /**
     * 0 and 1 select the flag updates; any other value selects the document branch.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public DocumentCallback(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p) {
        Unit result = Unit.INSTANCE;
        Object view = this.extra;
        Object model = this.owner;
        switch (this.kind) {
            case 0: {
                ObservableState wrapper = (ObservableState) model;
                // The argument p is ignored here; the flag follows the current value of the
                // LiveData in extra, so a null value clears it.
                boolean hasData = ((MutableLiveData) view).getValue() != null;
                wrapper.hasValueA = hasData ? true : false;
                wrapper.dispatchActiveState();
                break;
            }
            case 1: {
                ObservableState wrapper = (ObservableState) model;
                boolean hasData = ((MutableLiveData) view).getValue() != null;
                wrapper.hasValueB = hasData ? true : false;
                wrapper.dispatchActiveState();
                break;
            }
            default: {
                MainViewModel viewModel = (MainViewModel) model;
                String url = (String) view;
                Document document = (Document) p;
                // In this branch extra is the page URL and p the parsed Document. Two coroutines
                // start on a scope over the main dispatcher, one for image work on the URL and
                // document and one for the document load; their jobs overwrite imageJob and
                // documentJob. A null document only logs the URL.
                if (document != null) {
                    SearchCallback loadingCallback = new SearchCallback(viewModel, 3);
                    SearchCallback errorCallback = new SearchCallback(viewModel, 4);
                    Intrinsics.checkNotNull(url, "url");
                    ImageWorkCoroutine coroutine = new ImageWorkCoroutine(url, document, null, 2);
                    viewModel.imageJob = CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcher.dispatcher), null, new BackgroundTask(new ActionDispatcher(11, loadingCallback), new ActionDispatcher(12, errorCallback), coroutine, null), 3);
                    SearchCallback cleanupCallback = new SearchCallback(viewModel, 5);
                    SearchCallback failureCallback = new SearchCallback(viewModel, 6);
                    loading.DocumentLoadTask coroutine2 = new loading.DocumentLoadTask(document, null, 0);
                    BackgroundTask launcher = new BackgroundTask(new ActionDispatcher(13, cleanupCallback), new ActionDispatcher(14, failureCallback), coroutine2, null);
                    viewModel.documentJob = CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcher.dispatcher), null, launcher, 3);
                } else {
                    Log.d("Angel: ViewM", "document is null " + url);
                }
                break;
            }
        }
        return result;
    }
}
