/*
 * Wraps the ImageResultsSource that search requests go through.
 */
package search;

/**
 * Holds the image search repository.
 */
public final class SearchRepository {
    public final ImageResultsSource source;

    public SearchRepository(ImageResultsSource repository) {
        this.source = repository;
    }
}
