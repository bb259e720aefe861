/*
 * Lazily creates the one ConsentManager held in its static instance field. The field is checked
 * once without a lock and again under this object's lock, so callers that share this object build
 * it only once, and the first caller's context is the one used.
 */
package util;

import android.content.Context;

import app.ads.ConsentManager;

/**
 * Hands out the one ConsentManager of the process, made on first use.
 */
public class ObjectPool {
    public final int kind;

    public ObjectPool(int i) {
        this.kind = i;
    }

    public final ConsentManager getInstance(Context context) {
        ConsentManager consentManager = ConsentManager.instance;
        if (consentManager == null) {
            synchronized (this) {
                consentManager = ConsentManager.instance;
                if (consentManager == null) {
                    consentManager = new ConsentManager(context);
                    ConsentManager.instance = consentManager;
                }
            }
        }
        return consentManager;
    }
}
