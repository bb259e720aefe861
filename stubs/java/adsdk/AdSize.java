// Stands in for Google Mobile Ads' AdSize (not served): a banner size in dp.
package adsdk;

/**
 * Plain fields replace the real getWidth() and getHeight(), and there are no presets such as
 * BANNER.
 */
public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
