/*
 * Glide bitmap transformation that maps each pixel's red, green and blue through a 3x4 colour
 * matrix and keeps alpha. transform takes a fresh matrix from matrixOf, blends it toward the
 * identity by level, then writes the image row by row into a pooled bitmap. equals, hashCode and
 * the disk cache key depend only on level and type.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import filter.FilterType;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Renders a colour filter over the image. level (0..255) is the strength: 0 leaves the image as it
 * is, 255 applies the filter fully, values between blend the two.
 */
public final class ImageFilterTransformation extends BitmapTransformation {
    public static final String ID = "transform.ImageFilterTransformation.1";

    public final int level;
    public final FilterType type;

    public ImageFilterTransformation(Context context, int level, FilterType type) {
        this.level = level;
        this.type = type;
    }

    /** The filter as a 3x4 colour matrix (rows r, g, b; columns r, g, b, offset). */
    public static float[] matrixOf(FilterType type) {
        // A new array is returned on every call because transform overwrites it in place; a shared
        // array would be blended again on each use.
        switch (type) {
            case GREY_SCALE:
                // Every row is the same weighted sum of r, g and b, so all three channels get the
                // same grey.
                return new float[]{0.299f, 0.587f, 0.114f, 0f, 0.299f, 0.587f, 0.114f, 0f, 0.299f, 0.587f, 0.114f, 0f};
            case INVERSE:
                return new float[]{-1f, 0f, 0f, 255f, 0f, -1f, 0f, 255f, 0f, 0f, -1f, 255f};
            case RED:
                // Only the red row passes its input, so at full strength green and blue become 0.
                return new float[]{1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
            case GREEN:
                return new float[]{0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 0f};
            case BLUE:
                return new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f};
            // Each SHADE_ type zeroes its own channel and keeps the other two unchanged.
            case SHADE_RED:
                return new float[]{0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f};
            case SHADE_GREEN:
                return new float[]{1f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f};
            default: // SHADE_BLUE
                return new float[]{1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 0f};
        }
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A strength of zero or less skips all work and returns the input bitmap itself.
        if (this.level <= 0) {
            return toTransform;
        }
        // Levels above 255 act as 255. Example: level 128 gives t of about 0.502, so the INVERSE
        // red row becomes about -0.004, 0, 0, 128, and r 200 maps to 127, which is halfway to mid
        // grey.
        float t = Math.min(this.level, 255) / 255f;
        float[] m = matrixOf(this.type);
        // blend the filter with the identity matrix by the strength
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                float identity = row == col ? 1f : 0f;
                m[row * 4 + col] = identity + (m[row * 4 + col] - identity) * t;
            }
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pooled bitmap may hold old pixels, but every row is overwritten below. A null config
        // falls back to ARGB_8888.
        Bitmap result = pool.get(width, height, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(toTransform.hasAlpha());
        int[] line = new int[width];
        for (int y = 0; y < height; y++) {
            toTransform.getPixels(line, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = line[x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3]);
                int ng = clamp(m[4] * r + m[5] * g + m[6] * b + m[7]);
                int nb = clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
                // The alpha byte is carried over unchanged; only the colour bytes are replaced.
                line[x] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
            }
            result.setPixels(line, 0, width, 0, y, width, 1);
        }
        return result;
    }

    private static int clamp(float value) {
        // Rounds to the nearest value and pins it to the byte range: 254.6 gives 255 and -3 gives
        // 0.
        return value <= 0f ? 0 : (value >= 255f ? 255 : Math.round(value));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageFilterTransformation)) {
            return false;
        }
        ImageFilterTransformation other = (ImageFilterTransformation) o;
        return other.level == this.level && other.type == this.type;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal transformations hash
        // alike.
        return ID.hashCode() * 31 * 31 + this.level * 31 + this.type.ordinal();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The ID and the two big-endian ints form the cache key, so renaming ID or reordering
        // FilterType changes the keys of images already cached.
        messageDigest.update(ByteBuffer.allocate(8).putInt(this.level).putInt(this.type.ordinal()).array());
    }
}
