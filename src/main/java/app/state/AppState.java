package app.state;

/**
 * The main screen's local state. MainFragment creates it once its view is built; the lock handler
 * does nothing before that.
 */
public final class AppState {
}
