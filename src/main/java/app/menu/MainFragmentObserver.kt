/*
 * Routes values that the fragment receives from its view model to handlers that update its view
 * holders, window, preferences and ad state. MainFragmentObserver is a function object built with
 * a fixed index; each call casts the incoming value and passes it to one extension handler on
 * MainFragment. Many handlers also write back into viewModel values, such as linkText, totalTouch,
 * imageUri, imageMeta and colorFilterType. Those writes reach other handlers here only if the
 * fragment observes those values with observers built from this class. Handlers run on whichever
 * thread invokes the observer, and most of them touch views directly.
 */
package app.menu

import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager

import anim.fadeIn
import anim.fadeOut
import anim.scaleIn
import anim.scaleOut
import anim.shrink
import anim.slideDown
import anim.slideUp

import callbacks.LoadCallback

import colorfilter.ColorFilterHolder

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton

import filter.FilterType

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import twitch.angelandroidapps.tracerlightbox.MainActivity
import twitch.angelandroidapps.tracerlightbox.R
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri
import twitch.angelandroidapps.tracerlightbox.ui.common.RadioGridGroup


/**
 * LiveData observers of MainFragment. Each observer index forwards the
 * observed value to the matching notify*() handler below.
 */

internal fun MainFragment.notifyImageMetaChanged(img: ImageMeta?) {
            // For a non-null meta, the holder's main uri is parsed from imageUrl with a 0L second
            // field, and the mask is redrawn. The link text is then set to the meta's page url and
            // isImageUri to false. A null meta only logs, so the holder keeps the uris it already
            // had.
            if (img != null) {
                imageVH.imageUri = ImageUri(Uri.parse(img.imageUrl), 0L)
                val thumbnail = img.thumbnail
                // A null, empty or whitespace-only thumbnail gives a null thumbnailUri, so "  " is
                // never parsed into a uri.
                imageVH.thumbnailUri = if (!thumbnail.isNullOrBlank()) {
                    ImageUri(Uri.parse(img.thumbnail), 0L)
                } else {
                    null
                }
                imageVH.updateMask(this)
                viewModel.linkText.value = img.url
                viewModel.isImageUri.value = false
            } else {
                Log.d("App: MainF", "imageMeta cleared.")
            }
        }

/**
 * A direct uri replaces the main image and clears any thumbnail left from an earlier ImageMeta
 * before the mask is redrawn; null only logs and changes nothing.
 */
internal fun MainFragment.notifyImageUriChanged(img: ImageUri?) {
            if (img != null) {
                imageVH.imageUri = img
                imageVH.thumbnailUri = null
                imageVH.updateMask(this)
            } else {
                Log.d("App: MainF", "imageUri cleared.")
            }
        }

/**
 * Switches the whole screen between locked (switched true) and normal mode. It returns without
 * touching any view while the fragment is not resumed or localRepository is null. A value
 * delivered then is not replayed by this handler.
 */
internal fun MainFragment.notifyIsImageUriChanged(switched: Boolean) {
            if (!isResumed) return
            localRepository ?: return
            lockVH.locked = switched
            lockVH.showButtons()
            // mask over the image
            val mask = imageVH.maskView
            mask.visibility = if (switched) View.VISIBLE else View.GONE
            Log.d("App: ImageVH", "mask: ${mask.visibility == View.VISIBLE}")
            val imageList = rvImageVH.layout as View
            // Locking fades the image list out and hides its progress bar so it cannot show over
            // the hidden list. Unlocking fades the list back but leaves the progress bar's
            // visibility as it was.
            if (switched) {
                imageList.fadeOut()
                (rvImageVH.progressBar as ProgressBar).visibility = View.INVISIBLE
            } else {
                imageList.fadeIn()
            }
            val brightnessLayout = imageControlVH.brightnessLayout
            // isLocked is assigned before refresh() so the refresh reads the new state; the
            // brightness controls scale in only while locked.
            imageControlVH.isLocked = switched
            if (switched) {
                brightnessLayout.scaleIn()
            } else {
                brightnessLayout.scaleOut()
            }
            imageControlVH.refresh()
            linksVH.locked = switched
            linksVH.update()
            // drawer lock
            val drawer = drawerVH.drawerLayout
            // Open drawers are closed first, because LOCK_MODE_LOCKED_CLOSED alone would keep an
            // already open drawer locked on screen.
            if (switched) {
                drawer.closeDrawers()
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
            rvLinksVH.setFormsEnabled()
            if (switched) {
                // Each of these views is nullable, and a missing one is simply skipped by the safe
                // call while the others still animate.
                adView?.fadeOut()
                toolbar?.slideUp()
                topStatusBackground?.slideUp()
                bottomNavBackground?.fadeOut()
            } else {
                adView?.fadeIn()
                toolbar?.slideDown()
                topStatusBackground?.slideDown()
                bottomNavBackground?.fadeIn()
            }
        }

/**
 * Moves the lock buttons to the bottom-left or bottom-right corner. For example, left true gives
 * LEFT or BOTTOM. The gravity is written into the unlock button's FrameLayout params and copied
 * into the lock button's CoordinatorLayout params.
 */
internal fun MainFragment.notifyLockAtLeftHandSideChanged(left: Boolean) {
            val fab = lockVH.lockButton as FloatingActionButton
            val side = when {
                left -> Gravity.LEFT
                else -> Gravity.RIGHT
            }
            val lockParams = (lockVH.unlockButton as FloatingActionButton).layoutParams as FrameLayout.LayoutParams
            lockParams.gravity = side or Gravity.BOTTOM
            // the second button follows the lock button's gravity
            (fab.layoutParams as CoordinatorLayout.LayoutParams).gravity = lockParams.gravity
            // Resetting translationX to 0 drops any horizontal offset the button had, so it sits
            // exactly at the new side.
            fab.translationX = 0F
            // The gravity was changed in place, so a layout pass is asked for to move the button.
            fab.requestLayout()
        }

/**
 * Both views get VISIBLE when dark is true and GONE otherwise; they are looked up by id in the
 * drawer on every call.
 */
internal fun MainFragment.notifyIsDarkThemeChanged(dark: Boolean) {
            val drawerView = drawerVH.drawerLayout
            // The privacy separator and item are visible only while a privacy options form is available.
            val stateChangeVisibility = when { dark -> View.VISIBLE; else -> View.GONE }
            drawerView.findViewById<View>(R.id.separator_privacy).visibility = stateChangeVisibility
            drawerView.findViewById<View>(R.id.nd_item_privacy).visibility = stateChangeVisibility
        }

internal fun MainFragment.notifyBrightnessProgressChanged(value: Int) {
            imageControlVH.brightnessHolder.updateProgress(value)
        }

/**
 * Runs the ad branch only when the count is a multiple of ten. For example, 20 passes and 23
 * returns, and 0 also passes because 0 % 10 is 0.
 */
internal fun MainFragment.notifyTouchCountUpdated(value: Int) {
            Log.d("App: MainF", "touch count: $value")
            if (value % 10 != 0) return
            // every tenth touch shows an interstitial ad
            Log.d("App: MainF", "In Show Interstitial")
            // Nothing happens without an attached activity or a navigator. With no loaded
            // interstitial, one is requested instead, so that tenth touch shows no ad.
            activity?.also { activity ->
                navigator?.apply {
                    val ad = interstitialAd
                    if (ad != null) {
                        ad.show(activity)
                    } else {
                        loadInterstitial(activity)
                    }
                }
            }
        }

/**
 * A null adView throws UninitializedPropertyAccessException. With canRequest false, the banner is
 * hidden and navigator is dropped. With true, ads load only when no navigator exists yet, so a
 * repeated true only sets visibility.
 */
internal fun MainFragment.notifyCanRequestAdsChanged(canRequest: Boolean) {
            val adView = adView
                ?: throw UninitializedPropertyAccessException("lateinit property adView has not been initialized")
            adView.visibility = if (canRequest) View.VISIBLE else View.GONE
            if (!canRequest) {
                navigator = null
                Log.d("App: MainF", "Cannot request amob")
            } else if (navigator == null) {
                Log.d("App: MainF", "can request amob")
                // The loading coroutine runs on the IO dispatcher in a fresh scope that has no
                // link to the fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    loadAds()
                }
            }
        }

/**
 * Pushes the validity flag into the image controls and menu, showing the search and refresh items
 * only when valid. A DispatchRunnable is posted on the controls view one second later.
 */
internal fun MainFragment.notifyIsImageUriValid(valid: Boolean) {
            Log.d("App: MainF", "has image? $valid")
            imageControlVH.hasImage = valid
            imageControlVH.refresh()
            imageControlVH.controlsView.postDelayed(DispatchRunnable(10, imageControlVH), 1000L)
            menuVH.hasImageUri = valid
            menuVH.searchMenuItem?.isVisible = valid
            menuVH.refreshMenuItem?.isVisible = valid
            if (valid) {
                return
            } // else, clear

            // For an invalid image, the pending Glide request on the image view is cleared before
            // the holder is reset and its uri nulled.
            val holder = imageVH
            Glide.with(this).clear(holder.imageView)
            holder.reset()
            holder.imageUri = null
        }

/**
 * Syncs the filter panel with the chosen type by checking its radio button and setting the icon
 * tint and title. The plain colour types use the retain label and the SHADE types use the remove
 * label with the same colour. The image holder's type is then updated and the mask redrawn.
 */
internal fun MainFragment.notifyOnColorFilterTypeSelectedChanged(type: FilterType) {
            val lowView = imageControlVH.lowView
            val rgSwitch = lowView.filterGroup as RadioGridGroup
            val viewHolder = lowView.colorFilter as ColorFilterHolder
            Log.d("App: ColorFilterVH", "filter type: $type")
            when (type) {
                FilterType.GREY_SCALE -> {
                    rgSwitch.check(R.id.rb_filter_black_white)
                    viewHolder.setIcon(R.drawable.ic_filter_greyscale_24, R.color.black)
                    (viewHolder.title as TextView).setText(R.string.grey_scale)
                }
                FilterType.INVERSE -> {
                    rgSwitch.check(R.id.rb_filter_inverse)
                    viewHolder.setIcon(R.drawable.ic_filter_on_black_24, R.color.inverse)
                    (viewHolder.title as TextView).setText(R.string.inverse)
                }
                FilterType.RED -> {
                    rgSwitch.check(R.id.rb_filter_red_1)
                    viewHolder.setIcon(R.drawable.ic_filter_color_on_24, R.color.red)
                    viewHolder.setTitleByRid(
                            R.string.label_color_retain,
                            R.string.red
                    )
                }
                FilterType.GREEN -> {
                    rgSwitch.check(R.id.rb_filter_green_1)
                    viewHolder.setIcon(R.drawable.ic_filter_color_on_24, R.color.green)
                    viewHolder.setTitleByRid(
                            R.string.label_color_retain,
                            R.string.green
                    )
                }
                FilterType.BLUE -> {
                    rgSwitch.check(R.id.rb_filter_blue_1)
                    viewHolder.setIcon(R.drawable.ic_filter_color_on_24, R.color.blue)
                    viewHolder.setTitleByRid(
                            R.string.label_color_retain,
                            R.string.blue
                    )
                }
                FilterType.SHADE_RED -> {
                    rgSwitch.check(R.id.rb_filter_red_2)
                    viewHolder.setIcon(R.drawable.ic_filter_on_black_24, R.color.red)
                    viewHolder.setTitleByRid(
                            R.string.label_color_remove,
                            R.string.red
                    )
                }
                FilterType.SHADE_GREEN -> {
                    rgSwitch.check(R.id.rb_filter_green_2)
                    viewHolder.setIcon(R.drawable.ic_filter_on_black_24, R.color.green)
                    viewHolder.setTitleByRid(
                            R.string.label_color_remove,
                            R.string.green
                    )
                }
                FilterType.SHADE_BLUE -> {
                    rgSwitch.check(R.id.rb_filter_blue_2)
                    viewHolder.setIcon(R.drawable.ic_filter_on_black_24, R.color.blue)
                    viewHolder.setTitleByRid(
                            R.string.label_color_remove,
                            R.string.blue
                    )
                }
                // exhaustive check for covering all types
                // otherwise, would be a compile error
            }
            // apply the filter to the image
            imageVH.type = type
            imageVH.updateMask(this)
        }

/**
 * Progress is scaled to a 0–255 mask level and truncated. For example, 100 gives 255, 50 gives 127
 * (from 127.5) and 0 gives 0.
 */
internal fun MainFragment.notifyOnColorFilterProgressChanged(progress: Int) {
            val lowView = imageControlVH.lowView
            Log.d("App: ColorFilterVH", "set progress $progress")
            (lowView.colorFilter as ColorFilterHolder).let {
                it.setProgress(progress)
                // At 0, the value text is overwritten with the off string after setProgress has
                // run.
                if (progress == 0) {
                    (it.value as TextView).setText(R.string.off)
                }
            }
            imageVH.level = (progress * 2.55).toInt()
            imageVH.updateMask(this)
        }

/**
 * Only true starts a save. The value is reset to null first, so this handler ignores the echo and
 * a later true is a fresh change. The callback passed to saveMainImage sets it to false.
 */
internal fun MainFragment.notifyOnSaveImageClicked(clicked: Boolean?) {
            if (clicked != true) return
            viewModel.clickSaver.value = null
            imageVH.saveMainImage(this) {
                viewModel.clickSaver.value = false
            }
        }

/**
 * Only true shrinks the save-link icon; false and null both scale it back in.
 */
internal fun MainFragment.notifyIsReadyToSaveLinkChanged(isReady: Boolean?) {
            val flipper = linksVH.prevLinkIcon as ImageView
            when (isReady) {
                true -> {
                    flipper.shrink()
                }
                else -> {
                    flipper.scaleIn()
                }
            }
        }

/**
 * A null link is treated as "". The text is HTML-escaped before it is placed in both the href and
 * the anchor body, so a quote or an angle bracket cannot close the tag early. The plain unescaped
 * text goes to rvLinksVH.
 */
internal fun MainFragment.notifyLinkTextChanged(link: String?) {
            val linkText = link ?: ""
            val linkView = linksVH.linkView as TextView
            linksVH.link = linkText
            val safeText = TextUtils.htmlEncode(linkText)
            val plainText = "<a href='$safeText'>$safeText</a>"
            // On Android N and above Html.fromHtml takes the legacy mode; older versions use the
            // single-argument Html.fromHtml.
            val stateChangeText =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(plainText, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(
                    plainText
                )
            linkView.text = stateChangeText
            linkView.isSelected = true // enable auto scrolling
            // linksVH.link is assigned above, so update() already sees the new link.
            linksVH.update()
            (rvLinksVH.linkTextView as TextView).text = link ?: ""
        }

/**
 * Same as the save-link icon. True shrinks the copy-link icon, while false or null scales it in.
 */
internal fun MainFragment.notifyIsReadyToCopyLinkChanged(isReady: Boolean?) {
            val flipper = linksVH.showLinksIcon as ImageView
            when (isReady) {
                true -> {
                    flipper.shrink()
                }
                else -> {
                    flipper.scaleIn()
                }
            }
        }

/**
 * The flag is mirrored into isPendingDownloads. When downloads are no longer pending, totalTouch
 * is bumped, and a null count counts as 1, so the first bump stores 2.
 */
internal fun MainFragment.notifyIsPendingDownloadsChanged(pending: Boolean) {
            viewModel.apply {
                isPendingDownloads.value = pending
                if (!pending) {
                    val totalTouchId = totalTouch
                    val touchCount = totalTouchId.value ?: 1 // set default to one
                    totalTouchId.value = touchCount + 1
                }
            }
        }

/**
 * The type is stored by enum ordinal, so reordering FilterType changes what saved values mean.
 * apply() writes asynchronously before the LiveData is updated.
 */
internal fun MainFragment.notifyOnFilterTypeChanged(type: FilterType) {
            viewModel.apply {
                val ctx = getApp()
                PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putInt("p_color_filter_type", type.ordinal)
                    .apply()
                colorFilterType.value = type
            }
        }

/**
 * The raw progress is stored unscaled; scaling to 0–255 happens only in
 * notifyOnColorFilterProgressChanged.
 */
internal fun MainFragment.notifyOnColorProgressChanged(progress: Int) {
            viewModel.apply {
                val ctx = getApp()
                PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putInt("p_color_filter_progress", progress)
                    .apply()
                colorFilterProgress.value = progress
            }
        }

/**
 * The level is clamped to 10..100 and divided by 100. For example, 5 gives 0.1, 55 gives 0.55 and
 * 150 gives 1.0. The nothing-attached case returns early.
 */
internal fun MainFragment.notifyBrightnessLevelChanged(level: Int) {
            val activity = (activity as MainActivity?) ?: return
            val curLevel = level.coerceIn(10, 100) / 100.0F
            val window = activity.window
            val params = activity.window.attributes
            params.screenBrightness = curLevel
            // The edited attributes are assigned back to the window, because changing the params
            // object alone does not apply the brightness.
            window.attributes = params
        }

internal fun MainFragment.notifyShowSearch(keyword: String) {
            search(keyword)
        }

/**
 * The key is URL-encoded as UTF-8, so "a b" becomes "a+b". The request carries the current time in
 * milliseconds and runs asynchronously through LoadCallback.
 */
internal fun MainFragment.notifyLoadLazy(lazyKey: String) {
            val repository = suggestionsSource
            val encodedKey = URLEncoder.encode(lazyKey, StandardCharsets.UTF_8.name())
            repository.service.load(encodedKey, System.currentTimeMillis()).enqueue(LoadCallback(24, repository))
        }

internal fun MainFragment.notifyShowBySearch(query: String) {
            search(query)
        }

/**
 * The side is persisted before isLeftHandSide changes, using the same preference pattern as the
 * filter handlers.
 */
internal fun MainFragment.notifyOnLockLeftHandSideChanged(left: Boolean) {
            viewModel.apply {
                val ctx = getApp()
                PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putBoolean("p_lock_at_left_hand_side", left)
                    .apply()
                isLeftHandSide.value = left
            }
        }

internal fun MainFragment.notifyOnOpenBySystem(link: String) {
            openInBrowser(link)
        }

/**
 * Null links are ignored. The shared text is cleared before the search starts.
 */
internal fun MainFragment.notifyStaticLink(link: String?) {
            if (link == null) return
            viewModel.sharedText.value = null // clear the receiver
            search(link)
        }

/**
 * After the search, lockVH.showButtons() is called again, matching the system-browser path below.
 */
internal fun MainFragment.notifyOnLinkSearchWithQueryKeyword(keyword: String) {
            search(keyword)
            lockVH.showButtons()
        }

internal fun MainFragment.notifyOnLinkSearchBySystem(link: String) {
            openInBrowser(link)
            lockVH.showButtons()
        }

/**
 * Writes the float into the zoom value only when it differs from the current one, so an unchanged
 * value is not written again.
 */
internal fun MainFragment.notifyOnBrightnessTouched(dispatchTouchEvent: Float) {
            val metaEvent = dispatchTouchEvent
            val motionState = viewModel.zoom
            val oldState = motionState.value
            if (oldState == null || oldState != metaEvent) {
                motionState.value = dispatchTouchEvent
            }
        }

/**
 * The selected thumbnail becomes the current image. imageUri is nulled before imageMeta is set,
 * and search is hidden. The pick is logged and counted in totalTouch with the same null-as-1 rule.
 */
internal fun MainFragment.notifyOnThumbnailClickCaptured(capturedModel: ImageMeta) {
            viewModel.apply {
                imageUri.value = null
                imageMeta.value = capturedModel
                isSearchShown.value = false

                // Log metrics
                fbEvent.logSelect(capturedModel)
                val totalTouchId = totalTouch
                val touchCount = totalTouchId.value ?: 1 // set default to one
                totalTouchId.value = touchCount + 1
            }
        }

internal fun MainFragment.notifyOnOpenImageSource(capturedModel: ImageMeta) {
            openInBrowser(capturedModel.url)
        }

/**
 * Each instance is bound to one fragment and one index fixed at construction. A value of the wrong
 * type, or null for a non-null parameter, makes the cast in invoke throw.
 */
class MainFragmentObserver(private val fragment: MainFragment, private val caseIndex: Int) : (Any?) -> Unit {

override fun invoke(p1: Any?) {
    // Indexes 0 to 28 map to their handlers, and any other index, negative or above 28, falls
    // through to notifyOnOpenImageSource.
    when (caseIndex) {
        0 -> fragment.notifyBrightnessProgressChanged(p1 as Int)
        1 -> fragment.notifyIsImageUriChanged(p1 as Boolean)
        2 -> fragment.notifyLockAtLeftHandSideChanged(p1 as Boolean)
        3 -> fragment.notifyIsDarkThemeChanged(p1 as Boolean)
        4 -> fragment.notifyImageMetaChanged(p1 as ImageMeta?)
        5 -> fragment.notifyTouchCountUpdated(p1 as Int)
        6 -> fragment.notifyCanRequestAdsChanged(p1 as Boolean)
        7 -> fragment.notifyImageUriChanged(p1 as ImageUri?)
        8 -> fragment.notifyIsImageUriValid(p1 as Boolean)
        9 -> fragment.notifyOnColorFilterTypeSelectedChanged(p1 as FilterType)
        10 -> fragment.notifyOnColorFilterProgressChanged(p1 as Int)
        11 -> fragment.notifyOnSaveImageClicked(p1 as Boolean?)
        12 -> fragment.notifyIsReadyToSaveLinkChanged(p1 as Boolean?)
        13 -> fragment.notifyLinkTextChanged(p1 as String?)
        14 -> fragment.notifyIsReadyToCopyLinkChanged(p1 as Boolean?)
        15 -> fragment.notifyIsPendingDownloadsChanged(p1 as Boolean)
        16 -> fragment.notifyOnFilterTypeChanged(p1 as FilterType)
        17 -> fragment.notifyOnColorProgressChanged(p1 as Int)
        18 -> fragment.notifyBrightnessLevelChanged(p1 as Int)
        19 -> fragment.notifyShowSearch(p1 as String)
        20 -> fragment.notifyLoadLazy(p1 as String)
        21 -> fragment.notifyShowBySearch(p1 as String)
        22 -> fragment.notifyOnLockLeftHandSideChanged(p1 as Boolean)
        23 -> fragment.notifyOnOpenBySystem(p1 as String)
        24 -> fragment.notifyStaticLink(p1 as String?)
        25 -> fragment.notifyOnLinkSearchWithQueryKeyword(p1 as String)
        26 -> fragment.notifyOnLinkSearchBySystem(p1 as String)
        27 -> fragment.notifyOnBrightnessTouched(p1 as Float)
        28 -> fragment.notifyOnThumbnailClickCaptured(p1 as ImageMeta)
        else -> fragment.notifyOnOpenImageSource(p1 as ImageMeta)
    }
}
}
