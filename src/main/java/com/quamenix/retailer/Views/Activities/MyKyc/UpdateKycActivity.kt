/*
 * Lets the user fill in the document number for one KYC item received through the intent,
 * photograph the document, upload each photo and then submit the item. A photo goes from the
 * permission request to the camera, which writes it into a temp file, and then to
 * onActivityResult, which compresses and uploads it. Each upload adds the server id and the local
 * file URI to two matching lists and rebuilds the image grid. Both network calls wait on the
 * user-detail LiveData for a non-empty token and fire only once per call. A successful submit
 * returns result code 123 to the caller.
 */
package com.quamenix.retailer.Views.Activities.MyKyc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.format.Formatter.formatShortFileSize
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.Adapters.KYCImagesListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Utils.FileCompressor
import com.quamenix.retailer.Utils.Utils.removeDot
import com.quamenix.retailer.Utils.Utils.removeDotQty
import com.quamenix.retailer.Utils.Utils.removeLastComma
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.ImagePreviewActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.skydoves.elasticviews.ElasticImageView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class UpdateKycActivity : BaseActivity() {

    companion object {
        /**
         * Request code for the camera capture. openSettings also uses it, so onActivityResult
         * tells the two apart only by the result code.
         */
        const val REQUEST_TAKE_PHOTO = 101
    }

    lateinit var mViewModel: HelpSupportViewModel
    lateinit var mItemModel: ApiResponseModels.KycListResponse.Response.ObjLst
    lateinit var mUDModel: UserDetailViewModel

    /**
     * Server ids of the uploaded images, kept in the same order as mImageUri. Both lists grow only
     * after an upload succeeds, so entry n of each refers to the same photo.
     */
    val mImageIdList = ArrayList<String>()
    val mImageUri = ArrayList<String>()

    //ImageHandling
    var mCompressor: FileCompressor? = null
    /**
     * Holds the file the camera writes into; it is set just before the camera is launched.
     * onActivityResult replaces it with the compressed file before uploading.
     */
    var mPhotoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_kyc)

        // Back Press
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }

        // Toolbar title
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Update KYC"

        //Item Model
        mItemModel =
            intent.getSerializableExtra("mItemModel") as ApiResponseModels.KycListResponse.Response.ObjLst

        //Initialize
        mCompressor = FileCompressor(this)

        //User details
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)

        //initialize ViewModel
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(HelpSupportViewModel::class.java)
        mViewModel.init(this)

        findViewById<TextView>(R.id.txtTitle).text = "${mItemModel.solution} No."

        // Pre-fills the field only when the item already has a non-null, non-empty document
        // number; otherwise the field keeps its layout default.
        if (mItemModel.documentNo != null && !mItemModel.documentNo.equals(
                "", true
            )
        ) findViewById<EditText>(R.id.edtDocNumber).setText(mItemModel.documentNo)

        // Builds the grid once with no images, so it shows only the "Add" tile;
        // getUploadComplaintImage calls setList again after each upload.
        setList()

    }

    /**
     * Builds a new adapter from getList on every call rather than updating the old one. A
     * five-column grid means the sixth entry starts a second row.
     */
    private fun setList() {
        // Layout Manager
        findViewById<RecyclerView>(R.id.rvGallery).layoutManager = GridLayoutManager(this, 5)

        //Adapter
        val mAdapter = KYCImagesListAdapter(getList())
        mAdapter.setOnClickListener(object : KYCImagesListAdapter.onClickView {
            override fun onClickView(position: Int, type: String) {
                // The "Add" type comes from the last tile that getList appends; any other tap
                // opens a preview of that single image. getList() is rebuilt here, so the position
                // indexes the current mImageUri.
                if (type.equals("Add", true)) {
                    requestStoragePermission(true)
                } else {
                    val mShowArray = ArrayList<String>()
                    mShowArray.add(getList()[position].imgUrl)
                    val openImageIntent = Intent(this@UpdateKycActivity, ImagePreviewActivity::class.java)
                    openImageIntent.putStringArrayListExtra("imageArray", mShowArray)
                    startActivity(openImageIntent, animBundleFIO())
                }
            }
        })

        //Set Adapter
        findViewById<RecyclerView>(R.id.rvGallery).adapter = mAdapter
    }

    /**
     * Returns one "Img" entry per uploaded file URI and then always one "Add" entry with an empty
     * URL. For example, two uploads give three entries: positions 0 and 1 are images and 2 is the
     * add tile.
     */
    private fun getList(): ArrayList<ApiResponseModels.KycUpdate> {
        val list = ArrayList<ApiResponseModels.KycUpdate>()

        if (mImageUri.size > 0)
            for (data in mImageUri) {
                list.add(ApiResponseModels.KycUpdate(data, "Img"))
            }

        list.add(ApiResponseModels.KycUpdate("", "Add"))

        return list
    }

    fun clickSave(view: android.view.View) {
        val mDocNumber = findViewById<EditText>(R.id.edtDocNumber).text
        // Nothing is sent until the document number has a non-whitespace character.
        if (mDocNumber.isBlank()) showToast("Please enter ${mItemModel.solution} number")
        else {


            // Images are required only when the item's isImage is "1"; in that case at least one
            // successful upload must exist.
            if (mItemModel.isImage.equals("1", true)) {
                if (mImageIdList.size > 0) {
                    var mData = ""

                    for (model in mImageIdList) {
                        mData = "$mData$model,"
                    }
                    // Joins the ids with commas and drops the final comma. For example, ids "12"
                    // and "15" build "12,15," and the substring gives "12,15".
                    val mImageId = mData.substring(0, mData.length - 1)

                    printLog("ImageIdssss", removeLastComma(mImageId))

                    callAddComplaintApi(removeLastComma(mImageId))

                } else showToast("Document image required")
            } else {
                // Items that need no image are submitted with an empty image id string.
                callAddComplaintApi("")
            }

        }

    }

    /**
     * Observes the user-detail LiveData and submits on the first emission that carries a non-empty
     * token. isSent stops later emissions from sending the item again. The party id comes from the
     * first entry of appApiuserLst, and the document number is read again from the field at send
     * time.
     */
    private fun callAddComplaintApi(imgId: String) {
        val response = mUDModel.mUserDetailDB!!
        var isSent = false
        response.observe(this) {
            if (!isSent && !it.tokenKey.equals("", true)) {
                isSent = true

                // Submit the KYC document
                val mData = mViewModel.getAddComplaint(
                    it.tokenKey,
                    it.appApiuserLst[0]!!.partyAcTBSr,
                    "0",
                    mItemModel.solutionSr,
                    "0",
                    mItemModel.complaintTBSr,
                    "0",
                    findViewById<EditText>(R.id.edtDocNumber).text.toString().trim(),
                    removeDotQty(imgId),
                    "0",
                    "9",
                    mItemModel.complaintProductTBSr,
                    "0"
                )
                mData!!.observe(this) { response ->
                    if (!response.hasErrors) {
                        showToast("Submitted..")
                        // Result code 123 tells the calling screen the item was submitted;
                        // onActivityResult passes the same code up the same way.
                        setResult(123)
                        finish()
                    } else showToast(response.errors)

                }
            }
        }

    }

    /**
     * Follows the same wait-for-token, send-once pattern as callAddComplaintApi, but uploads one
     * image file.
     */
    private fun getUploadComplaintImage(file: File) {
        val response = mUDModel.mUserDetailDB!!
        var isSent = false
        response.observe(this) {
            if (!isSent && !it.tokenKey.equals("", true)) {
                isSent = true

                // Upload the captured image
                val mData = mViewModel.getUploadComplaintImage(
                    it.tokenKey,
                    file
                )
                mData!!.observe(this) { response ->
                    if (!response.hasErrors) {
                        showToast("Uploaded Successfully")

                        // Adds the id and the URI together so the two lists stay aligned. The
                        // rebuilt grid then shows the new thumbnail just before the add tile.
                        mImageIdList.add(removeDot(response.response.toString()))
                        mImageUri.add(Uri.fromFile(file).toString())
                        setList()
                    } else showToast(response.errors)

                }
            }
        }

    }

    /**
     * Asks for storage and camera permissions together. The camera opens only when all three are
     * granted; with isCamera false, a grant does nothing.
     */
    private fun requestStoragePermission(isCamera: Boolean) {
        Dexter.withActivity(this).withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    if (isCamera) dispatchTakePictureIntent()
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied) {
                    // show alert dialog navigating to Settings
                    showSettingsDialog()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>?,
                token: PermissionToken
            ) {
                // Continues straight to the system prompt without showing any rationale.
                token.continuePermissionRequest()
            }
        }).withErrorListener {
            Toast.makeText(
                applicationContext, "Error occurred! ", Toast.LENGTH_SHORT
            ).show()
        }.onSameThread().check()

    }

    internal fun showSettingsDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        // Cancels the dialog before leaving for the app's system settings page.
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    private fun openSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // This reuses REQUEST_TAKE_PHOTO, so coming back from Settings also reaches
        // onActivityResult with that request code.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    internal fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Asks for the front camera through an extra; camera apps that do not read this extra
        // ignore it.
        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI = FileProvider.getUriForFile(
                    this, "com.mpd.partner.provider", photoFile
                )
                // The path is stored before the camera is launched because the capture result does
                // not carry it back.
                mPhotoFile = photoFile
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)

            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"

        // createTempFile adds a unique number after the "JPEG_" plus 14-digit timestamp prefix, so
        // two captures in the same second do not clash. The file is placed in the app-specific
        // Pictures directory.
        return File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for any request code, so a child screen that finishes with 123 also closes this
        // screen and passes 123 upward.
        if (resultCode == 123) {
            try {
                setResult(123)
                finish()
            } catch (e: Exception) {
                return
            }
        }

        when {

            // Only a successful camera return uploads anything; a cancelled capture leaves the
            // lists unchanged.
            requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK -> {
                try {
                    try {
                        // If compressToFile throws IOException, the assignment is skipped.
                        // mPhotoFile then still points at the uncompressed capture, and that file
                        // is uploaded.
                        mPhotoFile = if (mPhotoFile == null) null
                        else mCompressor!!.compressToFile(mPhotoFile!!)

                        printLog("PrintPhotoUri", mPhotoFile!!.path)
                        printLog("PrintPhotoUri", formatShortFileSize(this, (mPhotoFile!!.length())))

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // When mPhotoFile is null, this throws. The outer catch swallows it and
                    // nothing is uploaded.
                    getUploadComplaintImage(mPhotoFile!!)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Starts the same permission-then-camera flow as the grid's add tile.
     */
    fun clickCaptureImage(view: android.view.View) {
        requestStoragePermission(true)
    }
}
