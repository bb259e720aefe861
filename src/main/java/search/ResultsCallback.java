/*
 * Retrofit callback for one image results request: each outcome ends in one call on the
 * ImageResultsSource, either onResults with the parsed page or onError with a text message, while
 * url only labels the log line.
 */
package search;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitch.angelandroidapps.tracerlightbox.data.entities.DdgImageResults;

/**
 * Receives one page of image results for url: the page goes to the repository's onResults; an
 * HTTP error, an empty body or a failure goes to its onError as a message.
 */
public final class ResultsCallback implements Callback<DdgImageResults> {
    public final String url;
    public final ImageResultsSource repository;

    public ResultsCallback(String url, ImageResultsSource repository) {
        this.url = url;
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<DdgImageResults> call, Response<DdgImageResults> response) {
        DdgImageResults results = response.body();
        // Both checks are needed: a 2xx reply with no body falls to the else branch and is
        // reported as HTTP 200 plus its status text, so onResults never receives null.
        if (response.isSuccessful() && results != null) {
            Log.d("Nova: DDG", "results " + results.getImageCount() + " for " + url);
            repository.onResults.invoke(results);
        } else {
            repository.onError.invoke("HTTP " + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<DdgImageResults> call, Throwable t) {
        String message = t.getMessage();
        // A throwable with no message is reported by its toString, so onError never gets null.
        repository.onError.invoke(message != null ? message : t.toString());
    }
}
