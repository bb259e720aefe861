/*
 * Keeps one radio button checked across a RadioGridGroup. Whenever any button changes, it unchecks
 * the previously checked button and then records the changed button's id.
 */
package listeners;

import android.widget.CompoundButton;

import twitch.angelandroidapps.tracerlightbox.ui.common.RadioGridGroup;

/**
 * Set on every radio button of a RadioGridGroup: when a button changes, the previously checked one
 * is unchecked (guarded against re-entry by checkingInternally) and the button's id becomes the
 * group's checked id.
 */
public final class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
    public final RadioGridGroup group;

    public CheckedStateTracker(RadioGridGroup group) {
        this.group = group;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RadioGridGroup group = this.group;
        // Unchecking the old button below fires this listener again; the flag makes that nested
        // call return at once.
        if (group.checkingInternally) {
            return;
        }
        group.checkingInternally = true;
        // A checkedId of -1 means no button is checked, so the uncheck step is skipped.
        if (group.checkedId != -1) {
            group.setChildChecked(group.checkedId, false);
        }
        group.checkingInternally = false;
        RadioGridGroup.applyCheckedId(group, buttonView.getId());
    }
}
