/*
 * Keeps the two result callbacks together with a results service.
 */
package search;

import kotlin.jvm.functions.Function1;

import provider.DuckImageProvider;

/**
 * The image search repository: the results service on the search host, and the functions that
 * receive a page of results (a DdgImageResults) or an error message (a String).
 */
public final class ImageResultsSource {
    public final Function1 onResults;
    public final Function1 onError;
    public final ImageResultsService service;

    public ImageResultsSource(Function1 onResults, Function1 onError) {
        this.onResults = onResults;
        this.onError = onError;
        // The service is built once per source, on the baseUrl current at construction.
        this.service = DuckImageProvider.service(ImageResultsService.class);
    }
}
