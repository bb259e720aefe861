// Stands in for the fragment manager's own menu callbacks, the other kind MenuDispatcher serves.
package fragment;

public interface MenuCallbacks {
    void createOptionsMenu();

    boolean optionsItemSelected();

    void prepareOptionsMenu();
}
