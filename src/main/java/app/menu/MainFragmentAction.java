package app.menu;

/**
 * The name MainFragment builds its actions under; they are ActionTasks.
 */
public final class MainFragmentAction extends ActionTask {
    public MainFragmentAction(MainFragment fragment, int actionId) {
        super(fragment, actionId);
    }
}
