/*
 * Binds the viewer's on-screen controls to callbacks and shows or hides them as a group. The
 * constructor looks up each icon and panel in the given root. It wraps the filter and brightness
 * observers in ActionDispatcher instances of kinds 1 to 3 and wires click listeners for close,
 * flip, rotate and zoom. updateControls fades the controls in only when an image is shown and the
 * view is not locked. For the rotate pair and the zoom pair it shows one icon chosen by the
 * rotated and zoomed flags and hides the other. The setters only store flags, so refresh or
 * updateControls must run to apply them.
 */
package app.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import animation.FadeAnimations;
import controls.ClickAction;
import controls.SliderControl;
import kotlin.jvm.internal.Intrinsics;
import app.menu.ActionTask;
import app.menu.MainFragmentObserver;
import app.menu.MainViewObserver;

import twitch.angelandroidapps.tracerlightbox.R;

public final class ViewerControlsHolder {
    public final ImageView closeImage;
    public final FilterControlsHolder controlsLayout;
    public final SliderControl brightnessControl;
    public final View brightnessLayout;
    public final ImageView flipImage;
    /**
     * While true, all controls are hidden even when an image is shown; read in updateControls.
     */
    public boolean locked;
    public final ImageView rotateOffImage;
    public final ImageView rotateOnImage;
    /**
     * Chooses which rotate icon updateControls shows: true the rotate-on icon, false the
     * rotate-off icon.
     */
    public boolean rotated;
    public final TextView zoomLevelText;
    public final ImageView zoomOffImage;
    public final ImageView zoomOnImage;
    /**
     * Set through setHasImage and false by default, so the controls stay hidden until an image is
     * shown and updateControls runs.
     */
    public boolean visible;
    /**
     * Chooses which zoom icon updateControls shows: true the zoom-on icon, false the zoom-off
     * icon.
     */
    public boolean zoomed;
    /** The layout_controls view the holder was built on. */
    public final View rootView;

    public ViewerControlsHolder(View root, ActionTask onClose, ActionTask onFlip, MainViewObserver onRotate, MainViewObserver onZoom, MainFragmentObserver onFilterSelect, MainFragmentObserver onFilterProgress, MainFragmentObserver onBrightnessProgress) {
        // Both flags start true, so the first update shows the rotate-on and zoom-on icons.
        this.rotated = true;
        this.zoomed = true;
        this.rootView = root;
        View closeView = root.findViewById(R.id.iv_close_image);
        // If the layout lacks an id, its lookup fails at once with a named check rather than at
        // first use.
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(...)");
        this.closeImage = (ImageView) closeView;
        View flipView = root.findViewById(R.id.iv_flip_image);
        Intrinsics.checkNotNullExpressionValue(flipView, "findViewById(...)");
        this.flipImage = (ImageView) flipView;
        View rotateOffView = root.findViewById(R.id.iv_rotate_off);
        Intrinsics.checkNotNullExpressionValue(rotateOffView, "findViewById(...)");
        this.rotateOffImage = (ImageView) rotateOffView;
        View rotateOnView = root.findViewById(R.id.iv_rotate_on);
        Intrinsics.checkNotNullExpressionValue(rotateOnView, "findViewById(...)");
        this.rotateOnImage = (ImageView) rotateOnView;
        View zoomOffView = root.findViewById(R.id.iv_zoom_off);
        Intrinsics.checkNotNullExpressionValue(zoomOffView, "findViewById(...)");
        this.zoomOffImage = (ImageView) zoomOffView;
        View zoomOnView = root.findViewById(R.id.iv_zoom_on);
        Intrinsics.checkNotNullExpressionValue(zoomOnView, "findViewById(...)");
        this.zoomOnImage = (ImageView) zoomOnView;
        View zoomLevelView = root.findViewById(R.id.tv_zoom_level);
        Intrinsics.checkNotNullExpressionValue(zoomLevelView, "findViewById(...)");
        this.zoomLevelText = (TextView) zoomLevelView;
        View controlsView = root.findViewById(R.id.layout_controls);
        Intrinsics.checkNotNullExpressionValue(controlsView, "findViewById(...)");
        // Kind 1 forwards the selected filter and kind 2 forwards the filter's progress to their
        // observers.
        this.controlsLayout = new FilterControlsHolder(controlsView, new ActionDispatcher(1, onFilterSelect), new ActionDispatcher(2, onFilterProgress));
        View brightnessView = root.findViewById(R.id.layout_brightness);
        Intrinsics.checkNotNullExpressionValue(brightnessView, "brightnessLayout");
        this.brightnessLayout = brightnessView;
        // Kind 3 forwards brightness slider progress to its observer.
        this.brightnessControl = new SliderControl(brightnessView, R.string.label_brightness, R.drawable.ic_brightness_24, new ActionDispatcher(3, onBrightnessProgress));
        this.closeImage.setOnClickListener(new ClickAction(5, onClose));
        this.flipImage.setOnClickListener(new ClickAction(6, onFlip));
        // The rotate-off icon reports true and the rotate-on icon reports false; the zoom icons
        // below follow the same pattern.
        this.rotateOffImage.setOnClickListener(new RotateClickListener(onRotate, 0));
        this.rotateOnImage.setOnClickListener(new RotateClickListener(onRotate, 1));
        this.zoomOffImage.setOnClickListener(new ZoomClickListener(onZoom, 0));
        this.zoomOnImage.setOnClickListener(new ZoomClickListener(onZoom, 1));
    }

    public final void updateControls() {
        boolean showControls;
        // E.g. visible true and locked false shows the controls; locked true hides them even with
        // an image.
        if (this.visible && !this.locked) {
            showControls = true;
        } else {
            showControls = false;
        }
        FilterControlsHolder controls = this.controlsLayout;
        if (showControls) {
            FadeAnimations.fadeIn((View) controls.filterPanel);
        } else {
            // Hiding also fades out the filter options, while showing fades in only the panel, so
            // the options are not reopened when the controls return.
            FadeAnimations.fadeOut((View) controls.filterPanel);
            FadeAnimations.fadeOut((View) controls.filterOptions);
        }
        if (showControls) {
            FadeAnimations.fadeIn(this.zoomLevelText);
            FadeAnimations.fadeInIcon(this.closeImage);
            FadeAnimations.fadeInIcon(this.flipImage);
            if (this.rotated) {
                FadeAnimations.fadeInIcon(this.rotateOnImage);
                // 8 is View.GONE: the other icon of the pair leaves the layout at once, without a
                // fade.
                this.rotateOffImage.setVisibility(8);
            } else {
                FadeAnimations.fadeInIcon(this.rotateOffImage);
                this.rotateOnImage.setVisibility(8);
            }
            if (this.zoomed) {
                FadeAnimations.fadeInIcon(this.zoomOnImage);
                this.zoomOffImage.setVisibility(8);
                // Returns early so the fade-out steps below run only when the controls are hidden.
                return;
            } else {
                FadeAnimations.fadeInIcon(this.zoomOffImage);
                this.zoomOnImage.setVisibility(8);
                return;
            }
        }
        FadeAnimations.fadeOut(this.zoomLevelText);
        FadeAnimations.fadeOutIcon(this.closeImage);
        FadeAnimations.fadeOutIcon(this.flipImage);
        // When hiding, only the icon that matches the flag fades; the other is set GONE at once.
        if (this.rotated) {
            FadeAnimations.fadeOutIcon(this.rotateOnImage);
            this.rotateOffImage.setVisibility(8);
        } else {
            FadeAnimations.fadeOutIcon(this.rotateOffImage);
            this.rotateOnImage.setVisibility(8);
        }
        if (this.zoomed) {
            FadeAnimations.fadeOutIcon(this.zoomOnImage);
            this.zoomOffImage.setVisibility(8);
        } else {
            FadeAnimations.fadeOutIcon(this.zoomOffImage);
            this.zoomOnImage.setVisibility(8);
        }
    }

    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Only stores the flag; call refresh or updateControls to apply it.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** visible: an image is shown, so the controls may show. */
    public final boolean getHasImage() {
        return this.visible;
    }

    /**
     * Only stores the flag; the controls change on the next update.
     */
    public final void setHasImage(boolean hasImage) {
        this.visible = hasImage;
    }

    public final void refresh() {
        updateControls();
    }

    public final View getControlsView() {
        // Returns the root given to the constructor, the view in which every control was looked
        // up.
        return this.rootView;
    }

    public final FilterControlsHolder getLowView() {
        // Returns the filter controls holder built over layout_controls.
        return this.controlsLayout;
    }

    public final SliderControl getBrightnessHolder() {
        return this.brightnessControl;
    }
}
