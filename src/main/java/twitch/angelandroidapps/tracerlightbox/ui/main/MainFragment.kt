/*
 * Connects a set of view holders to a MainViewModel shared with the activity, so that user input
 * and displayed state run in a loop. Each view holder gets lambdas that forward taps, picks and
 * queries to the view model or to MainActivity. LiveData observers then push the resulting state
 * back into the view holders. onViewCreated binds every lateinit view holder before anything reads
 * it, then registers observers, the back-press callback and the menu provider. Lock state,
 * back-press handling and the interstitial counter coordinate several holders at once.
 */
package twitch.angelandroidapps.tracerlightbox.ui.main

import ads.AppAds
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import image.ImageAction
import suggestions.SuggestionsLoader
import twitch.angelandroidapps.tracerlightbox.MainActivity
import twitch.angelandroidapps.tracerlightbox.R
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri
import util.AdAnimations
import util.DdgQuery
import viewholders.DrawerVH
import viewholders.ImageControlVH
import viewholders.ImageVH
import viewholders.LinksVH
import viewholders.LockVH
import viewholders.MenuVH
import viewholders.RvImageVH
import viewholders.RvLinksVH
import viewmodel.MainViewModel

class MainFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment shares the instance with the activity, and the
     * instance outlives a recreated fragment view.
     */
    private val viewModel: MainViewModel by activityViewModels()

    // Managers ==================================
    private lateinit var appAds: AppAds

    // Views ====================================
    private lateinit var toolbar: Toolbar

    private lateinit var adView: ViewGroup

    /**
     * These are assigned in bindToolbarAndDrawer and bindViews; reading one before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var drawerVH: DrawerVH
    private lateinit var lockVH: LockVH
    private lateinit var imageVH: ImageVH
    private lateinit var rvImageVH: RvImageVH
    private lateinit var imageControlVH: ImageControlVH
    private lateinit var menuVH: MenuVH
    private lateinit var linksVH: LinksVH
    private lateinit var rvLinksVH: RvLinksVH

    /**
     * Built with the fragment rather than the view; results arrive as a Cursor that
     * updateMenuCursor defers until the fragment is resumed, and errors are only logged.
     */
    private val suggestions: SuggestionsLoader =
        SuggestionsLoader({ updateMenuCursor(it) }, { error -> logDebug("Suggestions Error: $error") })

    // Lifecycle ===============================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
        = inflater.inflate(R.layout.fragment_main, container, false)

    override fun onResume() {
        super.onResume()
        // Safe to touch here because onViewCreated, which assigns lockVH, runs before onResume.
        lockVH.hideAll()
    }

    /**
     * The order matters: observers, the back callback and the menu all call into view holders, so
     * every holder must be bound before they are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindToolbarAndDrawer(view)

        bindViews(view)

        observeViewModel()

        setupBackPress()

        setupMenu()
    }

    /**
     * Reached through the MenuProvider's onCreateMenu; menuVH adds its own part only while a
     * context exists, so a detached fragment gets just menu_main.
     */
    private fun createOptionsMenu(inflater: MenuInflater, menu: Menu) {
        logDebug("onCreateOptionsMenu()")

        inflater.inflate(R.menu.menu_main, menu)

        context?.let { menuVH.inflate(it, menu) }
    }

    /**
     * The nullable cast yields a no-op when detached but throws if the host is some other non-null
     * activity type.
     */
    private fun openPage(position: Int) {
        (activity as MainActivity?)?.openPage(position)
    }

    private fun showImage(state: ImageAction) {
        imageControlVH.bind(state)
        imageVH.show(this, state)
    }

    private fun updateImageSize(size: Int) {
        imageControlVH.updateSize(size)
        imageVH.updateSize(this, size)
    }

    private fun setControlsPosition(position: Int) {
        imageControlVH.setPosition(position)
    }

    private fun setLinks(links: String?) {
        // A null value is shown as an empty string in both the plain and the list view of the
        // links.
        linksVH.setText(links.orEmpty())
        rvLinksVH.setLinks(links.orEmpty())
    }

    private fun setImageVisible(show: Boolean) {
        imageVH.setVisible(show)
    }

    private fun setHasImage(hasImage: Boolean) {
        logDebug("has image? $hasImage")

        imageControlVH.setHasImage(hasImage)
        menuVH.setHasImage(hasImage)

        // Only the false case clears the displayed image; true just updates the controls and menu.
        if (!hasImage) {
            imageVH.clear(this)
        }
    }

    private fun showSuggestions(suggestions: List<ImageMeta>) {
        rvImageVH.showSuggestions(suggestions, viewModel.showsAds)
    }

    /**
     * A null query does nothing; otherwise suggestions are reset before the new search runs.
     */
    private fun submitQuery(query: String?) {
        query?.let {
            viewModel.resetSuggestions()
            searchQuery(query)
        }
    }

    private fun queryLink(link: String) {
        queryUrl(link)
    }

    private fun openLink(link: String?) {
        openUrl(link)
    }

    private fun setLinksEnabled(enabled: Boolean?) {
        // Null from the LiveData counts as disabled.
        linksVH.setEnabled(enabled ?: false)
    }

    /**
     * A non-null meta is shown and its url is written back to the view model; null only logs and
     * leaves the view as it is.
     */
    private fun showImageMeta(imageMeta: ImageMeta?) {
        imageMeta?.let {
            imageVH.showMeta(this, it)
            viewModel.setImageUrl(it.url)
        } ?: logDebug("imageMeta cleared.")
    }

    private fun showImageUri(imageUri: ImageUri?) {
        imageUri?.let {
            imageVH.showUri(this, it)
        } ?: logDebug("imageUri cleared.")
    }

    /**
     * Every holder receives the same flag, and the link list is reset whatever the value; locking
     * slides the ad and toolbar in, unlocking hides them.
     */
    private fun setLocked(locked: Boolean) {
        lockVH.setLocked(locked)
        imageVH.setLocked(locked)
        rvImageVH.setLocked(locked)
        imageControlVH.setLocked(locked)
        linksVH.setLocked(locked)
        drawerVH.setLocked(locked)
        rvLinksVH.reset()

        if (locked) {
            AdAnimations.show(adView)
            AdAnimations.showToolbar(toolbar)
        } else {
            AdAnimations.hide(adView)
            AdAnimations.hideToolbar(toolbar)
        }
    }

    private fun setLockVisible(visible: Boolean) {
        lockVH.setVisible(visible)
    }

    /**
     * Null or empty URLs are ignored; when no installed app handles ACTION_VIEW, startActivity
     * throws and a short toast is shown.
     */
    private fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }.also {
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), "No browser installed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onMenuItemSelected(selectedItem: MenuItem): Boolean {
        // menuVH gets the first chance; the home button is then claimed as handled with only a log
        // line.
        var handled = menuVH.onItemSelected(selectedItem)
        if (!handled) {
            handled = when (selectedItem.itemId) {
                android.R.id.home -> {
                    logDebug("open drawer")
                    true
                }

                else -> false
            }
        }
        return handled
    }

    /**
     * Trimmed input that DdgQuery treats as a URL goes straight to queryUrl; other input becomes a
     * search with plus signs turned to spaces, so "  red+fox " searches for "red fox".
     */
    private fun searchQuery(query: String) {
        val trimmed = query.trim()
        when {
            DdgQuery.isUrl(trimmed) -> queryUrl(DdgQuery.toUrl(trimmed))
            else -> {
                logDebug("Ddg query: ${trimmed.replace('+', ' ')}")
                viewModel.search(trimmed.replace('+', ' '))
                rvImageVH.clearSuggestions()
            }
        }
    }

    /**
     * Null is ignored; otherwise the image and its controls receive the same loading flag.
     */
    private fun setImageLoading(loading: Boolean?) {
        loading?.let {
            imageVH.setLoading(it)
            imageControlVH.setLoading(it)
        }
    }

    /**
     * The callback's path decides the message: null or empty shows error_save, otherwise save_path
     * is formatted with the path.
     */
    private fun saveImage() {
        imageVH.save(this@MainFragment) { path ->
            when {
                path.isNullOrEmpty() -> (activity as MainActivity?)?.run { showMessage(R.string.error_save) }
                else -> (activity as MainActivity?)?.run {
                    showMessageText(this@MainFragment.getString(R.string.save_path, path))
                }
            }
        }
    }

    private fun setImageSelected(selected: Boolean?) {
        selected?.let {
            imageVH.setSelected(it)
            imageControlVH.setSelected(it)
        }
    }

    /**
     * Suggestions are cleared only when the returned URL is not blank; the string is otherwise
     * just logged.
     */
    private fun queryPreviousUrl() {
        viewModel.previousUrl().also {
            logDebug("Querying for previous URL: $it")

            if (it.isNotBlank()) {
                rvImageVH.clearSuggestions()
            }
        }
    }

    private fun queryUrl(url: String) {
        logDebug("Querying for URL: $url")
        viewModel.queryUrl(url)
        rvImageVH.clearSuggestions()
    }

    /**
     * Pauses the lock view before the link list is shown from the view model's current list.
     */
    private fun resetLinks() {
        lockVH.pause()
        rvLinksVH.showLinks(viewModel.linksList())
    }

    private fun setupMenu() {
        // Tied to viewLifecycleOwner at RESUMED, so the menu items exist only while the view is
        // resumed and go away when the view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                this@MainFragment.onMenuItemSelected(menuItem)

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater)
                = createOptionsMenu(menuInflater, menu)
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun observeViewModel() {
        val vm = viewModel
        // Using the view's lifecycle ends these observers with the view, so a recreated view
        // registers fresh ones without stacking duplicates.
        val owner = viewLifecycleOwner
        vm.query.observe(owner) { submitQuery(it) }
        vm.imageMeta.observe(owner) { showImageMeta(it) }
        vm.imageUri.observe(owner) { showImageUri(it) }
        vm.hasImage.observe(owner) { setHasImage(it) }
        vm.imageActions.observe(owner) { showImage(it) }
        vm.imageSize.observe(owner) { updateImageSize(it) }
        vm.saveConfirmed.observe(owner) { saveIfConfirmed(it) }
        vm.linksLoading.observe(owner) { setLinksLoading(it) }
        vm.links.observe(owner) { setLinks(it) }
        vm.linksEnabled.observe(owner) { setLinksEnabled(it) }
        vm.suggestions.observe(owner) { showSuggestions(it) }
        vm.imageLoading.observe(owner) { setImageLoading(it) }
        vm.imageSelected.observe(owner) { setImageSelected(it) }
        vm.imageVisible.observe(owner) { setImageVisible(it) }
        vm.zoom.observe(owner) { setImageZoom(it) }
        vm.menuQuery.observe(owner) { menuVH.updateQuery(it) }
        vm.controlsPosition.observe(owner) { setControlsPosition(it) }
        vm.locked.observe(owner) { setLocked(it) }
        vm.lockVisible.observe(owner) { setLockVisible(it) }
        vm.hasForm.observe(owner) { hasForm ->
            drawerVH.setHasForm(hasForm)
        }
        // Counts 10, 20, 30 and so on pass the modulo test, and so does a count of 0.
        vm.touchCount.observe(owner) { count ->
            logDebug("touch count: $count")
            // Show an interstitial on every tenth touch.
            if (count % 10 == 0) {
                logDebug("In Show Interstitial")
                activity?.let { appAds.showInterstitial(it) }
            }
        }
    }

    /**
     * The checks run in priority order and each press undoes one state: focused link list, open
     * drawer, lock, open image, links.
     */
    private fun setupBackPress() {
        // Handle the back button event
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    rvLinksVH.hasFocus() -> resetLockAndLinks()
                    drawerVH.isOpen() -> drawerVH.close()
                    viewModel.isLocked -> viewModel.setLocked(false)
                    viewModel.hasImageOpen -> viewModel.closeImageMeta()
                    viewModel.hasLinks() -> viewModel.clearLinks()
                    else -> {
                        // Disabling the callback before finishing lets any later back press reach
                        // the dispatcher's default handling instead of this block.
                        isEnabled = false
                        activity?.finish()
                    }
                }
            }
        })
    }

    private fun bindToolbarAndDrawer(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        val activity = requireActivity() as AppCompatActivity

        val drawer = view.findViewById<DrawerLayout>(R.id.drawer)
        // The drawer's three actions map to closing the image, opening help and opening the ads
        // page.
        drawerVH = DrawerVH(
            activity,
            drawer,
            toolbar,
            { closeImage() }, { showHelp() }, { showAds() }
        )

    }

    private fun bindViews(view : View) {
        // bindings
        val context = view.context

        // Built with an empty callback and then bound to adView with three ad unit ids; setLocked
        // later animates this same view.
        appAds = AppAds(context) {}

        adView = view.findViewById(R.id.adView)

        appAds.bind(
            adView, R.string.admob_ad_unit_id_adaptive_high,
            R.string.admob_ad_unit_id_adaptive_mid,
            R.string.admob_ad_unit_id_adaptive
        )

        // The lock holder writes lock and visibility into the view model, and those values return
        // through the locked and lockVisible observers to setLocked and setLockVisible.
        lockVH = LockVH(view,
            { viewModel.setLocked(it) },
            { viewModel.setLockVisible(it) })

        // Zoom changes from the image go to the view model, whose zoom LiveData then reaches
        // setImageZoom.
        imageVH = ImageVH(view.findViewById<View>(R.id.frame_main_image)) { zoom ->
            viewModel.setZoom(zoom)
        }

        // Callbacks: load more results, select an image, and open the selected item's url in a
        // browser.
        rvImageVH = RvImageVH(
            view.findViewById<View>(R.id.layout_rv_image),
            view.findViewById<ProgressBar>(R.id.progress_bar_bottom),
            { viewModel.loadMore() },
            { viewModel.selectImage(it) },
            { openUrl(it.url) }
        )

        with(view.findViewById<View>(R.id.layout_controls)) {
            imageControlVH = ImageControlVH(this,
                { viewModel.closeImageMeta() },
                { viewModel.rotateRight() },
                { viewModel.setFlagA(it) },
                { viewModel.setFlagB(it) },
                { viewModel.setImageState(it) },
                { viewModel.setImageSize(it) },
                { openPage(it) }
            )
        }

        // Callbacks, in order: submit a search, fetch suggestions for typed text, settings, info,
        // pick an image, save the image.
        menuVH = MenuVH(
            { searchQuery(it) },
            { requestSuggestions(it) },
            { showSettings() },
            { showInfo() },
            { pickImage() },
            { saveImageIfPermitted() }
        )

        with(view.findViewById<View>(R.id.mcv_links)) {
            linksVH = LinksVH(this,
                { queryLink(it) },
                { openLink(it) },
                { queryPreviousUrl() },
                { resetLinks() })
        }

        with(view.findViewById<View>(R.id.mcv_rv_links)) {
            // Both a query and an open action on a link reset the lock holder afterwards, so the
            // lock view is reset from a list tap as well.
            rvLinksVH = RvLinksVH(this,
                { link ->
                    queryLink(link)
                    lockVH.reset()
                },
                { link ->
                    openLink(link)
                    lockVH.reset()
                },
                { resetLockAndLinks() })
        }
    }

    companion object {
        /**
         * All messages in this class share one tag for filtering.
         */
        private fun logDebug(message: String) = Log.d("Dev: MainF", message)
    }

    private fun showInfo() {
        (activity as MainActivity?)?.showInfo()
    }

    private fun showHelp() {
        (activity as MainActivity?)?.showHelp()
    }

    private fun showSettings() {
        (activity as MainActivity?)?.showSettings()
    }

    private fun showAds() {
        (activity as MainActivity?)?.showAds()
    }

    private fun saveImageIfPermitted() {
        // Without permission nothing is saved and nothing is requested here; only a log line is
        // written.
        if ((activity as MainActivity?)?.hasStoragePermission() == true) {
            saveImage()
        } else {
            logDebug("Pending permission request (save image)")
        }
    }

    private fun closeImage() {
        (activity as MainActivity?)?.clearImage()
        viewModel.clearImageState()
    }

    private fun pickImage() {
        imageVH.pick(this) { uri ->
            (activity as MainActivity?)?.onImagePicked(uri)
            viewModel.onImagePicked()
        }
    }

    /**
     * Only an explicit true saves; onSaveConfirmed is called on the view model before the save
     * starts.
     */
    private fun saveIfConfirmed(confirmed : Boolean?) { if (confirmed == true) {
        viewModel.onSaveConfirmed()
        saveImage()
    } }

    private fun resetLockAndLinks() { lockVH.reset(); rvLinksVH.reset() }

    /**
     * The coroutine waits on the fragment's lifecycle until it is resumed; isAdded and the context
     * check skip the update if the fragment has been detached by then.
     */
    private fun updateMenuCursor(cursor: Cursor) { lifecycleScope.launchWhenResumed {
        if (isAdded) {
            context?.let { ctx -> menuVH.updateCursor(ctx, cursor) }
        }
    } }

    private fun requestSuggestions(query: String) {
        suggestions.request(query)
    }

    private fun setLinksLoading(loading: Boolean?) {
        linksVH.setLoading(loading ?: false)
    }

    /**
     * Only the controls are updated here; the image itself produced this zoom value.
     */
    private fun setImageZoom(zoom: Float) { imageControlVH.setZoom(zoom) }
}
