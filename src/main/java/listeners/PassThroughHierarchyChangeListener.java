/*
 * Watches the RadioGridGroup's direct children so that every radio button in it, whether declared
 * in layout or added later, follows the single-check rule. Each event is then forwarded to any
 * outer hierarchy listener.
 */
package listeners;

import android.view.View;
import android.view.ViewGroup;

import twitch.angelandroidapps.tracerlightbox.ui.common.RadioGridGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * The RadioGridGroup's own hierarchy listener: a radio button added to the group gets an id if it
 * has none and the group's CheckedStateTracker; a removed one loses the tracker. Every event is
 * then passed on to onHierarchyChangeListener, if one is set.
 */
public final class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final RadioGridGroup group;
    public ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;

    public PassThroughHierarchyChangeListener(RadioGridGroup group) {
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Only direct children of the group are wired; buttons nested deeper get no tracker.
        if (parent == this.group && child instanceof AppCompatRadioButton) {
            // A button needs an id because checkedId stores ids; an existing id is kept.
            if (child.getId() == View.NO_ID) {
                child.setId(generateId());
            }
            ((AppCompatRadioButton) child).setOnCheckedChangeListener(this.group.checkedStateTracker);
        }
        // Forwarded for every child, not only for radio buttons.
        if (this.onHierarchyChangeListener != null) {
            this.onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == this.group && child instanceof AppCompatRadioButton) {
            ((AppCompatRadioButton) child).setOnCheckedChangeListener(null);
        }
        if (this.onHierarchyChangeListener != null) {
            this.onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }

    /** Next id from RadioGridGroup.NEXT_GENERATED_ID, wrapping before the aapt id range. */
    public static int generateId() {
        // Loops because another thread may move the counter between get and compareAndSet; after a
        // failed swap it reads the counter again.
        while (true) {
            int result = RadioGridGroup.NEXT_GENERATED_ID.get();
            int next = result + 1;
            // Wraps to 1 after 0x00FFFFFF, so ids stay within 1..0x00FFFFFF. A counter at
            // 0x00FFFFFF returns that value and stores 1.
            if (next > 0x00FFFFFF) {
                next = 1;
            }
            if (RadioGridGroup.NEXT_GENERATED_ID.compareAndSet(result, next)) {
                return result;
            }
        }
    }
}
