// Stands in for androidx.gridlayout.widget.GridLayout under the name the code uses.
package grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.gridlayout.widget.GridLayout;

public class GridLayoutCompat extends GridLayout {
    public GridLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
