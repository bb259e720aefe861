/*
 * Shows a splash screen and, 1.5 seconds after each resume, either shows an ad or navigates to the
 * main fragment. onResume stores a timestamp in startTime and schedules showAdOrNavigate with it.
 * Only a callback whose stamp still matches navigates, so a later resume supersedes pending
 * callbacks. Once the ad is shown, navigation is left to onAdClosed, which is given to AdMob.
 */
package twitch.angelandroidapps.tracerlightbox.ui.splash

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads.AdMob
import ads.SessionUtils
import twitch.angelandroidapps.tracerlightbox.R

class SplashFragment : Fragment() {
    private lateinit var container: ViewGroup
    private lateinit var adMob: AdMob
    /**
     * Holds the stamp of the latest onResume, which each delayed callback compares against its
     * own.
     */
    private var startTime = 0L

    private fun getSessionCount(): Int {
        // With no attached context the count is 0, which never passes the ad check.
        return context?.let {
            SessionUtils.count(it)
        } ?: 0
    }

    private fun onAdClosed() {
        findNavController().navigate(R.id.action_splashFragment_to_MainFragment)
    }

    companion object {
        private fun log(msg: String) = Log.d("Angel: SplashF", msg)
    }

    private fun showAdOrNavigate(time: Long) {
        log("Preparing main fragment...")
        var hasShownAd = false
        if (adMob.isLoaded) {
            // Only session counts 1, 11, 21 and so on show the ad. A count of 10 leaves remainder
            // 0 and navigates directly.
            if (getSessionCount() % 10 == 1) {
                activity?.let {
                    adMob.show(it)
                    hasShownAd = true
                }
                // If the activity is null no ad is shown, so navigation happens here instead.
                if (!hasShownAd)
                    startMainFragment(time)
            } else
                startMainFragment(time)
        } else
            startMainFragment(time)
    }

    private fun startMainFragment(time: Long){
        log("startMainFragment() $time $startTime")
        // A mismatch means onResume ran again after this callback was scheduled, and that newer
        // callback will navigate.
        if (startTime == time)
            lifecycleScope.launchWhenResumed {
                findNavController().navigate(R.id.action_splashFragment_to_MainFragment)
            }
        else
            log("configuration changed, wait for next navigate event.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash_scene2, container, false)

    override fun onResume() {
        super.onResume()
        val t: Long = System.currentTimeMillis()
        startTime = t
        // container is assigned in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        container.postDelayed({
            showAdOrNavigate(t)
        }, 1500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adMob = AdMob(requireContext(), ::onAdClosed)
        container = view.findViewById(R.id.container_splash_page)
    }
}
