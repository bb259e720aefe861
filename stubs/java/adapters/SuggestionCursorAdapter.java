// Stands in for androidx's SimpleCursorAdapter under the name the code uses.
package adapters;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

public class SuggestionCursorAdapter extends SimpleCursorAdapter {
    public SuggestionCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }
}
