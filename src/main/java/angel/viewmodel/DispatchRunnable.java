/*
 * Runs one of many unrelated deferred steps, chosen by the integer kind given at construction, on
 * a target object whose type depends on that kind. run() casts the target to the type its kind
 * needs and performs that single step, so a mismatched kind and target fail with
 * ClassCastException. Kind 12 keeps itself going: it advances every spring animation of a
 * scheduler and posts the scheduler's frame runnable again while any remain. Kind 14 hands off to
 * the private emoji font loader, and kind 21 or any other kind without a case falls through to the
 * default key-map write.
 */
package angel.viewmodel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.x_2;

import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.ads.y6_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import components.PendingAction;

import consentui.ConsentFormView;

import drawables.ArrowDrawable;

import drawer.DrawerContainer;

import emoji.FontMetadataLoader;

import fonts.FontResult;

import app.image.ViewerControlsHolder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import sheet.SettleRunnable;

import widget.ConsentDismissListener;

/** Runnable that performs one of several deferred actions, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(); 0 to 20 have their own cases and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * The object the selected branch works on; its required type differs per kind and it is cast
     * without a check.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Builds the emoji typeface and metadata, then reports the result to the loader's callback.
    private final void loadEmojiTypeface() {
        // Runs only from kind 14. The callback is read under loader.lock before and after the
        // work, so nothing is fetched when none is set at the start, and one cleared meanwhile is
        // not invoked.
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontResult font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any non-zero result code, 2 included, throws here and reaches onFailed through the
            // catch below.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            data.ValueHolder repo;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                loader.fontHelper.getClass();
                FontResult[] fontResults = {font};
                com.bumptech.glide.c_2.c("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = typefaces.TypefaceUtil.impl.createFromFonts(context, fontResults, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = util.AppHelper.mapFontFile(loader.context, font.uri);
                // Both the mapped font file and the typeface are needed to build the metadata
                // holder; either being null turns into a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new data.ValueHolder(typeface, emojimeta.MetadataParser.parse(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was built; release() runs after success just as after failure.
            synchronized (loader.lock) {
                util.AppHelper callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.release();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                util.AppHelper callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.release();
        }
    }

    /**
     * Performs the step for this kind on target; each branch returns on its own and touches no
     * shared state of this runnable.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Only the default branch fills this, with a snapshot taken while holding the holder's
        // lock.
        Map map = null;
        switch (this.kind) {
            case 0: {
                MainViewModel mainViewModel = (MainViewModel) this.target;
                f0_2 peakLiveData = mainViewModel.peakImageMb;
                // The saved p_max_loaded_image_mb preference is raised to the peak only when the
                // peak is larger, so here it never shrinks: with 150 stored, a peak of 200 is
                // written and a peak of 120 is not. A null peak skips both the write and the reset
                // to -1.
                Integer num = (Integer) peakLiveData.d();
                if (num != null) {
                    int intValue = num.intValue();
                    if (intValue > util.AppHelper.getPreferences(mainViewModel.getAppContext()).getInt("p_max_loaded_image_mb", 150)) {
                        util.AppHelper.getPreferences(mainViewModel.getAppContext()).edit().putInt("p_max_loaded_image_mb", intValue).apply();
                    }
                    peakLiveData.j(-1);
                }
                // Cleared in every case, including when no peak was recorded.
                mainViewModel.pendingSave = null;
                return;
            }
            case 1: {
                k0_2 processOwner = (k0_2) this.target;
                x_2 registry = processOwner.A;
                // ON_PAUSE goes out when w is zero; ON_STOP also needs v to be zero and x to be
                // set, which the step just above can do in the same run.
                if (processOwner.w == 0) {
                    processOwner.x = true;
                    registry.d(n_2.ON_PAUSE);
                }
                if (processOwner.v == 0 && processOwner.x) {
                    registry.d(n_2.ON_STOP);
                    processOwner.y = true;
                }
                return;
            }
            case 2: {
                SettleRunnable settleRunnable = (SettleRunnable) this.target;
                // Cleared before anything else, so the flag is already false when settle() is
                // called below or when settling ends.
                settleRunnable.scheduled = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settleRunnable.behavior;
                dragging.DragHelper dragHelper = behavior.D;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleRunnable.settle(settleRunnable.targetState);
                    return;
                } else if (behavior.C == 2) {
                    behavior.x(settleRunnable.targetState);
                    return;
                } else {
                    return;
                }
            }
            case 3:
                ((appcompat.CompatActivity) this.target).invalidateOptionsMenu();
                return;
            case 4: {
                components.DeferredRunner deferredRunner = (components.DeferredRunner) this.target;
                Runnable runnable = deferredRunner.pending;
                // The pending runnable is cleared only after it returns normally; if it throws, it
                // stays set.
                if (runnable != null) {
                    runnable.run();
                    deferredRunner.pending = null;
                    return;
                }
                return;
            }
            case 5:
                PendingAction.execute((PendingAction) this.target);
                return;
            case 6:
                ((widget.ToggleIconDelegate) this.target).setToggled(true);
                return;
            case 7: {
                widget.DropdownIconDelegate dropdownDelegate = (widget.DropdownIconDelegate) this.target;
                // The current popup state is pushed to the icon and cached in popupShowing,
                // keeping both in step with the view.
                boolean isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setDropdownShown(isPopupShowing);
                dropdownDelegate.popupShowing = isPopupShowing;
                return;
            }
            case 8:
                ((TextInputLayout) this.target).z.requestLayout();
                return;
            case 9: {
                appcompat.DrawerToggle toggle = (appcompat.DrawerToggle) this.target;
                DrawerContainer drawerContainer = toggle.drawerLayout;
                // 8388611 is the value of Gravity.START, so only the start-side drawer is checked;
                // a missing drawer counts as closed, giving offset 0 and the closed description.
                View startDrawer = drawerContainer.findDrawer(8388611);
                if (startDrawer != null ? DrawerContainer.isDrawerOpen(startDrawer) : false) {
                    toggle.setSlideOffset(1.0f);
                } else {
                    toggle.setSlideOffset(0.0f);
                }
                ArrowDrawable arrowDrawable = toggle.arrowDrawable;
                View startDrawer2 = drawerContainer.findDrawer(8388611);
                int descriptionRes = (startDrawer2 != null ? DrawerContainer.isDrawerOpen(startDrawer2) : false) ? toggle.openStateDescription : toggle.closedStateDescription;
                appcompat.ToggleDelegate delegate = toggle.delegate;
                // Logged at most once per toggle, since warnedAboutIcon stays true afterward.
                if (!toggle.warnedAboutIcon && !delegate.isNavigationVisible()) {
                    Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                    toggle.warnedAboutIcon = true;
                }
                delegate.setNavigationIcon(arrowDrawable, descriptionRes);
                return;
            }
            case 10:
                ((ViewerControlsHolder) this.target).updateControls();
                return;
            case 11:
                ((ProgressBar) ((ci0) this.target).x).setVisibility(0);
                return;
            case 12: {
                // Advances every running spring animation by one frame.
                springs.FrameScheduler scheduler = (springs.FrameScheduler) ((springs.FrameScheduler) this.target).runner.target;
                // The target's runner holds the scheduler. One frame time taken here is used for
                // every animator, so all advance by the same step.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = scheduler.animations;
                long currentTime = SystemClock.uptimeMillis();
                // Finished animators are set to null rather than removed, so the indices this loop
                // walks stay valid until the compaction below.
                for (int i = 0; i < animations.size(); i++) {
                    springs.SpringAnimator animator = (springs.SpringAnimator) animations.get(i);
                    if (animator != null) {
                        collection.SmallMap delays = scheduler.delayedStartTimes;
                        Long startTime = (Long) delays.get(animator);
                        // An animator whose start time is not yet past (start >= now) is skipped
                        // this frame; once it has passed, the delay entry is dropped so later
                        // frames skip the lookup.
                        if (startTime != null) {
                            if (startTime.longValue() >= currentTime) {
                                continue;
                            }
                            delays.remove(animator);
                        }
                        long lastFrameTime = animator.lastFrameTime;
                        // A zero lastFrameTime marks the first frame after a start: only the time
                        // is recorded and the current value applied, with no physics step.
                        if (lastFrameTime == 0L) {
                            animator.lastFrameTime = frameTime;
                            animator.setValueInternal(animator.value);
                        } else {
                            animator.lastFrameTime = frameTime;
                            float durationScale = springs.SpringAnimator.getScheduler().durationScale;
                            // Elapsed time is divided by the duration scale: 16 ms between frames
                            // at scale 0.5 gives a 32 ms step. A scale of 0 gives
                            // Integer.MAX_VALUE ms, the longest step possible.
                            long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                            boolean finished;
                            // An end request skips the physics: any pending target becomes the
                            // final position, and the value snaps there with zero velocity.
                            if (animator.endRequested) {
                                float pendingPosition = animator.pendingPosition;
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animator.spring.finalPosition = pendingPosition;
                                    animator.pendingPosition = Float.MAX_VALUE;
                                }
                                animator.value = (float) animator.spring.finalPosition;
                                animator.velocity = 0.0f;
                                animator.endRequested = false;
                                finished = true;
                            } else {
                                // A target set while running takes effect halfway through the
                                // step: the first half moves toward the old final position, the
                                // second toward the new one, each half being deltaTime / 2 with
                                // integer division, so 33 ms becomes two 16 ms halves.
                                if (animator.pendingPosition != Float.MAX_VALUE) {
                                    springs.SpringModel spring = animator.spring;
                                    float value = animator.value;
                                    float velocity = animator.velocity;
                                    long halfDelta = deltaTime / 2L;
                                    springs.SpringState state = spring.update(value, velocity, halfDelta);
                                    springs.SpringModel spring2 = animator.spring;
                                    spring2.finalPosition = animator.pendingPosition;
                                    animator.pendingPosition = Float.MAX_VALUE;
                                    springs.SpringState state2 = spring2.update(state.value, state.velocity, halfDelta);
                                    animator.value = state2.value;
                                    animator.velocity = state2.velocity;
                                } else {
                                    springs.SpringState state = animator.spring.update(animator.value, animator.velocity, deltaTime);
                                    animator.value = state.value;
                                    animator.velocity = state.velocity;
                                }
                                // The value is clamped to the float range before the finish test.
                                float max = Math.max(animator.value, -3.4028235E38f);
                                animator.value = max;
                                float min = Math.min(max, Float.MAX_VALUE);
                                animator.value = min;
                                float velocity = animator.velocity;
                                springs.SpringModel spring = animator.spring;
                                spring.getClass();
                                // Finished only when the speed is under velocityThreshold and the
                                // distance to finalPosition is under valueThreshold; the value is
                                // then snapped exactly to finalPosition.
                                if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(min - ((float) spring.finalPosition)) < spring.valueThreshold)) {
                                    finished = false;
                                } else {
                                    animator.value = (float) animator.spring.finalPosition;
                                    animator.velocity = 0.0f;
                                    finished = true;
                                }
                            }
                            float min2 = Math.min(animator.value, Float.MAX_VALUE);
                            animator.value = min2;
                            float max2 = Math.max(min2, -3.4028235E38f);
                            animator.value = max2;
                            animator.setValueInternal(max2);
                            // A finished animator stops running, loses any delay entry and has its
                            // slot in the scheduler's list set to null with hasNullEntries raised.
                            // Resetting lastFrameTime to 0 makes a later restart begin with a
                            // fresh first frame.
                            if (finished) {
                                ArrayList endListeners = animator.endListeners;
                                animator.running = false;
                                springs.FrameScheduler handler = springs.SpringAnimator.getScheduler();
                                handler.delayedStartTimes.remove(animator);
                                ArrayList handlerAnimations = handler.animations;
                                int indexOf = handlerAnimations.indexOf(animator);
                                if (indexOf >= 0) {
                                    handlerAnimations.set(indexOf, null);
                                    handler.hasNullEntries = true;
                                }
                                animator.lastFrameTime = 0L;
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        endListeners.get(j).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                // Walks backward so that removing a null entry does not shift
                                // indices not yet visited.
                                for (int size = endListeners.size() - 1; size >= 0; size--) {
                                    if (endListeners.get(size) == null) {
                                        endListeners.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                // After the loop the nulled slots are removed; if the list is then empty on API 33
                // and above, the duration scale listener is unregistered and dropped.
                if (scheduler.hasNullEntries) {
                    for (int size2 = animations.size() - 1; size2 >= 0; size2--) {
                        if (animations.get(size2) == null) {
                            animations.remove(size2);
                        }
                    }
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        holders.ListenerHolder listenerHolder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((springs.ScaleChangeListener) listenerHolder.listener);
                        listenerHolder.listener = null;
                    }
                    scheduler.hasNullEntries = false;
                }
                // A new frame callback is posted only while animations remain, so the frame loop
                // ends on its own once all have finished.
                if (animations.size() > 0) {
                    boxes.ValueBox choreographerBox = scheduler.choreographerBox;
                    DispatchRunnable frameRunnable = scheduler.frameRunnable;
                    ((Choreographer) choreographerBox.value).postFrameCallback(new frames.RunnableFrameCallback(frameRunnable));
                    return;
                }
                return;
            }
            case 13: {
                // Recreates the activity; below API 28 a lifecycle watcher is registered around the recreation.
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. On API 28 and above plain recreate() is
                // used.
                if (!activity.isFinishing()) {
                    Handler handler = recreate.RecreateHelper.mainHandler;
                    Method method = recreate.RecreateHelper.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                        return;
                    }
                    // The reflective path needs a stop method, and on API 26 and 27 the relaunch
                    // method as well; otherwise control falls to plain recreate() at the end.
                    if ((sdk != 26 && sdk != 27 || method != null) && (recreate.RecreateHelper.secondaryStopMethod != null || recreate.RecreateHelper.primaryStopMethod != null)) {
                        try {
                            // A null token or main thread, or any Throwable from the reflection or
                            // the relaunch call, also ends in plain recreate() below.
                            Object token = recreate.RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = recreate.RecreateHelper.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    recreate.RecreationWatcher watcher = new recreate.RecreationWatcher(activity);
                                    application.registerActivityLifecycleCallbacks(watcher);
                                    // The watcher is registered and a task holding the token is
                                    // queued on the main handler before recreation starts.
                                    handler.post(new tasks.TaskRunnable(watcher, 14, token));
                                    boolean isOreo = sdk == 26 || sdk == 27;
                                    try {
                                        if (isOreo) {
                                            // On API 26 and 27 the relaunch method is invoked on
                                            // the main thread object with the token, in place of
                                            // recreate().
                                            method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                        return;
                                    } finally {
                                        handler.post(new tasks.TaskRunnable(application, 15, watcher));
                                    }
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    activity.recreate();
                    return;
                }
                return;
            }
            case 14:
                loadEmojiTypeface();
                return;
            case 15:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 16:
                ((CarouselLayoutManager) this.target).m0();
                return;
            case 17: {
                fragments.HostFragment fragment = (fragments.HostFragment) this.target;
                // savedState is cleared after the child manager restores it, so the same state is
                // not handed over again.
                fragment.host.childManager.restoreState(fragment.savedState);
                fragment.savedState = null;
                return;
            }
            case 18: {
                View view = (View) this.target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            }
            case 19: {
                navswitch.NavSwitch navSwitch = (navswitch.NavSwitch) this.target;
                navevents.NavSwitchListener listener = (navevents.NavSwitchListener) navSwitch.listener;
                // Nothing happens when no listener is set; otherwise it is told of the from and to
                // views, with true as the last argument.
                if (listener != null) {
                    listener.onSwitch((NavigationView) navSwitch.from, (NavigationView) navSwitch.to, true);
                    return;
                }
                return;
            }
            case 20: {
                data.ValueHolder holder = (data.ValueHolder) this.target;
                ((ConsentFormView) ((consent.ConsentForm) holder.extra)).show(new ConsentDismissListener(21, holder));
                return;
            }
            default: {
                // Reached for kind 21 and for any other kind without a case.
                y6_2 keyHolder = (y6_2) this.target;
                ((AtomicReference) keyHolder.x).set(null);
                // Reading the mark, taking the snapshot and clearing the mark happen in one block
                // locked on the holder, which keeps the same KeyMap reference; the write runs
                // outside the lock and only when the mark was set.
                synchronized (keyHolder) {
                    if (((AtomicMarkableReference) keyHolder.w).isMarked()) {
                        map = ((keys.KeyMap) ((AtomicMarkableReference) keyHolder.w).getReference()).snapshot();
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) keyHolder.w;
                        atomicMarkableReference.set((keys.KeyMap) atomicMarkableReference.getReference(), false);
                    }
                }
                if (map != null) {
                    keybinding.KeyTarget keyTarget = (keybinding.KeyTarget) keyHolder.y;
                    ((keys.KeyWriter) keyTarget.writer).write((String) keyTarget.name, map, keyHolder.v);
                    return;
                }
                return;
            }
        }
    }
}
