package search;

/**
 * listeners.DoSuggestionEvent under the name ImageActionAdapter uses.
 */
public interface ImageMenuListener extends listeners.DoSuggestionEvent {
}
