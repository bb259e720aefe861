// Stands in for Kotlin's conversion of a function into a View.OnClickListener: a click invokes it.
package bd;

import android.view.View;

import cb.a_2;

public final class j implements View.OnClickListener {
    public final int kind;
    public final a_2 function;

    public j(int kind, a_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onClick(View view) {
        function.a();
    }
}
