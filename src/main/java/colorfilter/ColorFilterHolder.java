/*
 * Adapts the slider row to the colour filter. It reuses SliderControl's views and callback and
 * adds setters for a tinted icon, a formatted title and a silent progress update.
 */
package colorfilter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import controls.SliderControl;
import kotlin.jvm.functions.Function1;

/**
 * The colour-filter slider: the icon and title name the chosen filter, the value shows the
 * strength (0..100).
 */
public final class ColorFilterHolder extends SliderControl {

    public ColorFilterHolder(View layout, Function1 onProgress) {
        super(layout, onProgress);
    }

    public final void setIcon(int iconRes, int tintColorRes) {
        this.icon.setImageResource(iconRes);
        // tintColorRes is a colour resource and is resolved through the icon's context before
        // tinting.
        this.icon.setColorFilter(ContextCompat.getColor(this.icon.getContext(), tintColorRes));
    }

    public final void setProgress(int progress) {
        // Moves the bar and the value text without invoking the callback.
        updateProgress(progress);
    }

    /** Title text getString(format, getString(arg)), e.g. "Keep %1$s" with "Red". */
    public final void setTitleByRid(int formatRes, int argRes) {
        Context context = this.title.getContext();
        // Both resources are resolved through the title's context, and the inner string fills the
        // format's placeholder.
        this.title.setText(context.getString(formatRes, context.getString(argRes)));
    }
}
