/*
 * Wraps one loaded ad unit for the manager: show builds a dialog with this object as its dismiss
 * listener, and the dismissal both frees the manager's slot and starts the next load, so each
 * shown ad is followed by one new load.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * A loaded interstitial. show(activity) shows it as a plain dismissible dialog; once it is dismissed
 * the manager drops it and loads the next one.
 */
public final class LoadedInterstitial implements DialogInterface.OnDismissListener {
    public final AdManager manager;
    public final Context context;
    public final String adUnitId;

    public LoadedInterstitial(AdManager adManager, Context context, String adUnitId) {
        this.manager = adManager;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final void show(Activity activity) {
        Log.d("Lumen: amob", "showing interstitial " + this.adUnitId);
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle("Test ad")
            .setMessage(this.adUnitId)
            .setPositiveButton(android.R.string.ok, null)
            .create();
        // Any dismissal, by the OK button, back or a touch outside, ends in onDismiss.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("Lumen: amob", "interstitial dismissed");
        // The slot is cleared only if it still holds this ad, so an ad loaded while this one was
        // showing is kept.
        if (this.manager.interstitialAd == this) {
            this.manager.interstitialAd = null;
        }
        // Runs on every dismissal, whether or not the slot was cleared.
        this.manager.loadInterstitial(this.context);
    }
}
