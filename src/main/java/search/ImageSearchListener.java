package search;

/**
 * listeners.DoSearchEvent under the name ImageActionAdapter uses.
 */
public interface ImageSearchListener extends listeners.DoSearchEvent {
}
