/*
 * Hides a dialog and then runs an action: invoke sets the controller's visible state to false
 * before it runs the action. All three kinds perform the same two steps, so kind changes nothing.
 */
package app.image;

import kotlin.Unit;
import dialog.DialogController;
import functions.ZeroArgFunction;
import app.menu.ActionTask;

public final class DismissAction implements ZeroArgFunction {
    public final int kind;
    public final DialogController controller;
    public final ZeroArgFunction action;

    public DismissAction(DialogController controller, ZeroArgFunction action, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Each branch casts action to ActionTask, so it must be one.
        switch (this.kind) {
            case 0:
                this.controller.visibleState.setValue(false);
                ((ActionTask) this.action).run();
                break;
            case 1:
                this.controller.visibleState.setValue(false);
                ((ActionTask) this.action).run();
                break;
            default:
                this.controller.visibleState.setValue(false);
                ((ActionTask) this.action).run();
                break;
        }
        return Unit.INSTANCE;
    }
}
