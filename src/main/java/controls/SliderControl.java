/*
 * Binds a slider layout's icon, title, value and seek bar, and listens to the seek bar itself.
 * User drags reach the callback, while code uses updateProgress to set the bar and the shown value
 * together.
 */
package controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import twitch.angelandroidapps.tracerlightbox.R;

/**
 * A slider row (icon, title, value and a 0..100 seek bar). Changes made by the user are passed to
 * the callback as an Integer; updateProgress moves the bar without calling back.
 */
public class SliderControl implements SeekBar.OnSeekBarChangeListener {
    public final ImageView icon;
    public final TextView title;
    public final TextView value;
    public final SeekBar seekBar;
    public final Function1 callback;

    public SliderControl(View layout, Function1 onProgress) {
        this.icon = (ImageView) layout.findViewById(R.id.iv_slider_icon);
        this.title = (TextView) layout.findViewById(R.id.tv_slider_title);
        this.value = (TextView) layout.findViewById(R.id.tv_slider_value);
        this.seekBar = (SeekBar) layout.findViewById(R.id.sb_slider);
        this.callback = onProgress;
        // Fixes the range at 0..100 before listening, so the callback only ever sees values in
        // that range.
        this.seekBar.setMax(100);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    public SliderControl(View layout, int titleRes, int iconRes, Function1 onProgress) {
        // Runs the base constructor first so that the views exist before the title and icon are
        // set.
        this(layout, onProgress);
        this.title.setText(titleRes);
        this.icon.setImageResource(iconRes);
    }

    public final void updateProgress(int progress) {
        this.seekBar.setProgress(progress);
        // The value text is set only here. A user drag moves the bar but leaves this text
        // unchanged unless the callback calls updateProgress.
        this.value.setText(String.valueOf(progress));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress call in updateProgress also reaches this method, with fromUser false, so
        // this check stops moves made by code from calling back.
        if (fromUser) {
            this.callback.invoke(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
