/*
 * Carries out one numbered menu action against a MainFragment, its hosting MainActivity and the
 * fragment's view model. The actions share the app, open its store page, reopen the privacy
 * options form, pick or capture an image, or save the current bitmap to cache or external storage.
 * They also step back through URL history, show or hide the links list, fetch the next page of
 * search results, clear the current image, or toggle the mirror flag. It is constructed with a
 * fragment and a code, and each call to invoke reruns that one branch. Branches that need a view
 * holder throw when that holder field is still null.
 */
package app.menu;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import angel.viewmodel.MainViewModel;

import angel.androidapps.imagepicker.ImagePickerActivity;

import app.gallery.RvImageHolder;
import app.image.LockViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.gallery.GalleryAdapter;

import app.image.ImageViewHolder;
import app.image.SaveToCacheCallback;
import app.image.SaveToExternalCallback;

import animation.FadeAnimations;

import java.util.ArrayList;
import java.util.List;

import app.linklist.RvLinksHolder;

import kotlin.Unit;

import search.SearchRepository;

import search.ResultsCallback;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;

import ui.imagepick.ConsentResultHandler;

/**
 * Runs one menu action chosen by actionId; every path that does not throw returns Unit.INSTANCE.
 */
public class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke: 0 through 11 have their own cases, and every other value falls
     * into the mirror toggle.
     */
    public final int actionId;
    /**
     * Source of the view model, the view holders and the activity that every branch reads.
     */
    public final MainFragment fragment;

    public ActionTask(MainFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Declared ahead of the switch so case 3 can test it; the folder extra is attached only
        // when this is not blank.
        String SELECT_FOLDER = "";

        MainFragment mainFragment = fragment;

        switch (actionId) {
            // Any id outside 0 to 11 toggles the mirror flag; an unset value counts as false, so the
            // first toggle mirrors the image.
            default:
                // The LiveData named rotation holds the Boolean mirror flag; it is read and
                // written in one step with setValue, which LiveData requires on the main thread.
                MutableLiveData mirrorFlag = mainFragment.getViewModel().rotation;
                Boolean mirrored = (Boolean) mirrorFlag.getValue();
                mirrorFlag.setValue(!(mirrored != null ? mirrored.booleanValue() : false));
                break;
            case 0:
                MainActivity mainActivity = (MainActivity) mainFragment.getActivity();
                if (mainActivity != null) {
                    String packageName    = mainActivity.getPackageName();
                    String appName        = mainActivity.getString    (R.string.app_name);
                    // The store install URL, formatted with this app's package name, becomes the
                    // shared text; the app name goes into the subject.
                    String marketUrl      = mainActivity.getString    (R.string.prompt_google_install_url, packageName);
                    String shareTitle     = mainActivity.getString    (R.string.prompt_google_play_install_app, appName);
                    String shareTrigger   = mainActivity.getString    (R.string.share_via);
                    Intent sendIntent     = new Intent(Intent.ACTION_SEND);

                    sendIntent.setType                 ("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    sendIntent.putExtra(Intent.EXTRA_TEXT   , marketUrl);
                    // createChooser makes the system show a picker titled with shareTrigger
                    // instead of sending straight to a default app.
                    mainActivity.startActivity(Intent.createChooser(sendIntent, shareTrigger));
                }
                // The share event is logged even when the activity is null and no chooser was
                // shown.
                mainFragment.getViewModel().fbEvent.logShareApp();
                break;
            case 1:
                MainActivity activity1 = (MainActivity) mainFragment.getActivity();
                if (activity1 != null) {
                    String packageName1 = activity1.getPackageName();
                    // Tries the store-app URL first; if no installed app can handle it,
                    // ActivityNotFoundException sends the user to the install URL instead.
                    try {
                        String url1  = activity1.getString(R.string.prompt_market_url, packageName1);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                        activity1.startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        String url2  = activity1.getString(R.string.prompt_google_install_url, packageName1);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                        activity1.startActivity(intent2);
                    }
                }
                break;
            case 2:
                MainActivity activityConsent = (MainActivity) mainFragment.getActivity();
                if (activityConsent != null) {
                    Log.d("App: MainA", "handlePrivacyConsent: Navigation Drawer consent...");
                    // Serves as an initialization check on the activity's consent manager; the
                    // form itself is obtained through ConsentSdk.get.
                    if (activityConsent.admobConsentManager == null) {
                        // The helper always throws, so the following throw null is never reached
                        // and only marks the branch as ending.
                        Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
                        throw null;
                    }
                    // The handler is built with code 0 and the activity, and its onConsentResult
                    // method is passed as the form's result callback.
                    ConsentResultHandler consentHandler = new ConsentResultHandler(0, activityConsent);
                    consentsdk.ConsentSdk.get(activityConsent).showPrivacyOptionsForm(activityConsent, consentHandler::onConsentResult);
                }
                break;
            case 3:
                MainActivity activityPicker = (MainActivity) mainFragment.getActivity();
                if (activityPicker != null) {
                    Log.d("App: MainA", "Select image...");
                    Intent intent = new Intent(activityPicker, ImagePickerActivity.class);
                    if (!StringsKt.isBlank(SELECT_FOLDER)) {
                        intent.putExtra("extra.folder_name", SELECT_FOLDER);
                    }
                    // Launch ImagePickerActivity to collect image
                    activityPicker.imagePickerLauncher.launch(intent);
                }
                break;
            case 4:
                MainActivity activityCamera = (MainActivity) mainFragment.getActivity();
                if (activityCamera != null) {
                    // Capture and its result handling are left entirely to the activity.
                    activityCamera.takePicture();
                }
                break;
            case 5:
                ImageViewHolder imageVH1 = mainFragment.imageVH;
                if (imageVH1 != null) {
                    // Observer code 4 tags this save-to-cache path, while case 6 uses 5 for the
                    // external save; the holder receives both the fragment and the callback.
                    SaveToCacheCallback callback = new SaveToCacheCallback(imageVH1, new MainViewObserver(mainFragment, 4));
                    imageVH1.requestBitmap(mainFragment, callback);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                    throw null;
                }
                break;
            case 6:
                MainActivity activity5 = (MainActivity) mainFragment.getActivity();
                if (activity5 != null) {

                    Log.d("App: MainA", "save image request");
                    // On Android 10 (Q) and later no storage permission is checked, and the
                    // external save starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageViewHolder imageVH = mainFragment.imageVH;
                        if (imageVH != null) {
                            SaveToExternalCallback callback = new SaveToExternalCallback(imageVH, new MainViewObserver(mainFragment, 5));
                            imageVH.requestBitmap(mainFragment, callback);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                            throw null;
                        }

                    } else if ((ContextCompat.checkSelfPermission(activity5, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity5, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

                        // Asks for both storage permissions together under request code 302; no
                        // save is started here, so the save runs from this branch only once both
                        // are already granted.
                        ActivityCompat.requestPermissions(activity5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 302);
                        Log.d("App: MainF", "Pending permission request (save image)");

                    } else {
                        ImageViewHolder imageVH = mainFragment.imageVH;
                        if (imageVH != null) {
                            SaveToExternalCallback callback = new SaveToExternalCallback(imageVH, new MainViewObserver(mainFragment, 5));
                            imageVH.requestBitmap(mainFragment, callback);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                            throw null;
                        }
                    }
                } else {
                    // Without an activity nothing is saved, and only this message is logged.
                    Log.d("App: MainF", "Pending permission request (save image)");
                }
                break;
            case 7:
                MainViewModel viewModel5     = mainFragment.getViewModel();
                // The history list is consumed from index 0, so a list [a, b] yields a, leaves [b]
                // with hasHistory true, and the next call yields b and sets hasHistory false.
                ArrayList<String> history = viewModel5.urlHistory;
                String previousURL = "";

                if (!history.isEmpty()) {
                    previousURL = history.remove(0);
                    viewModel5.hasHistory.setValue(!history.isEmpty());
                    viewModel5.currentUrl.setValue(previousURL);
                    Log.d("App: ViewM", "Updating current url " + previousURL
                            + ", " + history.size());

                }
                // loadUrl runs even when the history was empty, in which case previousURL keeps
                // its initial value.
                viewModel5.loadUrl(previousURL);
                Log.d("App: MainF", "Querying for previous URL: " + previousURL);

                // The progress runnable is posted only for a non-blank URL.
                if (!StringsKt.isBlank(previousURL)) {
                    RvImageHolder rvImageVH1 = mainFragment.rvImageVH;
                    // Posting DispatchRunnable with code 11 to the progress bar queues it on that
                    // view's message queue instead of running it immediately.
                    if (rvImageVH1 != null) {
                        ((ProgressBar) rvImageVH1.progressBar).post(new DispatchRunnable(11, rvImageVH1));

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvImageVH");
                        throw null;
                    }
                }
                break;
            case 8:
                // Hides both lock buttons before showing the links card, and throws before
                // touching the links if the lock holder is unset.
                LockViewHolder lockVH = mainFragment.lockVH;
                if (lockVH != null) {
                    ((FloatingActionButton) lockVH.lockButton).hide();
                    ((FloatingActionButton) lockVH.unlockButton).hide();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("lockVH");
                    throw null;
                }

                RvLinksHolder rvLinksVH2 = mainFragment.rvLinksVH;
                if (rvLinksVH2 != null) {
                    List linkList = mainFragment.getViewModel().links;
                    // A null links list is replaced by Kotlin's EmptyList, so the adapter never
                    // receives null.
                    if (linkList == null)
                        linkList = EmptyList.INSTANCE;

                    List items = linkList;
                    FadeAnimations.show((View) rvLinksVH2.card);

                    GalleryAdapter adapter = (GalleryAdapter) rvLinksVH2.adapter;
                    // The whole list is swapped, so notifyDataSetChanged must follow to rebind
                    // every row.
                    adapter.items = items;
                    adapter.notifyDataSetChanged();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvLinksVH");
                    throw null;
                }
                break;
            case 9:
                // Reverses case 8: the lock buttons come back, then the links card is hidden; a
                // null lock holder throws before the card is hidden.
                LockViewHolder lockVH33 = mainFragment.lockVH;
                if (lockVH33 != null) {
                    lockVH33.showButtons();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("lockVH");
                    throw null;
                }

                RvLinksHolder rvLinksVH3 = mainFragment.rvLinksVH;
                if (rvLinksVH3 != null) {
                    rvLinksVH3.hide();

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvLinksVH");
                    throw null;
                }
                break;
            case 10:
                MainViewModel viewModel3 = mainFragment.getViewModel();
                // A next-page request needs both a next URL and a vqd value; if either is blank,
                // nothing is sent.
                if (!StringsKt.isBlank(viewModel3.nextUrl) && !StringsKt.isBlank(viewModel3.vqd)) {
                    SearchRepository urlHelper        = viewModel3.searchRepository;
                    String mainUrlVQD        = viewModel3.nextUrl;
                    String encodedVQD        = viewModel3.vqd;

                    search.ImageResultsSource urlHelper1 = (search.ImageResultsSource)urlHelper.source;
                    // For example, a nextUrl of "path?q=cat&s=100" with vqd "123" gives
                    // "path?q=cat&s=100&vqd=123".
                    String url2 = mainUrlVQD + "&vqd=" + encodedVQD;
                    search.ImageResultsService callback = (search.ImageResultsService)urlHelper1.service;
                    // The call is handed to enqueue with a ResultsCallback that receives the same
                    // URL and source, and invoke returns without waiting for a response.
                    callback.getResults(url2).enqueue(new ResultsCallback(url2, urlHelper1));
                }
                break;
            case 11:
                MainViewModel comicVM = mainFragment.getViewModel();
                // Both the image metadata and the image URI are set to null, so observers of
                // either see the image cleared.
                comicVM.imageMeta.setValue(null);
                comicVM.imageUri.setValue(null);
                break;
        }

        return Unit.INSTANCE;
    }
}
