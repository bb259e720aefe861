// Stands in for androidx.drawerlayout.widget.DrawerLayout under the name the code uses.
package drawer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutCompat extends DrawerLayout {
    public DrawerLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
