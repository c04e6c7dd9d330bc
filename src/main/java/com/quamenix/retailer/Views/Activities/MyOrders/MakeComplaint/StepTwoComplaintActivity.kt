/*
 * Second step of a complaint flow. It shows the chosen reason, tracking id and amount for one
 * order item, then either moves straight to step three or lets the user take a photo and upload it
 * first. A photo goes through these stages in order: the permission request, the camera intent
 * writing into mPhotoFile, compression in onActivityResult, and the upload service started there.
 * The service reports back through a local broadcast, and the receiver opens step three with the
 * returned URL. When step three finishes with result code 123, this activity passes 123 on and
 * closes too, so the whole chain unwinds.
 */
package com.quamenix.retailer.Views.Activities.MyOrders.MakeComplaint

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.AzureFileUploadReturnUrl
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.FileCompressor
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_raise_complaint.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class StepTwoComplaintActivity : BaseActivity() {

    /**
     * Quantity kept as text as received. onCreate parses it with toInt, so a non-numeric value
     * throws there.
     */
    var mCustQty = ""
    var complaintSr = ""
    var selectReason = ""
    var billSr = ""

    companion object {
        /**
         * Used as the camera request code. onActivityResult handles a photo only when this code
         * comes back with RESULT_OK.
         */
        const val REQUEST_TAKE_PHOTO = 101
    }

    var mCompressor: FileCompressor? = null

    /**
     * Set in onCreate from the "itemModel" extra and forwarded unchanged to step three by each
     * navigation path.
     */
    lateinit var mItemData: ApiResponseModels.OrderDetailsResponse.Response.ObjItem

    lateinit var mViewModel: HelpSupportViewModel
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Written by dispatchTakePictureIntent before the camera starts and read back in
     * onActivityResult, where it is replaced by the compressed file.
     */
    var mPhotoFile: File? = null
    /**
     * partySr and mParentID stay empty until the user-detail observer delivers a record with a
     * non-empty token. An upload started before that sends them empty.
     */
    var partySr = ""
    var mParentID = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raise_complaint)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Customer Support"

        mCompressor = FileCompressor(this)

        // Every extra is force-unwrapped, so a missing one throws and the activity fails to open.
        // For "itemModel", the as? cast turns a wrong type into null, which !! then rejects the
        // same way.
        billSr = intent.getStringExtra("billSr")!!
        mCustQty = intent.getStringExtra("mQty")!!
        complaintSr = intent.getStringExtra("complaintSr")!!
        selectReason = intent.getStringExtra("selectReason")!!
        mItemData = (intent.getSerializableExtra("itemModel") as? ApiResponseModels.OrderDetailsResponse.Response.ObjItem)!!

        txtReason.text = selectReason
        txtOrderId.text = "TID Id : ${mItemData.trackingIDStr}"
        // Both inputs are converted before the call. For example, salePrice "250" and quantity "2"
        // reach multipleToAmount as 250.0 and 2.
        txtAmountToProceed.text =
            "₹ ${Utils.multipleToAmount(mItemData.salePrice!!.toDouble(), mCustQty.toInt())}\nAmount"


        // Both view models are built directly by the factory rather than through
        // ViewModelProvider(this). Each onCreate therefore gets fresh instances that are not kept
        // in the activity's ViewModelStore.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(HelpSupportViewModel::class.java)
        mViewModel.init(this)

        // equals("", true) is an emptiness check on the token. Only the first entry of
        // appApiuserLst is read, so an empty list with a token present throws here.
        mUDModel.mUserDetailDB!!.observe(this, Observer { response ->
            run {
                if (!response.tokenKey.equals("", true)) {
                    mParentID = response.appApiuserLst[0].parentID!!
                    partySr = response.appApiuserLst[0].partyAcTBSr!!
                }
            }
        })
    }


    /**
     * Asks for storage and camera permissions together. The camera opens only when all three are
     * granted and isCamera is true. Any permanent denial leads to the settings dialog instead.
     */
    private fun requestStoragePermission(isCamera: Boolean) {

        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted() && isCamera) {
                        dispatchTakePictureIntent()
                    }

                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing any explanation
                    // first.
                    token.continuePermissionRequest()
                }
            })
            .withErrorListener {
                Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
            }
            .onSameThread()
            .check()
    }


    /**
     * Both buttons cancel the dialog. Only the positive one goes on to the app settings screen,
     * where permanently denied permissions can be granted by hand.
     */
    internal fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, _ ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, _ -> dialog.cancel() }
        builder.show()
    }


    private fun openSettings() {
        // Opens this app's own details page, identified by a "package:" URI built from
        // packageName.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    internal fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // This extra only asks for the front camera; a camera app that does not know the key will
        // just not act on it.
        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // On an IOException the trace is logged and photoFile stays null. The camera is
                // then never launched and the user gets no message.
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.mpd.partner.provider", photoFile
                )

                // Kept in a field because a camera given EXTRA_OUTPUT writes into that URI, and
                // onActivityResult needs to know which file that was.
                mPhotoFile = photoFile
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    // Creates a uniquely named temporary JPEG file in the app's pictures directory
    @Throws(IOException::class)
    private fun createImageFile(): File {

        val timeStamp =
            SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        // The name is "JPEG_", a 14-digit timestamp and "_". createTempFile then adds its own
        // unique digits and ".jpg", so two photos taken in the same second still get different
        // files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }


    /**
     * Reads the DATA column of the first row returned for the URI. The finally block closes the
     * cursor even if the query or read throws.
     */
    fun getRealPathFromUri(contentUri: Uri?): String? {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = contentResolver.query(
                contentUri!!, proj, null, null, null
            )
            val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // If the query returns no rows, moveToFirst returns false and the following getString
            // throws.
            cursor.moveToFirst()

            return cursor.getString(column_index)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Path without a photo: complaintImgTBSr is sent empty while isImage is still "1". Request
     * code 123 lets onActivityResult see step three's result.
     */
    fun clickToStepThree(view: View) {
        val mAct = Intent(this, StepThreeComplaintActivity::class.java)
        mAct.putExtra("itemModel", mItemData)
        mAct.putExtra("mQty", mCustQty)
        mAct.putExtra("selectReason", selectReason)
        mAct.putExtra("complaintSr", complaintSr)
        mAct.putExtra("billSr", billSr)
        mAct.putExtra("complaintImgTBSr", "")
        mAct.putExtra("isImage", "1")
        startActivityForResult(mAct, 123, animBundleFIO())
    }

    /**
     * Waits for a user record with a token, then uploads the file through the view model. On
     * success it opens step three with the server response as complaintImgTBSr; on failure it
     * shows the returned errors.
     */
    fun getUploadComplaintImage(file: File) {
        mUDModel.mUserDetailDB!!.observe(this, Observer { response ->
            run {
                if (!response.tokenKey.equals("", true)) {

                    // Starts inside the user-detail observer, so each time that LiveData emits
                    // with a token, another upload call is made and another observer is attached.
                    mViewModel.getUploadComplaintImage(response.tokenKey, file)!!
                        .observe(this,
                            Observer { model ->
                                if (!model.hasErrors) {
                                    showToast("Uploaded Successfully")
                                    val mAct = Intent(
                                        this,
                                        StepThreeComplaintActivity::class.java
                                    )
                                    mAct.putExtra("itemModel", mItemData)
                                    mAct.putExtra("mQty", mCustQty)
                                    mAct.putExtra("selectReason", selectReason)
                                    mAct.putExtra("complaintSr", complaintSr)
                                    mAct.putExtra("billSr", billSr)
                                    mAct.putExtra(
                                        "complaintImgTBSr",
                                        model.response.toString()
                                    )
                                    mAct.putExtra("isImage", "1")
                                    startActivityForResult(
                                        mAct,
                                        123,
                                        animBundleFIO()
                                    )

                                } else {
                                    showToast(model.errors)
                                }
                            })
                }
            }
        })
    }

    fun clickTakePicture(view: View) {
        requestStoragePermission(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Checks result code 123 from step three before any request code. Whatever request
            // returns it, this activity sets the same result and finishes.
            if (resultCode == 123) {
                setResult(123)
                finish()
            }

            if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && mPhotoFile != null) {
                try {

                    // Compression may throw an IOException, which the inner catch turns into a
                    // failure toast. mPhotoFile then points at the compressed file, and that is
                    // the file uploaded.
                    mPhotoFile = mCompressor!!.compressToFile(mPhotoFile!!)

                    val imgPath: String = mPhotoFile!!.path
                    AppLog.printLog("PrintPhotoUri", imgPath)

                    val lengthFormatted: String =
                        Formatter.formatShortFileSize(this, mPhotoFile!!.length())
                    AppLog.printLog("PrintPhotoUri", lengthFormatted)

                    // Without a connection only a toast is shown and no dialog is opened. With
                    // one, the progress dialog stays up until bReceiverAzure dismisses it.
                    if (Utils.isConnected(this)) {
                        showDialog()
                        val intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                        // The service receives the file path along with the party and parent ids
                        // taken from the user record.
                        intent.putExtra("filepath", mPhotoFile!!.path)
                        intent.putExtra("partySr", partySr)
                        intent.putExtra("parentID", mParentID)
                        startService(intent)
                    } else showToast(getString(R.string.internet_not_connect))

                } catch (e: IOException) {
                    e.printStackTrace()
                    showToast("File upload failed. Please Try again.")
                }

            }

        } catch (e: Exception) {
            // Catches anything the inner block does not, for example a null mPhotoFile or
            // mCompressor hitting !!, and shows the same failure toast.
            e.printStackTrace()
            showToast("File upload failed. Please Try again.")
        }
    }

    class MyTask(val activity: StepTwoComplaintActivity) :
        AsyncTask<Int, Int, String>() {
        override fun doInBackground(vararg params: Int?): String {
            TODO("Not yet implemented")
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            val data = values[0]
            if (data != null) {
                AppLog.printLog("ProgressValueIs", data)
            }
        }
    }


    override fun onResume() {

        super.onResume()
        // The receiver is registered only between onResume and onPause. A broadcast sent while the
        // activity is paused is not delivered to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            bReceiverAzure, IntentFilter("AzureFileUploadReturnUrl"))

    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            bReceiverAzure )
    }

    /**
     * Handles the upload result from AzureFileUploadReturnUrl and always dismisses the progress
     * dialog first.
     */
    private val bReceiverAzure: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            val action = intent!!.action
            if(action == "AzureFileUploadReturnUrl"){
                dismissDialog()
                val azureUrl = intent.getStringExtra("url")!!
                // The text "Failed" marks a failed upload. Any other value is treated as the
                // uploaded file's URL and passed to step three as complaintImgTBSr.
                if (azureUrl == "Failed"){
                    showToast("File upload failed. Please Try again.")
                }else{
                    showToast("Uploaded Successfully")
                    val mAct = Intent(this@StepTwoComplaintActivity,
                        StepThreeComplaintActivity::class.java)
                    mAct.putExtra("itemModel", mItemData)
                    mAct.putExtra("mQty", mCustQty)
                    mAct.putExtra("selectReason", selectReason)
                    mAct.putExtra("complaintSr", complaintSr)
                    mAct.putExtra("billSr", billSr)
                    mAct.putExtra("complaintImgTBSr", azureUrl)
                    mAct.putExtra("isImage", "1")
                    // Uses request code 123 again so that step three's 123 result also closes this
                    // activity.
                    startActivityForResult(mAct, 123,
                        animBundleFIO()
                    )
                }

            }
        }
    }

}
