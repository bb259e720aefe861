package app.image;

import android.view.View;

import animation.FadeAnimations;
import colorfilter.ColorFilterHolder;
import consent.ConsentDismissListener;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.ui.common.RadioGridGroup;

/**
 * The colour-filter controls: the filter panel y (icon, title, value and slider) and the chooser A
 * with the radio grid z. A tap on the panel's icon or title opens or closes the chooser; the grid
 * closes it one second after the last choice (DelayedHideTask).
 */
public final class FilterControlsHolder implements View.OnClickListener {
    /** time of the last filter change */
    public long v;
    /** filter choices (ActionDispatcher kind 1) */
    public final ActionDispatcher w;
    /** progress changes (ActionDispatcher kind 2) */
    public final ActionDispatcher x;
    public final View y;
    public final RadioGridGroup z;
    public final View A;
    public final ColorFilterHolder B;

    public FilterControlsHolder(View layoutControls, ActionDispatcher onFilter, ActionDispatcher onProgress) {
        this.w = onFilter;
        this.x = onProgress;
        this.y = layoutControls.findViewById(R.id.layout_color_filter);
        this.A = layoutControls.findViewById(R.id.layout_filter_options);
        this.z = (RadioGridGroup) layoutControls.findViewById(R.id.rg_color_filter);
        this.B = new ColorFilterHolder(this.y, new ActionDispatcher(0, this));
        this.z.setOnCheckedChangeListener(new ConsentDismissListener(0, this));
        this.B.icon.setOnClickListener(this);
        this.B.title.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        a(this.A.getVisibility() != View.VISIBLE);
    }

    /** Opens (true) or closes (false) the filter chooser. */
    public final void a(boolean expand) {
        if (expand) {
            FadeAnimations.fadeIn(this.A);
        } else {
            FadeAnimations.fadeOut(this.A);
        }
    }
}
