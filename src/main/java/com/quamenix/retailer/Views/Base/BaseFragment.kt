/*
 * Provides a shared base for the app's fragments. On attach it records the hosting BaseActivity
 * and notifies it, and once onViewCreated runs it hands the created view to the subclass's setUp.
 * Subclasses also get helpers that build fade or slide transition bundles for startActivity, run
 * view animations chosen by an integer type, switch the window to immersive fullscreen and show a
 * non-cancelable dialog leading to location settings.
 */
package com.quamenix.retailer.Views.Base

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment

import com.quamenix.retailer.R

abstract class BaseFragment : Fragment() {

    /**
     * Set only in onAttach when the host is a BaseActivity. It stays null for any other host and
     * is never cleared here.
     */
    private var mActivity: BaseActivity? = null

    companion object {
        /**
         * Lives in the companion, so one value is shared by every fragment instance in the process
         * rather than held per fragment.
         */
        var selectedNavIndex = 0
        val FadeInOut = 1
        val BottomToUp = 0
        val SlideBottom = 1
        val SlideUp = 0
        val FadeIn = 2
        val FadeOut = 3
        const val fadeIn = 2
        const val fadeOut = 3
        val Bounce = 4
    }

    enum class ViewType {
        Leads,
        ChannelLead,
        OnBoarded,
        ChannelOnBoard,
        Society,
        ConsumerLead,
        ConsumerOnBoard,
        DropLead,
        DropOnBoard
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps subclasses out of the options menu unless a subclass calls setHasOptionsMenu(true)
        // itself.
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the subclass hook after the view exists, so setUp can look up child views on the
        // view that onCreateView returned.
        setUp(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            mActivity = context
            // The host is told of the attach only when it is a BaseActivity; any other host
            // attaches without notice.
            context.onFragmentAttached()
        }
    }

    protected abstract fun setUp(view: View)

    interface Callback {
        fun onFragmentAttached()
        fun onFragmentDetached(tag: String)
    }

    fun animBundleFIO(): Bundle {
        // Packs fade_in as the enter animation for the incoming activity and fade_out as the exit
        // animation for the outgoing one into an options Bundle for startActivity.
        return ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out).toBundle()
    }
    fun animBundleBTU(): Bundle {
        // The incoming screen uses slide_up while the outgoing one uses slide_bottom.
        return ActivityOptions.makeCustomAnimation(activity, R.anim.slide_up, R.anim.slide_bottom).toBundle()
    }

    fun animBundle(): Bundle {
        // Builds the same fade pair as animBundleFIO.
        return ActivityOptions.makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out).toBundle()
    }


    fun hideSystemUI() {
        // Needs the fragment attached to a BaseActivity, because with mActivity null the !! throws
        // NullPointerException. IMMERSIVE_STICKY lets a swipe show the bars briefly before they
        // hide again.
        mActivity!!.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun animateView(view: View, type: Int) {
        // Compares type with BaseActivity's constants, checked in order. A value that matches none
        // of the five branches starts no animation.
        if (type == BaseActivity.SlideBottom) {
            val slideBottomAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom)
            view.startAnimation(slideBottomAnimation)
        } else if (type == BaseActivity.SlideUp) {
            val slideUpAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
            view.startAnimation(slideUpAnimation)
        } else if (type == BaseActivity.FadeIn) {
            val fadeInAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
            view.startAnimation(fadeInAnimation)
        } else if (type == BaseActivity.FadeOut) {
            val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
            view.startAnimation(fadeOutAnimation)
        } else if (type == BaseActivity.Bounce) {
            val bounceAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.bounce)
            view.startAnimation(bounceAnimation)
        }
    }

    fun showGPSDisabledAlertToUser() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        // With setCancelable(false), a back press or an outside tap does not dismiss the dialog,
        // so the user must pick a button. Cancel only closes it.
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS"
                ) { _, _ ->
                    val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Opens the system location settings. Nothing reports back whether GPS was
                    // turned on.
                    startActivity(callGPSSettingIntent)
                }
        alertDialogBuilder.setNegativeButton("Cancel"
        ) { dialog, _ -> dialog.cancel() }
        val alert = alertDialogBuilder.create()
        alert.show()
    }

    fun showGPSDisabledAlertToUserWithResult() {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS"
                ) { _, _ ->
                    val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Shows the same dialog as above, but starts the settings screen for a result,
                    // so its return reaches this fragment's onActivityResult with request code
                    // 105.
                    startActivityForResult(callGPSSettingIntent, 105)
                }
        alertDialogBuilder.setNegativeButton("Cancel"
        ) { dialog, _ -> dialog.cancel() }
        val alert = alertDialogBuilder.create()
        alert.show()
    }


}
