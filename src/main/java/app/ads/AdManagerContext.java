/*
 * Holds an AdManager together with a Context in two final fields, set once by the constructor.
 */
package app.ads;

import android.content.Context;

public final class AdManagerContext {
    public final AdManager manager;
    public final Context context;

    public AdManagerContext(AdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
