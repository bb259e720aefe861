package search;

/**
 * Holds the image search repository.
 */
public final class SearchRepository {
    public final ImageResultsSource x;

    public SearchRepository(ImageResultsSource repository) {
        this.x = repository;
    }
}
