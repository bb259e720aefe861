/*
 * Builds the first-page image URL from the query and the vqd token, then enqueues it on the
 * source's service with a ResultsCallback that carries the same URL.
 */
package text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import search.ImageResultsSource;
import search.ResultsCallback;

/**
 * Requests page 1 of the image results for query once the search tokens are known. The next
 * pages follow the results' next URL (ActionTask 10).
 */
public final class TokenConsumer {
    public final ImageResultsSource repository;
    public final String query;

    public TokenConsumer(ImageResultsSource repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    /** rqd is passed along but not needed by the request. */
    public void onTokens(String rqd, String vqd) {
        String encoded;
        try {
            // Form encoding turns spaces into '+', so "red car" goes into q as "red+car".
            encoded = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        String url = "i.js?l=wt-wt&o=json&q=" + encoded + "&vqd=" + vqd + "&f=,,,,,&p=1";
        repository.service.getResults(url).enqueue(new ResultsCallback(url, repository));
    }
}
