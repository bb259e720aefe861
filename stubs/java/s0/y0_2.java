// Stands in for the system-bars behaviour calls on WindowInsetsController: x() shows bars transiently
// by swipe (while hidden), z() restores the default.
package s0;

import android.view.WindowInsetsController;

public final class y0_2 {
    public static void x(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void z(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
    }
}
