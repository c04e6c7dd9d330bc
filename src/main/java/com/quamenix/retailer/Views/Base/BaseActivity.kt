/*
 * Gives the app's screens shared helpers for toasts, dialogs, animations, keyboard and system-bar
 * control, GPS and location prompts, and camera capture. Two progress dialogs live in fields. The
 * untitled one is built once and reused by showDialog and dismissDialog. The titled one is rebuilt
 * on every showProgressDialogWithTitle and dropped by hideProgressDialogWithTitle. Both show
 * methods do nothing once the activity is finishing.
 */
package com.quamenix.retailer.Views.Base

import android.Manifest
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.quamenix.retailer.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

abstract class BaseActivity : AppCompatActivity(), BaseFragment.Callback {

    private var mProgressDialog: Dialog? = null
    private var mProgressDialogWithTitle: Dialog? = null

    companion object {
        /**
         * These are the codes for animateView: 0 slides up, 1 slides bottom, 2 fades in, 3 fades
         * out and 4 bounces. The second set reuses 0 and 1 with other meanings.
         */
        const val SlideBottom = 1
        const val SlideUp = 0
        const val FadeIn = 2
        const val FadeOut = 3
        const val Bounce = 4

        const val fadeIn = 2
        const val fadeOut = 3
        const val bounce = 4
        /**
         * These are the codes for initActivityTransaction: 0 picks the slide pair and 1 picks the
         * fade pair.
         */
        const val fadeInOut = 1
        const val bottomToUp = 0

        // Location permission results arrive under this code (MainActivity listens for it).
        private const val REQUEST_CODE_PERMISSIONS = 111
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

    /**
     * Both fragment callbacks have empty bodies, so reports from fragments have no effect here.
     */
    override fun onFragmentAttached() {
    }

    override fun onFragmentDetached(tag: String) {
    }

    fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a progress dialog that can't be cancelled. A null title shows the please_wait string,
     * and the message line is hidden when the message is null or empty. The view lookups are
     * null-safe, so the layout may lack either text view.
     */
    private fun progressDialog(title: String?, message: String?): Dialog {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_progress_view)
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.txtProgressTitle)?.text = title ?: getString(R.string.please_wait)
        val txtMessage = dialog.findViewById<TextView>(R.id.txtProgressMessage)
        txtMessage?.text = message
        txtMessage?.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        return dialog
    }

    fun showDialog() {
        // Avoids showing a window for an activity that is already closing.
        if (isFinishing) return
        // The dialog is created once and reused, so repeated calls show at most one untitled
        // dialog.
        if (mProgressDialog == null) {
            mProgressDialog = progressDialog(null, null)
        }
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    fun dismissDialog() {
        // The instance is kept for the next showDialog.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    fun showProgressDialogWithTitle(title: String, message: String) {
        if (isFinishing) return
        // Any titled dialog still showing is dismissed first, so only one is ever up.
        hideProgressDialogWithTitle()
        mProgressDialogWithTitle = progressDialog(title, message)
        mProgressDialogWithTitle!!.show()
    }

    fun hideProgressDialogWithTitle() {
        if (mProgressDialogWithTitle != null && mProgressDialogWithTitle!!.isShowing) {
            mProgressDialogWithTitle!!.dismiss()
        }
        // Cleared so that the next show builds a dialog with the new texts.
        mProgressDialogWithTitle = null
    }

    fun showSuccessPopup(message: String?) {
        // Builds a new dialog on each call; its OK button dismisses it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_success_popup_view)
        dialog.findViewById<TextView>(R.id.txtPopupMessage)?.text = message
        dialog.findViewById<Button>(R.id.btnPopupOk)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun showAlertDialog(title: String, message: String?) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun animBundleFIO(): Bundle {
        // Returns an options bundle for startActivity or startActivityForResult, in which the new
        // screen fades in while this one fades out.
        return ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle()
    }

    fun animBundleBTU(): Bundle {
        // Returns a bundle with a slide-up entry and a slide-bottom exit.
        return ActivityOptions.makeCustomAnimation(this, R.anim.slide_up, R.anim.slide_bottom).toBundle()
    }

    /** The animation of the screen change that was just started or finished. */
    fun initActivityTransaction(type: Int) {
        // Any value other than 0 or 1 leaves the default transition.
        if (type == bottomToUp) {
            overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom)
        } else if (type == fadeInOut) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    fun animateView(view: View, type: Int) {
        // Any value outside 0 to 4 returns without animating.
        val anim = when (type) {
            SlideBottom -> R.anim.slide_bottom
            SlideUp -> R.anim.slide_up
            FadeIn -> R.anim.fade_in
            FadeOut -> R.anim.fade_out
            Bounce -> R.anim.bounce
            else -> return
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, anim))
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to the decor view's token when nothing has focus, so hiding still works.
        imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    }

    fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Targets the focused view, or the decor view when nothing has focus.
        imm.showSoftInput(currentFocus ?: window.decorView, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSystemUI() {
        // Assigns the flags rather than adding to them, so any flags set earlier, such as a light
        // status bar, are replaced. Immersive sticky lets a swipe show the bars briefly before
        // they hide again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /** A transparent status bar, with the screen's content drawn under it. */
    fun hideStatusProperty() {
        // ORs into the existing flags, so earlier settings such as a light status bar stay in
        // place.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun changeStatusBarTextColorBlack() {
        // Adds dark status-bar icons for light backgrounds, keeping the current flags.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun showGPSDisabledAlertToUser() {
        gpsDisabledAlert { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
    }

    /** The settings screen is opened for a result under request code 105. */
    fun showGPSDisabledAlertToUserWithResult() {
        gpsDisabledAlert { startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 105) }
    }

    /**
     * Builds a dialog that back can't dismiss. The positive button runs the given settings opener,
     * and Cancel only closes the dialog.
     */
    private fun gpsDisabledAlert(openSettings: () -> Unit) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton("Goto Settings Page To Enable GPS") { _, _ -> openSettings() }
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        alertDialogBuilder.create().show()
    }

    fun requestPermissions() {
        // Asks for fine and coarse location only; the answer arrives in onRequestPermissionsResult
        // under REQUEST_CODE_PERMISSIONS.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_CODE_PERMISSIONS
        )
    }

    /** From Android Q on, background location is asked for with the foreground one. */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun requestPermissionForQ() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ),
            REQUEST_CODE_PERMISSIONS
        )
    }

    /**
     * Opens the camera for a photo into a new file of the app's pictures (handed over through the FileProvider);
     * gives that file, or null where no camera app is there or the file can't be made.
     */
    fun takeCameraPhoto(requestCode: Int): File? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can take the photo, null is returned before any file is made.
        if (takePictureIntent.resolveActivity(packageManager) == null) return null
        // The stamp has second resolution; createTempFile adds its own random part, so two photos
        // taken in the same second still get separate files.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val photoFile = try {
            // Creates the file in the app-specific pictures folder on external storage.
            File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        } catch (e: IOException) {
            return null
        }
        // The camera app writes into this content URI. The authority must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.mpd.partner.provider", photoFile))
        startActivityForResult(takePictureIntent, requestCode)
        // The caller keeps this file so it can read the photo once the result for requestCode
        // arrives.
        return photoFile
    }
}
