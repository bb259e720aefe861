// Stands in for Google Mobile Ads' AdRequest (not served); an offline request carries nothing.
package adsdk;

public final class AdRequestSpec {
    /**
     * The builder is ignored and nothing is stored, unlike AdRequest, which keeps keywords and
     * content URL.
     */
    public AdRequestSpec(AdRequestBuilder builder) {
    }
}
