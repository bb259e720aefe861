package app.linklist;

import android.view.View;

import app.menu.ActionTask;
import app.menu.MainFragmentObserver;

/**
 * The links list under the name MainFragment uses; ActionTask reads the same object as l5.o_2.
 */
public final class RvLinksHolder extends l5.o_2 {
    public RvLinksHolder(View mcvRvLinks, MainFragmentObserver onLinkClick, MainFragmentObserver onLinkLongClick, ActionTask onClose) {
        super(mcvRvLinks, onLinkClick, onLinkLongClick, onClose);
    }
}
