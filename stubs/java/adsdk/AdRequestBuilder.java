// Stands in for Google Mobile Ads' AdRequest.Builder (not served); an offline request carries nothing.
package adsdk;

public final class AdRequestBuilder {
    /**
     * flags is ignored, and unlike the real AdRequest.Builder there is no build().
     */
    public AdRequestBuilder(int flags) {
    }
}
