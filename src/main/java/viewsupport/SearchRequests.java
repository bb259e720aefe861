package viewsupport;

import android.util.Log;

import androidx.lifecycle.o0_2;

import app.image.ActionDispatcher;
import app.image.ImageWorkCoroutine;

import coroutines.CoroutineLauncher;

import mainthread.MainDispatcher;

import provider.DuckImageProvider;

import s0.u0_2;

import t6.a_2;

import text.TokenConsumer;

import tokens.TokenHandler;

public final class SearchRequests {
    /**
     * Requests the first page of images for query. The token page is read off the main thread;
     * its tokens reach TokenConsumer, which requests page 1. A failure of either step goes to the
     * repository's onError. firstRequest is false for the one retry of a thin first page.
     */
    public static void requestImages(u0_2 requests, String query, boolean firstRequest) {
        a_2 repository = requests.x;
        Log.d("Nova: DDG", (firstRequest ? "request " : "retry ") + query);
        ImageWorkCoroutine tokenTask = new ImageWorkCoroutine(new DuckImageProvider(), query, null, 1);
        ActionDispatcher onTokens = new ActionDispatcher(8, new TokenHandler(new TokenConsumer(repository, query)));
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcher.dispatcher), null,
                new o0_2(onTokens, repository.onError, tokenTask, null), 3);
    }
}
