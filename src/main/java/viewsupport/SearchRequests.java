/*
 * Wires the steps of an image search together: a token-fetching coroutine, a dispatcher that hands
 * its tokens to a TokenConsumer for the query, and the source's onError for failures, then
 * launches them as one BackgroundTask.
 */
package viewsupport;

import android.util.Log;

import app.tasks.BackgroundTask;

import app.image.ActionDispatcher;
import app.image.ImageWorkCoroutine;

import coroutines.CoroutineLauncher;

import mainthread.MainDispatcher;

import provider.DuckImageProvider;

import search.SearchRepository;

import search.ImageResultsSource;

import text.TokenConsumer;

import tokens.TokenHandler;

public final class SearchRequests {
    /**
     * Requests the first page of images for query. The token page is read off the main thread;
     * its tokens reach TokenConsumer, which requests page 1. A failure of either step goes to the
     * repository's onError. firstRequest is false for the one retry of a thin first page.
     */
    public static void requestImages(SearchRepository requests, String query, boolean firstRequest) {
        ImageResultsSource repository = requests.source;
        Log.d("Nova: DDG", (firstRequest ? "request " : "retry ") + query);
        ImageWorkCoroutine tokenTask = new ImageWorkCoroutine(new DuckImageProvider(), query, null, 1);
        ActionDispatcher onTokens = new ActionDispatcher(8, new TokenHandler(new TokenConsumer(repository, query)));
        // The new scope runs on the main dispatcher, so BackgroundTask moves the token fetch to IO
        // while onTokens and onError run back on the main thread.
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcher.dispatcher), null,
                new BackgroundTask(onTokens, repository.onError, tokenTask, null), 3);
    }
}
