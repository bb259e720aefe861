// Stands in for com.google.android.material.snackbar.Snackbar: f() is make() (long duration), h its context,
// i its view, B whether it shows an action, r the callbacks to add, g() show().
package c8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public final class k_2 {
    public final Snackbar snackbar;
    public final Context h;
    public final ViewGroup i;
    public boolean B;
    public List r;

    public k_2(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.h = snackbar.getContext();
        this.i = (ViewGroup) snackbar.getView();
    }

    public static k_2 f(View view, CharSequence text) {
        return new k_2(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public void g() {
        if (r != null) {
            for (Object callback : r) {
                snackbar.addCallback((BaseTransientBottomBar.BaseCallback<Snackbar>) callback);
            }
        }
        snackbar.show();
    }
}
