// Stands in for the snackbar's action click: the listener runs, then the snackbar is dismissed.
package bd;

import android.view.View;

import c8.k_2;

public final class b_2 implements View.OnClickListener {
    public final k_2 snackbar;
    public final int kind;
    public final View.OnClickListener listener;

    public b_2(k_2 snackbar, int kind, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.snackbar.dismiss();
    }
}
