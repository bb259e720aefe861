// Stands in for Google Mobile Ads' OnInitializationCompleteListener (not served).
package adsdk;

public abstract class InitializationListener {
    /**
     * Takes no status, unlike the real onInitializationComplete(InitializationStatus).
     */
    public abstract void initialize();
}
