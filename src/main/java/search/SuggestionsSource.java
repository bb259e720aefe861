/*
 * Bundles the suggestion service, built once in the constructor through DuckImageProvider, with
 * the two untyped callbacks that receive its results or errors.
 */
package search;

import kotlin.jvm.functions.Function1;

import java.util.List;

import provider.DuckImageProvider;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import twitch.angelandroidapps.tracerlightbox.data.suggestions.GsonSuggestion;

/**
 * Search suggestions: the service on the search host, and the functions that receive a cursor of
 * suggestions or an error message (see callbacks.LoadCallback).
 */
public final class SuggestionsSource {

    /**
     * With encoded = true Retrofit puts q into the URL as given, so an unencoded space or
     * ampersand would break the query string.
     */
    public interface SuggestionService {
        /** q must be URL-encoded already; time only makes each request distinct. */
        @GET("ac/")
        Call<List<GsonSuggestion>> load(@Query(value = "q", encoded = true) String q, @Query("_") long time);
    }

    public final Function1 onCursor;
    public final Function1 onError;
    public final SuggestionService service;

    public SuggestionsSource(Function1 onCursor, Function1 onError) {
        this.onCursor = onCursor;
        this.onError = onError;
        this.service = DuckImageProvider.service(SuggestionService.class);
    }
}
