/*
 * Gives radio-group behaviour to a GridLayout, so the buttons can sit in any cell. The selected
 * button's id lives in checkedId, and check, addView and onFinishInflate keep the buttons' checked
 * states in step with it. Every change of checkedId goes through setCheckedId, which turns the id
 * into a colour filter on the registered holder and schedules a delayed task. Hierarchy callbacks
 * go through a pass-through listener that is installed once and stays installed.
 */
package twitch.angelandroidapps.tracerlightbox.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.image.ActionDispatcher;
import app.image.DelayedHideTask;

import app.image.FilterControlsHolder;

import listeners.FilterCheckedListener;

import filter.FilterType;

import androidx.gridlayout.widget.GridLayout;

import java.util.concurrent.atomic.AtomicInteger;

import listeners.CheckedStateTracker;
import listeners.OnCheckedChangeListener;
import listeners.PassThroughHierarchyChangeListener;

import twitch.angelandroidapps.tracerlightbox.R;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A grid that keeps at most one AppCompatRadioButton descendant checked, tracked by view id. A
 * checkedId of -1 means none is checked.
 */
public class RadioGridGroup extends GridLayout {
    public static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);
    public int checkedId = -1;
    public OnCheckedChangeListener checkedChangeListener;
    /**
     * Set to true only around the group's own setChildChecked calls in onFinishInflate and
     * addView.
     */
    public boolean checkingInternally = false;
    public final CheckedStateTracker checkedStateTracker;
    public final PassThroughHierarchyChangeListener passThroughListener;

    public RadioGridGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedStateTracker = new CheckedStateTracker(this);
        passThroughListener = new PassThroughHierarchyChangeListener(this);
        // Calls super directly, because this class's own setOnHierarchyChangeListener only stores
        // a listener inside passThroughListener. This way the pass-through itself is what the
        // framework calls.
        super.setOnHierarchyChangeListener(passThroughListener);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports the group's own class name to accessibility services instead of GridLayout's.
        info.setClassName(RadioGridGroup.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGridGroup.class.getName());
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // A checkedId set before inflation finished now has its child present, so that button is
        // checked and the listener is notified again.
        int i = checkedId;
        if (i != -1) {
            checkingInternally = true;
            setChildChecked(i, true);
            checkingInternally = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public final void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // A button added already checked takes over the selection. With A checked and a checked B
        // added, A is unchecked, checkedId becomes B's id and the filter listener runs, all before
        // super.addView attaches B.
        if (child instanceof AppCompatRadioButton) {
            AppCompatRadioButton radioButton = (AppCompatRadioButton) child;
            if (radioButton.isChecked()) {
                checkingInternally = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                checkingInternally = false;
                setCheckedId(radioButton.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * A non-null listener must be a FilterCheckedListener whose target is a FilterControlsHolder and whose onFilter is
     * an ActionDispatcher, or a cast throws. Ids with no filter case, including -1, apply no
     * filter but still schedule the delayed task.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        OnCheckedChangeListener listener = checkedChangeListener;
        if (listener != null) {
            FilterControlsHolder holder = (FilterControlsHolder) ((FilterCheckedListener) listener).target;
            ActionDispatcher dispatcher = (ActionDispatcher) holder.onFilter;
            switch (id) {
                case R.id.rb_filter_black_white:
                    dispatcher.applyFilter(FilterType.GREY_SCALE);
                    break;
                case R.id.rb_filter_blue_1:
                    dispatcher.applyFilter(FilterType.BLUE);
                    break;
                case R.id.rb_filter_blue_2:
                    dispatcher.applyFilter(FilterType.SHADE_BLUE);
                    break;
                case R.id.rb_filter_green_1:
                    dispatcher.applyFilter(FilterType.GREEN);
                    break;
                case R.id.rb_filter_green_2:
                    dispatcher.applyFilter(FilterType.SHADE_GREEN);
                    break;
                case R.id.rb_filter_inverse:
                    dispatcher.applyFilter(FilterType.INVERSE);
                    break;
                case R.id.rb_filter_red_1:
                    dispatcher.applyFilter(FilterType.RED);
                    break;
                case R.id.rb_filter_red_2:
                    dispatcher.applyFilter(FilterType.SHADE_RED);
                    break;
                default:
                    break;
            }
            // remember the time of this change and run a task one second later
            long time = holder.lastChange = System.currentTimeMillis();
            ((RadioGridGroup) holder.filterGroup).postDelayed(new DelayedHideTask(time, holder), 1000L);
        }
    }

    public void check(int id) {
        // check(A) when A is already checked does nothing, while check(-1) always clears and
        // notifies, even when nothing was checked. With A checked, check(B) unchecks A, checks B
        // and sets checkedId to B.
        if (id == -1 || id != checkedId) {
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            if (id != -1) {
                setChildChecked(id, true);
            }
            setCheckedId(id);
        }
    }

    /**
     * Ids not found, or not on a AppCompatRadioButton, are ignored without error.
     */
    public final void setChildChecked(int child, boolean checked) {
        // findViewById searches this group and all its descendants, so buttons nested in inner
        // layouts are found too.
        View view = findViewById(child);
        if (view instanceof AppCompatRadioButton) {
            ((AppCompatRadioButton) view).setChecked(checked);
        }
    }

    /**
     * Updates checkedId and notifies without changing any button's checked state, unlike check.
     */
    public static void applyCheckedId(RadioGridGroup grp, int id) {
        grp.setCheckedId(id);
    }

    /**
     * The listener is not called here. It is consulted only on the next change of checkedId.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Stores the caller's listener inside the pass-through instead of replacing it, so the
        // group's own hierarchy handling stays active.
        this.passThroughListener.onHierarchyChangeListener = listener;
    }
}
