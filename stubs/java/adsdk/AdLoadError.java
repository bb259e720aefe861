// Stands in for Google Mobile Ads' LoadAdError (not served).
package adsdk;

/**
 * Public fields stand in for the real getCode() and getMessage(), and no domain or response info
 * is kept.
 */
public final class AdLoadError {
    public final int code;
    public final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdLoadError{code=" + code + ", message=" + message + "}";
    }
}
