/*
 * Retrofit interface whose single GET takes the full relative URL of a results page when it is
 * called.
 */
package search;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import twitch.angelandroidapps.tracerlightbox.data.entities.DdgImageResults;

/**
 * The image results service: one page of results for a URL relative to the search host.
 */
public interface ImageResultsService {
    @GET
    Call<DdgImageResults> getResults(@Url String url);
}
