// Stands in for androidx.lifecycle.AndroidViewModel: c() is getApplication().
package androidx.lifecycle;

import android.app.Application;
import android.content.Context;

public class a_2 extends AndroidViewModel {
    public a_2(Application application) {
        super(application);
    }

    public Context c() {
        return getApplication();
    }
}
