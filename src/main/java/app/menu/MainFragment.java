/*
 * Hosts the main screen: it inflates the layout, wraps each region in a holder object wired to
 * tagged callback objects, and binds those holders to an activity-scoped MainViewModel through
 * LiveData observers tied to the view lifecycle. User input enters through search, which sends
 * text either to a URL lookup or to a text query on the view model, then posts a runnable on the
 * image list's progress bar. The holder fields stay unset until onViewCreated runs, so onResume,
 * search and searchUrl must only be called after it, or their null checks throw. Ads start
 * separately through loadAds, which needs both a context and the ad container.
 */
package app.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import app.gallery.RvImageHolder;
import app.linklist.LinksCardHolder;
import app.image.LockViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import app.ads.AdBannerTask;
import app.ads.AdManager;
import app.gallery.LinkLongClickListener;
import app.image.ImageSearchState;
import app.image.ImageViewHolder;
import app.image.ViewerControlsHolder;
import search.SuggestionsSource;
import app.linklist.RvLinksHolder;
import app.listeners.LinkClickListener;
import app.state.AppState;
import app.util.UrlUtils;
import angel.viewmodel.MainViewModel;
import angel.viewmodel.ObserverWrapper;

import back.BackPressCallback;
import callbacks.AdRequestSender;
import core.SearchHistory;
import drawer.DrawerController;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import twitch.angelandroidapps.tracerlightbox.R;

import java.net.URL;

public final class MainFragment extends Fragment {
    /**
     * The holder and view fields below are assigned in onViewCreated and are reassigned each time
     * the view is recreated; before that they are null.
     */
    public LinksCardHolder linksVH;
    public RvLinksHolder rvLinksVH;
    /**
     * A fresh AppState replaces this on every onViewCreated.
     */
    public AppState localRepository;
    public Toolbar toolbar;
    /**
     * findViewById returns null when no view has that id, in which case loadAds returns early.
     */
    public ViewGroup adView;
    public View topStatusBackground;
    public View bottomNavBackground;
    public DrawerController drawerVH;
    public LockViewHolder lockVH;
    public ImageViewHolder imageVH;
    public RvImageHolder rvImageVH;
    public ViewerControlsHolder imageControlVH;
    public ImageSearchState menuVH;
    /**
     * Resolves MainViewModel on first getValue from the producers built in the constructor.
     */
    public final ViewModelLazy viewModelLazy;
    /** Banner and interstitial ads; set while ads may be requested. */
    public AdManager navigator;
    /**
     * Built once per fragment instance, not per view, with a MainViewObserver for results and
     * SuggestionErrorLogger for errors.
     */
    public final SuggestionsSource suggestionsSource;

    public MainFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        ActivityStoreProvider storeProducer = new ActivityStoreProvider(this, 0);
        ActivityStoreProvider extrasProducer = new ActivityStoreProvider(this, 1);
        ActivityStoreProvider factoryProducer = new ActivityStoreProvider(this, 2);
        // ViewModelLazy takes its producers in store, factory, extras order, so factoryProducer
        // goes before extrasProducer here; swapping them would hand the wrong producer to each
        // role.
        this.viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        this.suggestionsSource = new SuggestionsSource(new MainViewObserver(this, 3), new SuggestionErrorLogger());
    }

    @Override // Fragment
    public final void onResume() {
        super.onResume();
        // The pulse grows the lock button to 1.4 times its size and fades it to 80% opacity.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.4f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.4f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.8f);
        LockViewHolder lockHolder = this.lockVH;
        // lockHolder is only set in onViewCreated(); running this before the view is built throws here.
        if (lockHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lockVH");
            throw null;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder((FloatingActionButton) lockHolder.lockButton, scaleX, scaleY, alpha);
        animator.setDuration(1000L);
        // Repeat count 1 with repeat mode 2, which is REVERSE, plays forward and then back once,
        // so the button returns to its original scale and alpha after 2000 ms in total.
        animator.setRepeatCount(1);
        animator.setRepeatMode(2);
        animator.start();
    }

    // Creates the activity-scoped view model on first access and caches it in the lazy holder.
    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModelLazy.getValue();
    }

    public final void search(String str) {
        // Surrounding whitespace goes first, so "  cats " becomes "cats".
        String input = StringsKt.trim(str).toString();
        // The input counts as a URL when it matches the URL pattern or parses as a network URL.
        boolean isUrl = false;
        // Blank input skips the URL checks and continues as a text query with an empty string.
        if (!StringsKt.isBlank(input)) {
            String candidate = StringsKt.trim(input).toString();
            boolean matches = UrlUtils.URL_PATTERN.matcher(candidate).matches();
            // When the pattern fails but URLUtil sees an http or https prefix, building a
            // java.net.URL decides; any exception it throws leaves isUrl false.
            if (!matches && URLUtil.isNetworkUrl(candidate)) {
                try {
                    new URL(candidate);
                    isUrl = true;
                } catch (Exception e) {
                }
            } else {
                // Otherwise the pattern result alone decides, so a non-matching string without a
                // network prefix becomes a text query.
                isUrl = matches;
            }
        }
        if (isUrl) {
            searchUrl(UrlUtils.toUrl(input));
            return;
        }
        // Plus signs become spaces, so "red+car" is logged and searched as "red car".
        String logQuery = input.replace('+', ' ');
        Intrinsics.checkNotNullExpressionValue(logQuery, "replace(...)");
        Log.d("Lumen: MainF", "Ddg query: ".concat(logQuery));
        MainViewModel viewModel = getViewModel();
        String query = input.replace('+', ' ');
        Intrinsics.checkNotNullExpressionValue(query, "replace(...)");
        // Clearing vqd and nextUrl before setting the query keeps values from an earlier search
        // out of this one; isTextSearch is read again below when history is saved.
        viewModel.vqd = "";
        viewModel.nextUrl = "";
        viewModel.isTextSearch = true;
        viewModel.query.setValue(query);
        viewModel.resetResults(true);
        viewModel.fetchImages();
        // Blank queries still reset results and fetch, but they are neither logged as a search
        // event nor saved to history.
        if (!StringsKt.isBlank(query)) {
            viewModel.fbEvent.logSearch(query);
            SearchHistory.save(viewModel.searchHistory, query, viewModel.isTextSearch);
        }
        RvImageHolder rvImageHolder = this.rvImageVH;
        if (rvImageHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvImageVH");
            throw null;
        }
        ((ProgressBar) rvImageHolder.progressBar).post(new DispatchRunnable(11, rvImageHolder));
    }

    public final void searchUrl(String str) {
        Log.d("Lumen: MainF", "Querying for URL: " + str);
        // Hands the lookup to the view model, then posts the same progress-bar runnable as a text
        // search, with the same requirement that onViewCreated has run.
        getViewModel().searchUrl(str);
        RvImageHolder rvImageHolder = this.rvImageVH;
        if (rvImageHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvImageVH");
            throw null;
        }
        ((ProgressBar) rvImageHolder.progressBar).post(new DispatchRunnable(11, rvImageHolder));
    }

    public final void openInBrowser(String str) {
        Context context;
        // A null or empty string, or a fragment with no context, returns without doing anything.
        if (str == null || str.length() == 0 || (context = getContext()) == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        try {
            // startActivity throws when no app handles the VIEW intent; the catch shows a short
            // toast (length 0) instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No browser installed", 0).show();
        }
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, viewGroup, false);
    }

    @Override // Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The toolbar must be found before the DrawerController is built, because it is passed in
        // and checked for null right after.
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        FragmentActivity activity = requireActivity();
        View drawerView = view.findViewById(R.id.drawer);
        Intrinsics.checkNotNullExpressionValue(drawerView, "findViewById(...)");
        DrawerLayout drawerLayout = (DrawerLayout) drawerView;
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // Each callback object pairs this fragment with a numeric tag; within this file no
        // ActionTask, MainFragmentObserver or MainViewObserver tag is used twice.
        this.drawerVH = new DrawerController(activity, drawerLayout, toolbar, new ActionTask(this, 0), new ActionTask(this, 1), new ActionTask(this, 2));
        this.adView = (ViewGroup) view.findViewById(R.id.adView);
        this.topStatusBackground = view.findViewById(R.id.top_status_background);
        this.bottomNavBackground = view.findViewById(R.id.bottom_nav_background);
        // This assignment is what onResume depends on to animate the lock button.
        this.lockVH = new LockViewHolder(view, new MainFragmentObserver(this, 15), new MainFragmentObserver(this, 22));
        View imageFrame = view.findViewById(R.id.frame_main_image);
        Intrinsics.checkNotNullExpressionValue(imageFrame, "findViewById(...)");
        this.imageVH = new ImageViewHolder(imageFrame, new MainFragmentObserver(this, 27));
        View rvImageLayout = view.findViewById(R.id.layout_rv_image);
        Intrinsics.checkNotNullExpressionValue(rvImageLayout, "findViewById(...)");
        View progressView = view.findViewById(R.id.progress_bar_bottom);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(...)");
        ProgressBar progressBar = (ProgressBar) progressView;
        // The bottom progress bar handed in here is the one that search and searchUrl later post
        // their runnable to.
        this.rvImageVH = new RvImageHolder(rvImageLayout, progressBar, new ActionTask(this, 10), new MainFragmentObserver(this, 28), new MainFragmentObserver(this, 29));
        View controlsLayout = view.findViewById(R.id.layout_controls);
        Intrinsics.checkNotNullExpressionValue(controlsLayout, "findViewById(...)");
        this.imageControlVH = new ViewerControlsHolder(controlsLayout, new ActionTask(this, 11), new ActionTask(this, 12), new MainViewObserver(this, 0), new MainViewObserver(this, 2), new MainFragmentObserver(this, 16), new MainFragmentObserver(this, 17), new MainFragmentObserver(this, 18));
        this.menuVH = new ImageSearchState(new MainFragmentObserver(this, 19), new MainFragmentObserver(this, 20), new ActionTask(this, 3), new ActionTask(this, 4), new ActionTask(this, 5), new ActionTask(this, 6));
        View linksCard = view.findViewById(R.id.mcv_links);
        Intrinsics.checkNotNullExpressionValue(linksCard, "findViewById(...)");
        MainFragmentObserver linkClick = new MainFragmentObserver(this, 21);
        MainFragmentObserver linkLongClick = new MainFragmentObserver(this, 23);
        ActionTask prevLinkClick = new ActionTask(this, 7);
        ActionTask showLinksClick = new ActionTask(this, 8);
        // The links card holder is filled field by field instead of through a constructor: link
        // starts empty, and each child view is looked up inside the card rather than the whole
        // fragment view.
        LinksCardHolder linksHolder = new LinksCardHolder();
        linksHolder.card = linksCard;
        linksHolder.link = "";
        View tvLinkView = linksCard.findViewById(R.id.tv_link);
        Intrinsics.checkNotNullExpressionValue(tvLinkView, "findViewById(...)");
        TextView textView = (TextView) tvLinkView;
        linksHolder.linkView = textView;
        View prevLinkView = linksCard.findViewById(R.id.iv_prev_link);
        Intrinsics.checkNotNullExpressionValue(prevLinkView, "findViewById(...)");
        ImageView imageView = (ImageView) prevLinkView;
        linksHolder.prevLinkIcon = imageView;
        View showLinksView = linksCard.findViewById(R.id.iv_show_links);
        Intrinsics.checkNotNullExpressionValue(showLinksView, "findViewById(...)");
        ImageView imageView2 = (ImageView) showLinksView;
        linksHolder.showLinksIcon = imageView2;
        // Listeners are attached only after all three views are stored, and each one gets the
        // holder, a tag and the callback to run.
        textView.setOnClickListener(new LinkClickListener(linksHolder, 4, linkClick));
        textView.setOnLongClickListener(new LinkLongClickListener(linksHolder, 1, linkLongClick));
        imageView.setOnClickListener(new LinkClickListener(linksHolder, 5, prevLinkClick));
        imageView2.setOnClickListener(new LinkClickListener(linksHolder, 6, showLinksClick));
        this.linksVH = linksHolder;
        View rvLinksCard = view.findViewById(R.id.mcv_rv_links);
        Intrinsics.checkNotNullExpressionValue(rvLinksCard, "findViewById(...)");
        this.rvLinksVH = new RvLinksHolder(rvLinksCard, new MainFragmentObserver(this, 25), new MainFragmentObserver(this, 26), new ActionTask(this, 9));
        this.localRepository = new AppState();
        // Observers use the view lifecycle owner, so they are dropped when the view is destroyed
        // and added again on the next onViewCreated; using the fragment as owner would stack
        // duplicate observers each time the view is recreated.
        MainViewModel viewModel = getViewModel();
        LifecycleOwner owner = getViewLifecycleOwner();
        // LiveData that already holds a value delivers it once the owner is at least started, so
        // these observers receive the current state without a new emission.
        viewModel.sharedText.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 24), 1));
        viewModel.imageMeta.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 4), 1));
        viewModel.imageUri.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 7), 1));
        viewModel.imagePosition.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 8), 1));
        viewModel.colorFilterType.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 9), 1));
        viewModel.colorFilterProgress.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 10), 1));
        viewModel.clickSaver.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 11), 1));
        viewModel.hasHistory.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 12), 1));
        viewModel.linkText.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 13), 1));
        viewModel.linksVisible.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 14), 1));
        viewModel.images.observe(owner, new ObserverWrapper(new MainViewObserver(this, 1), 1));
        viewModel.allowRotate.observe(owner, new ObserverWrapper(new MainViewObserver(this, 6), 1));
        viewModel.toggleState.observe(owner, new ObserverWrapper(new MainViewObserver(this, 7), 1));
        viewModel.rotation.observe(owner, new ObserverWrapper(new MainViewObserver(this, 8), 1));
        viewModel.zoom.observe(owner, new ObserverWrapper(new MainViewObserver(this, 9), 1));
        viewModel.query.observe(owner, new ObserverWrapper(new MainViewObserver(this, 10), 1));
        viewModel.brightness.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 0), 1));
        viewModel.isPendingDownloads.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 1), 1));
        viewModel.isLeftHandSide.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 2), 1));
        viewModel.formAvailable.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 3), 1));
        viewModel.totalTouch.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 5), 1));
        viewModel.canRequestAds.observe(owner, new ObserverWrapper(new MainFragmentObserver(this, 6), 1));
        // getActivity can return null for a detached fragment, so both registrations are guarded;
        // the back callback is tied to the view lifecycle and removed with the view.
        ComponentActivity backActivity = getActivity();
        if (backActivity != null) {
            OnBackPressedDispatcher dispatcher = backActivity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(getViewLifecycleOwner(), new BackPressCallback(1, this));
            }
        }
        ComponentActivity menuActivity = getActivity();
        if (menuActivity != null) {
            // Registers the menu provider for the view lifecycle, replacing any earlier registration.
            MainMenuProvider menuProvider = new MainMenuProvider(0, this);
            menuActivity.addMenuProvider(menuProvider, getViewLifecycleOwner());
        }
    }

    /**
     * Starts the ads: runs on a background dispatcher, so the banner waterfall is posted to the ad
     * container.
     */
    public final void loadAds() {
        // Returns without creating an AdManager when the fragment is detached or onViewCreated has
        // not yet set adView; navigator then keeps whatever value it had.
        Context context = getContext();
        ViewGroup adView = this.adView;
        if (context == null || adView == null) {
            return;
        }
        // Every call builds a new AdManager and overwrites navigator, so calling this twice makes
        // two managers and posts two banner tasks.
        AdManager adManager = new AdManager(context, new AdRequestSender());
        this.navigator = adManager;
        // View.post queues the banner task on the main thread through the container's message
        // queue.
        adView.post(new AdBannerTask(adView, adManager, 0));
    }
}
