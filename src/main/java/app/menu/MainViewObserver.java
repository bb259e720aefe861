package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.h1_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.x_2;

import cb.OneArgFunction;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.ads.m6_2;

import f2.j;
import f2.k_2;
import f2.m_2;
import f2.n_2;

import app.image.ImageSearchState;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import lb.e0_2;
import lb.i1_2;

import m1.m0_2;

import pa.Unit;

import qb.o_2;

import a2.CursorLoadHandler;
import angel.viewmodel.MainViewModel;
import app.gallery.GalleryAdapter;
import app.image.ImageViewHolder;
import app.image.ViewerControlsHolder;
import db.Intrinsics;
import hd.FadeAnimations;
import jb.ListUtils;
import q6.DiffCallback;
import work.runnable.ConsentRequestParams;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;
import twitch.angelandroidapps.tracerlightbox.data.events.FbEvent;

/** Observer callbacks of {@link MainFragment}; {@code caseIndex} selects the one this instance runs. */
public final class MainViewObserver implements OneArgFunction {
    public final MainFragment fragment;
    public final int caseIndex;

    public MainViewObserver(MainFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.a;
        MainFragment mainFragment = this.fragment;
        switch (this.caseIndex) {
            case 0:
                Boolean allowRotate = (Boolean) obj;
                boolean allowRotateValue = allowRotate;
                MainViewModel viewModel = mainFragment.getViewModel();
                Context context = viewModel.getContext();
                // Same file name as the default shared preferences, so the value is read back from
                // there; mode 0 keeps the file private to the app.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()
                        + "_preferences", 0);
                Intrinsics.d(sharedPreferences, "getDefaultSharedPreferences(...)");
                // apply() writes in the background; the view model is updated right after without
                // waiting for the write.
                sharedPreferences.edit().putBoolean("p_allow_rotate", allowRotateValue).apply();
                viewModel.allowRotate.j(allowRotate);
                return unit;
            case 1:
                ArrayList newItems = (ArrayList) obj;
                ci0 holder = mainFragment.rvImageHolder;
                if (holder == null) {
                    Intrinsics.h("rvImageVH");
                    throw null;
                }
                ProgressBar progressBar = (ProgressBar) holder.x;
                holder.v = !ListUtils.isEmpty(mainFragment.getViewModel().nextPageKey);
                GalleryAdapter galleryAdapter = (GalleryAdapter) holder.A;
                // A null or empty list empties the adapter outright instead of being diffed.
                if (newItems == null || newItems.isEmpty()) {
                    ((ArrayList) galleryAdapter.items).clear();
                    galleryAdapter.a.b();
                    // 4 is View.INVISIBLE, so the bar keeps its layout space.
                    progressBar.setVisibility(4);
                    holder.a();
                } else {
                    // Diff the shown items against the new ones and dispatch the changes in batches.
                    ArrayList currentItems = (ArrayList) galleryAdapter.items;
                    DiffCallback diffCallback = new DiffCallback(galleryAdapter, newItems);
                    // Sizes are taken before the adapter's list is replaced below.
                    int oldSize = ((ArrayList) galleryAdapter.items).size();
                    int newSize = newItems.size();
                    ArrayList diagonals = new ArrayList();
                    ArrayList stack = new ArrayList();
                    // The first range spans both whole lists: a..b over old positions, c..d over
                    // new ones.
                    f2.l_2 initialRange = new f2.l_2();
                    initialRange.a = 0;
                    initialRange.b = oldSize;
                    initialRange.c = 0;
                    initialRange.d = newSize;
                    stack.add(initialRange);
                    // Odd length with mid in the centre, so diagonals -mid..mid index from 0; with
                    // 3 old and 4 new items max is 9 and mid 4. It is at least oldSize + newSize +
                    // 1, which also lets forward serve later as a per-position table for old
                    // items.
                    int max = (oldSize + newSize + 1) / 2 * 2 + 1;
                    int[] forward = new int[max];
                    int mid = max / 2;
                    int[] backward = new int[max];
                    ArrayList recycledRanges = new ArrayList();
                    // Ranges are split around each snake until none is left; processing order does
                    // not matter because diagonals are sorted afterwards.
                    while (!stack.isEmpty()) {
                        f2.l_2 range = (f2.l_2) stack.remove(stack.size() - 1);
                        m_2 snake = null;
                        // If either value is below 1 no snake is searched, and the range is
                        // recycled without adding a diagonal.
                        if (range.b() >= 1 && range.a() >= 1) {
                            int maxStep = (range.a() + range.b() + 1) / 2;
                            // Seeds diagonal 1 so step 0 starts at the range's top-left corner
                            // going forward and its bottom-right corner going backward.
                            forward[1 + mid] = range.a;
                            backward[1 + mid] = range.b;
                            search:
                            for (int step = 0; step < maxStep; step++) {
                                boolean checkInForward = Math.abs(range.b() - range.a()) % 2 == 1;
                                int delta = range.b() - range.a();
                                for (int k = -step; k <= step; k += 2) {
                                    int startX;
                                    int x;
                                    // At k == -step only diagonal k+1 exists and at k == step only
                                    // k-1; otherwise extend the one that reached further, the k-1
                                    // side on a tie. Coming from k-1 adds one to x, skipping an
                                    // old item; from k+1 x stays and y grows, skipping a new item.
                                    if (k != -step && (k == step || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                        startX = forward[k - 1 + mid];
                                        x = startX + 1;
                                    } else {
                                        startX = forward[k + 1 + mid];
                                        x = startX;
                                    }
                                    // Diagonal k holds the points where (x - a) - (y - c) equals
                                    // k.
                                    int y = x - range.a + range.c - k;
                                    // startY is the point before the one-item step; step 0 makes
                                    // no step.
                                    int startY = step != 0 && x == startX ? y - 1 : y;
                                    // Follow the diagonal as long as m reports a match.
                                    while (x < range.b && y < range.d && diffCallback.m(x, y)) {
                                        x++;
                                        y++;
                                    }
                                    forward[k + mid] = x;
                                    // Only when range.b() - range.a() is odd can the searches meet
                                    // on a forward step; backward holds results of step - 1 only,
                                    // hence the narrower bounds.
                                    if (checkInForward) {
                                        int backwardK = delta - k;
                                        if (backwardK >= -step + 1 && backwardK <= step - 1 && backward[backwardK + mid] <= x) {
                                            // e false marks a snake found going forward: its
                                            // single step, if any, is at its start.
                                            snake = new m_2();
                                            snake.a = startX;
                                            snake.b = startY;
                                            snake.c = x;
                                            snake.d = y;
                                            snake.e = false;
                                            break search;
                                        }
                                    }
                                }
                                // With an even difference the meeting is detected here instead,
                                // against forward results of this same step.
                                boolean checkInBackward = (range.b() - range.a()) % 2 == 0;
                                int backwardDelta = range.b() - range.a();
                                for (int k = -step; k <= step; k += 2) {
                                    int startX;
                                    int x;
                                    // Mirror of the forward rule: prefer the neighbour that
                                    // reached the smaller x; coming from k-1 lowers x by one.
                                    if (k != -step && (k == step || backward[k + 1 + mid] >= backward[k - 1 + mid])) {
                                        startX = backward[k - 1 + mid];
                                        x = startX - 1;
                                    } else {
                                        startX = backward[k + 1 + mid];
                                        x = startX;
                                    }
                                    // Backward diagonals are measured from the bottom-right
                                    // corner: k equals (b - x) - (d - y).
                                    int y = range.d - (range.b - x - k);
                                    int startY = step != 0 && x == startX ? y + 1 : y;
                                    // Compare the items just before (x, y), walking matches toward
                                    // the range start.
                                    while (x > range.a && y > range.c && diffCallback.m(x - 1, y - 1)) {
                                        x--;
                                        y--;
                                    }
                                    backward[k + mid] = x;
                                    if (checkInBackward) {
                                        int forwardK = backwardDelta - k;
                                        if (forwardK >= -step && forwardK <= step && forward[forwardK + mid] >= x) {
                                            // e true marks a reverse snake, whose single step sits
                                            // at its end.
                                            snake = new m_2();
                                            snake.a = x;
                                            snake.b = y;
                                            snake.c = startX;
                                            snake.d = startY;
                                            snake.e = true;
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                        if (snake != null) {
                            if (snake.a() > 0) {
                                // A snake is at most one insertion or removal plus matches. Equal
                                // spans mean pure matches; a reverse snake's run begins at its
                                // start; a forward snake's run begins one past the step, in y for
                                // an insertion and in x for a removal.
                                diagonals.add(snake.d - snake.b == snake.c - snake.a ? new j(snake.a, snake.b, snake.c - snake.a) : snake.e ? new j(snake.a, snake.b, snake.a()) : snake.d - snake.b > snake.c - snake.a ? new j(snake.a, snake.b + 1, snake.a()) : new j(snake.a + 1, snake.b, snake.a()));
                            }
                            // Ranges that found no snake are reused here to save allocations.
                            f2.l_2 before = recycledRanges.isEmpty() ? new f2.l_2() : (f2.l_2) recycledRanges.remove(recycledRanges.size() - 1);
                            // The part before the snake keeps the range's start and ends where the
                            // snake begins; the range itself is then narrowed to start where the
                            // snake ends.
                            before.a = range.a;
                            before.c = range.c;
                            before.b = snake.a;
                            before.d = snake.b;
                            stack.add(before);
                            range.b = range.b;
                            range.d = range.d;
                            range.a = snake.c;
                            range.c = snake.d;
                            stack.add(range);
                        } else {
                            recycledRanges.add(range);
                        }
                    }
                    // Diagonals arrive in stack order; the walk below reads them sorted, from the
                    // last.
                    Collections.sort(diagonals, n_2.a);
                    // forward and backward are handed over and reused; afterwards forward[posX] is
                    // read as the status of old position posX.
                    m6_2 diffResult = new m6_2(diffCallback, diagonals, forward, backward);
                    // The adapter's list holds the new items before any change is dispatched.
                    currentItems.clear();
                    currentItems.addAll(newItems);
                    ConsentRequestParams consentRequestParams = new ConsentRequestParams(9, galleryAdapter);
                    // Both lists are walked from the end so positions below the current one stay
                    // valid while changes are dispatched.
                    int currentListSize = diffResult.a;
                    DiffCallback resultCallback = (DiffCallback) diffResult.e;
                    f2.b_2 batchingCallback = new f2.b_2(consentRequestParams);
                    ArrayDeque postponedUpdates = new ArrayDeque();
                    int posY = diffResult.b;
                    int posX = currentListSize;
                    for (int diagonalIndex = diagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
                        j diagonal = (j) diagonals.get(diagonalIndex);
                        int diagonalX = diagonal.a;
                        int diagonalY = diagonal.b;
                        int length = diagonal.c;
                        int endX = diagonalX + length;
                        int endY = diagonalY + length;
                        while (posX > endX) {
                            posX--;
                            // Items flagged in bits 12 are paired with a counterpart from the
                            // other side, keyed by status >> 4: the first side seen is queued, the
                            // second emits c(from, to).
                            int status = forward[posX];
                            if ((status & 12) != 0) {
                                k_2 postponed = m6_2.a(postponedUpdates, status >> 4, false);
                                if (postponed != null) {
                                    // Queued entries store distance from the end, so the position
                                    // is rebuilt against the current size: stored as 2 with size
                                    // 12 now gives 12 - 2 - 1 = 9.
                                    int updatedPos = (currentListSize - postponed.b) - 1;
                                    batchingCallback.c(posX, updatedPos);
                                    if ((status & 4) != 0) {
                                        resultCallback.getClass();
                                        batchingCallback.b(updatedPos, 1);
                                    }
                                } else {
                                    postponedUpdates.add(new k_2(posX, (currentListSize - posX) - 1, true));
                                }
                            } else {
                                int lastPosition;
                                // Pending removals are a run of d items at c with b == 2; a
                                // removal at c or c - 1 extends it and moves c down, anything else
                                // flushes it with a() first.
                                if (batchingCallback.b != 2 || (lastPosition = batchingCallback.c) < posX || lastPosition > posX + 1) {
                                    batchingCallback.a();
                                    batchingCallback.c = posX;
                                    batchingCallback.d = 1;
                                    batchingCallback.b = 2;
                                } else {
                                    batchingCallback.d++;
                                    batchingCallback.c = posX;
                                }
                                // Each removal shrinks the list that remaining positions refer to.
                                currentListSize--;
                            }
                        }
                        while (posY > endY) {
                            posY--;
                            int status = ((int[]) diffResult.d)[posY];
                            if ((status & 12) != 0) {
                                k_2 postponed = m6_2.a(postponedUpdates, status >> 4, true);
                                if (postponed != null) {
                                    batchingCallback.c((currentListSize - postponed.b) - 1, posX);
                                    if ((status & 4) != 0) {
                                        resultCallback.getClass();
                                        batchingCallback.b(posX, 1);
                                    }
                                } else {
                                    postponedUpdates.add(new k_2(posY, currentListSize - posX, false));
                                }
                            } else {
                                int lastPosition;
                                // Pending insertions (b == 1) extend when posX lies within c..c +
                                // d; otherwise the run is flushed and restarted.
                                if (batchingCallback.b != 1 || posX < (lastPosition = batchingCallback.c) || posX > lastPosition + batchingCallback.d) {
                                    batchingCallback.a();
                                    batchingCallback.c = posX;
                                    batchingCallback.d = 1;
                                    batchingCallback.b = 1;
                                } else {
                                    batchingCallback.d++;
                                    batchingCallback.c = Math.min(posX, lastPosition);
                                }
                                // Each insertion grows the list, which the stored distances from
                                // the end account for.
                                currentListSize++;
                            }
                        }
                        int position = diagonalX;
                        for (int offset = 0; offset < length; offset++) {
                            if ((forward[position] & 15) == 2) {
                                resultCallback.getClass();
                                batchingCallback.b(position, 1);
                            }
                            position++;
                        }
                        // The next diagonal to the left ends where this one starts, so the gap
                        // between them is handled next.
                        posX = diagonalX;
                        posY = diagonalY;
                    }
                    // Flushes the last pending run.
                    batchingCallback.a();
                }
                progressBar.setVisibility(4);
                holder.a();
                return unit;
            case 2:
                Boolean toggle = (Boolean) obj;
                Intrinsics.b(toggle);
                mainFragment.getViewModel().toggleState.j(toggle);
                return unit;
            case 3:
                Cursor cursor = (Cursor) obj;
                Intrinsics.e(cursor, "it");
                if (mainFragment.o() && mainFragment.Z != null) {
                    m0_2 owner = mainFragment.l();
                    owner.f();
                    x_2 lifecycle = owner.y;
                    Intrinsics.e(lifecycle, "<this>");
                    h1_2 scopeRef = lifecycle.a;
                    q_2 scope;
                    // Reuse the lifecycle's stored scope, or create and register one.
                    lookup:
                    while (true) {
                        scope = (q_2) ((AtomicReference) scopeRef.a).get();
                        if (scope != null) {
                            break;
                        }
                        i1_2 job = new i1_2();
                        sb.e_2 dispatcherHolder = e0_2.a;
                        ta.i_2 scopeContext = com.bumptech.glide.e_2.p(job, o_2.a.z);
                        scope = new q_2(lifecycle, scopeContext);
                        AtomicReference reference = (AtomicReference) scopeRef.a;
                        do {
                            // Only the thread whose compareAndSet installs the scope runs its
                            // registration, so it happens once per lifecycle; a loser finds the
                            // stored scope on the next outer pass.
                            if (reference.compareAndSet(null, scope)) {
                                sb.e_2 registerDispatcherHolder = e0_2.a;
                                lb.x_2.i(scope, o_2.a.z, new p_2(scope, null, 0), 2);
                                break lookup;
                            }
                        } while (reference.get() == null);
                    }
                    lb.x_2.i(scope, null, new CursorLoadHandler(mainFragment, cursor, null, 2), 3);
                }
                return unit;
            case 4:
                Uri uri = (Uri) obj;
                MainActivity shareActivity = (MainActivity) mainFragment.g();
                // With no activity nothing is shown, but the share is still logged below.
                if (shareActivity != null) {
                    if (uri != null) {
                        String chooserTitle = shareActivity.getString(R.string.share_via);
                        Intrinsics.d(chooserTitle, "getString(...)");
                        // ACTION_SEND with the image as EXTRA_STREAM, offered through a chooser
                        // titled share_via.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        shareActivity.startActivity(Intent.createChooser(intent, chooserTitle));
                    } else {
                        MainActivity.showMessage(shareActivity, R.string.error_share);
                    }
                }
                // Logging runs whether or not the share started, once for the metadata and once
                // for the URI when each is present.
                MainViewModel shareViewModel = mainFragment.getViewModel();
                FbEvent fbEvent = shareViewModel.fbEvent;
                ImageMeta meta = (ImageMeta) shareViewModel.imageMeta.d();
                if (meta != null) {
                    fbEvent.logShareImage(meta, shareViewModel.getEventSource());
                }
                ImageUri imageUri = (ImageUri) shareViewModel.imageUri.d();
                if (imageUri != null) {
                    fbEvent.logShareImage(imageUri.getUri(), shareViewModel.getEventSource());
                }
                return unit;
            case 5:
                String path = (String) obj;
                // A null or empty path is treated as a failed save.
                if (path != null && path.length() != 0) {
                    MainActivity saveActivity = (MainActivity) mainFragment.g();
                    if (saveActivity != null) {
                        Object[] formatArgs = {path};
                        String message = mainFragment.I().getResources().getString(R.string.save_path, formatArgs);
                        Intrinsics.d(message, "getString(...)");
                        saveActivity.showSnackbar(message, 0, null);
                    }
                } else {
                    MainActivity errorActivity = (MainActivity) mainFragment.g();
                    if (errorActivity != null) {
                        MainActivity.showMessage(errorActivity, R.string.error_save);
                    }
                }
                return unit;
            case 6:
                Boolean firstState = (Boolean) obj;
                if (firstState != null) {
                    ImageViewHolder imageViewHolder = mainFragment.mainImageHolder;
                    if (imageViewHolder == null) {
                        Intrinsics.h("imageVH");
                        throw null;
                    }
                    boolean firstEnabled = firstState.booleanValue();
                    imageViewHolder.gestureLayout.getController().X.u = firstEnabled;
                    ViewerControlsHolder viewerControlsHolder = mainFragment.controlsHolder;
                    if (viewerControlsHolder == null) {
                        Intrinsics.h("imageControlVH");
                        throw null;
                    }
                    ImageView firstOffIcon = viewerControlsHolder.firstOffIcon;
                    ImageView firstOnIcon = viewerControlsHolder.firstOnIcon;
                    viewerControlsHolder.firstOptionOn = firstEnabled;
                    // While blocked or hidden both icons are gone, yet firstOptionOn still records
                    // the state; 8 is View.GONE and 0 View.VISIBLE.
                    if (viewerControlsHolder.blocked || !viewerControlsHolder.visible) {
                        firstOffIcon.setVisibility(8);
                        firstOnIcon.setVisibility(8);
                    } else if (firstEnabled) {
                        firstOffIcon.setVisibility(8);
                        firstOnIcon.setVisibility(0);
                        FadeAnimations.fadeIn(firstOnIcon).start();
                    } else {
                        firstOffIcon.setVisibility(0);
                        firstOnIcon.setVisibility(8);
                        FadeAnimations.fadeIn(firstOffIcon).start();
                    }
                }
                return unit;
            case 7:
                Boolean secondState = (Boolean) obj;
                if (secondState != null) {
                    ImageViewHolder gestureHolder = mainFragment.mainImageHolder;
                    if (gestureHolder == null) {
                        Intrinsics.h("imageVH");
                        throw null;
                    }
                    boolean secondEnabled = secondState.booleanValue();
                    GestureFrameLayout gestureFrameLayout = gestureHolder.gestureLayout;
                    gestureFrameLayout.getController().X.t = secondEnabled;
                    gestureFrameLayout.getController().X.w = secondEnabled;
                    ViewerControlsHolder controls = mainFragment.controlsHolder;
                    if (controls == null) {
                        Intrinsics.h("imageControlVH");
                        throw null;
                    }
                    ImageView secondOffIcon = controls.secondOffIcon;
                    ImageView secondOnIcon = controls.secondOnIcon;
                    controls.secondOptionOn = secondEnabled;
                    // Same visibility rule as the first option, applied to the second option's
                    // icons.
                    if (controls.blocked || !controls.visible) {
                        secondOffIcon.setVisibility(8);
                        secondOnIcon.setVisibility(8);
                    } else if (secondEnabled) {
                        secondOffIcon.setVisibility(8);
                        secondOnIcon.setVisibility(0);
                        FadeAnimations.fadeIn(secondOnIcon).start();
                    } else {
                        secondOffIcon.setVisibility(0);
                        secondOnIcon.setVisibility(8);
                        FadeAnimations.fadeIn(secondOffIcon).start();
                    }
                }
                return unit;
            case 8:
                Boolean mirrored = (Boolean) obj;
                Intrinsics.b(mirrored);
                boolean mirroredValue = mirrored.booleanValue();
                ImageViewHolder mirrorHolder = mainFragment.mainImageHolder;
                if (mirrorHolder != null) {
                    // A scale of -1 mirrors the view horizontally around its pivot.
                    mirrorHolder.gestureLayout.setScaleX(mirroredValue ? -1 : 1);
                    return unit;
                }
                Intrinsics.h("imageVH");
                throw null;
            case 9:
                Float zoom = (Float) obj;
                Intrinsics.b(zoom);
                float zoomValue = zoom.floatValue();
                ViewerControlsHolder zoomControls = mainFragment.controlsHolder;
                if (zoomControls == null) {
                    Intrinsics.h("imageControlVH");
                    throw null;
                }
                TextView textView = zoomControls.zoomLabel;
                // Zero or a negative zoom clears the label; otherwise two decimals in the default
                // locale, so 1.5 shows as 1.50.
                if (zoomValue > 0.0f) {
                    textView.setText(textView.getContext().getString(R.string.label_zoom_level, String.format("%.2f", Arrays.copyOf(new Object[]{zoom}, 1))));
                } else {
                    textView.setText("");
                }
                return unit;
            // Any caseIndex other than 0 to 9 lands here and treats obj as the search query.
            default:
                String query = (String) obj;
                ImageSearchState imageSearchState = mainFragment.bottomNavHolder;
                if (imageSearchState == null) {
                    Intrinsics.h("menuVH");
                    throw null;
                }
                Intrinsics.b(query);
                imageSearchState.query = query;
                return unit;
        }
    }
}
