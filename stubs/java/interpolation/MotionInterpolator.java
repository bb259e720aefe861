// Stands in for a merged library interpolator; the one kind the code uses (1) is androidx FastOutSlowInInterpolator.
package interpolation;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class MotionInterpolator implements TimeInterpolator {
    public final int kind;
    public final FastOutSlowInInterpolator delegate = new FastOutSlowInInterpolator();

    public MotionInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        return delegate.getInterpolation(input);
    }
}
