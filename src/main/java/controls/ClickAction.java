/*
 * Click listener that invokes its ActionTask for kinds 5 and 6 and ignores clicks for every other
 * kind.
 */
package controls;

import android.view.View;

import app.menu.ActionTask;

/**
 * Runs an ActionTask on click: kind 5 is the close-image icon, kind 6 the flip icon.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final ActionTask action;

    public ClickAction(int kind, ActionTask action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5:
            case 6:
                this.action.invoke();
                return;
            // A listener made with any other kind does nothing when clicked.
            default:
                return;
        }
    }
}
