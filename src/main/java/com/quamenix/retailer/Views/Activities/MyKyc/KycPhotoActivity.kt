/*
 * Base class for KYC card screens that need photos. takePhoto asks Dexter for storage and camera
 * permissions, then calls takeCameraPhoto and keeps the file in mPhotoFile. onActivityResult
 * compresses that file, waits once for a token, uploads it, and passes the returned URL to
 * onPhotoUploaded with the request code. mPhotoFile is the only link between taking a photo and
 * handling its result.
 */
package com.quamenix.retailer.Views.Activities.MyKyc

import android.Manifest
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.FileCompressor
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import java.io.IOException

/**
 * A KYC card screen with photos (PAN: the front; Aadhaar: front and back). A photo is taken with the camera and
 * compressed as in UpdateKycActivity, then uploaded through HelpSupportViewModel.getUploadImage, whose answer is the
 * photo's URL; onPhotoUploaded gets it with the request code the photo was taken for.
 */
abstract class KycPhotoActivity : BaseActivity() {

    companion object {
        /**
         * Subclasses pass these codes to takePhoto and get them back in onPhotoUploaded to tell
         * the photo slots apart.
         */
        const val REQUEST_FRONT_PHOTO = 102
        const val REQUEST_BACK_PHOTO = 103
    }

    /**
     * Holds the latest photo file; calling takePhoto again before a result comes back replaces it.
     */
    var mPhotoFile: File? = null

    abstract fun onPhotoUploaded(requestCode: Int, url: String)

    fun takePhoto(requestCode: Int) {
        Dexter.withActivity(this).withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // If any permission is refused, nothing happens and no message is shown.
                if (report.areAllPermissionsGranted()) takeCameraPhoto(requestCode)?.let { mPhotoFile = it }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>?,
                token: PermissionToken
            ) {
                // The request goes on without showing a rationale.
                token.continuePermissionRequest()
            }
        }).onSameThread().check()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photoFile = mPhotoFile
        // This runs for every activity result, not only camera results; a cancelled capture, or no
        // pending file, uploads nothing.
        if (resultCode != RESULT_OK || photoFile == null) return
        // The compressed copy replaces the photo; if it can't be made, the photo itself is uploaded.
        val file = try { FileCompressor(this).compressToFile(photoFile) } catch (e: IOException) { photoFile }
        mPhotoFile = file
        // New view models are created for each result that gets this far.
        val mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        val mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(HelpSupportViewModel::class.java)
        mViewModel.init(this)
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // The observer waits for a non-empty token, then detaches, so each result uploads
            // once.
            if (!it.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                mViewModel.getUploadImage(it.tokenKey, file)!!.observe(this@KycPhotoActivity) { response ->
                    if (!response.hasErrors) {
                        showToast("Uploaded Successfully")
                        // The request code of this result decides which photo slot gets the URL.
                        onPhotoUploaded(requestCode, response.response.url)
                    } else showToast(response.errors)
                }
            }
            }
        })
    }
}
