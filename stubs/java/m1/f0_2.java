// Stands in for androidx.fragment.app.FragmentManager under the name the code uses.
package m1;

import androidx.fragment.app.FragmentManager;

public final class f0_2 {
    public final FragmentManager manager;

    public f0_2(FragmentManager manager) {
        this.manager = manager;
    }
}
