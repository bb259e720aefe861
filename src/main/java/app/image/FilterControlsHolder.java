/*
 * Finds the filter views in the controls layout and connects them: ColorFilterHolder drives the
 * panel through an ActionDispatcher of kind 0 pointing back here, the radio grid reports through
 * FilterCheckedListener, and this object handles the taps that show or hide the chooser. The two
 * dispatchers passed in are kept on this holder as onFilter and onProgress.
 */
package app.image;

import android.view.View;

import animation.FadeAnimations;
import colorfilter.ColorFilterHolder;
import listeners.FilterCheckedListener;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.ui.common.RadioGridGroup;

/**
 * The colour-filter controls: the filter panel (icon, title, value and slider) and the chooser
 * filterOptions with the radio grid filterGroup. A tap on the panel's icon or title opens or closes
 * the chooser; the grid closes it one second after the last choice (DelayedHideTask).
 */
public final class FilterControlsHolder implements View.OnClickListener {
    /** time of the last filter change */
    public long lastChange;
    /** filter choices (ActionDispatcher kind 1) */
    public final ActionDispatcher onFilter;
    /** progress changes (ActionDispatcher kind 2) */
    public final ActionDispatcher onProgress;
    public final View filterPanel;
    public final RadioGridGroup filterGroup;
    public final View filterOptions;
    public final ColorFilterHolder colorFilter;

    public FilterControlsHolder(View layoutControls, ActionDispatcher onFilter, ActionDispatcher onProgress) {
        this.onFilter = onFilter;
        this.onProgress = onProgress;
        this.filterPanel = layoutControls.findViewById(R.id.layout_color_filter);
        this.filterOptions = layoutControls.findViewById(R.id.layout_filter_options);
        this.filterGroup = (RadioGridGroup) layoutControls.findViewById(R.id.rg_color_filter);
        // The panel's own events come back to this holder through dispatcher kind 0.
        this.colorFilter = new ColorFilterHolder(this.filterPanel, new ActionDispatcher(0, this));
        // Radio choices reach this holder through listener kind 0.
        this.filterGroup.setOnCheckedChangeListener(new FilterCheckedListener(0, this));
        this.colorFilter.icon.setOnClickListener(this);
        this.colorFilter.title.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Toggles on the current visibility: VISIBLE closes, GONE or INVISIBLE opens. A fade-out
        // still running counts as VISIBLE, so a tap during it keeps closing.
        setExpanded(this.filterOptions.getVisibility() != View.VISIBLE);
    }

    /** Opens (true) or closes (false) the filter chooser. */
    public final void setExpanded(boolean expand) {
        if (expand) {
            // fadeIn on an open chooser only brings its alpha back to 1, and fadeOut on a closed
            // one does nothing, so repeating the same value changes nothing.
            FadeAnimations.fadeIn(this.filterOptions);
        } else {
            FadeAnimations.fadeOut(this.filterOptions);
        }
    }
}
