/*
 * A DrawerLayout whose two touch hooks both return false, so it never takes touches from its
 * children and user drags cannot move a drawer. Drawers can still be opened and closed from code.
 */
package twitch.angelandroidapps.tracerlightbox.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public final class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
