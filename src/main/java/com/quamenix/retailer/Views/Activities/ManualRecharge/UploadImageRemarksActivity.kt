/*
 * Runs the manual recharge screen: it shows the payment details passed in the launching intent,
 * takes a photo, uploads it, and then submits the recharge with the returned image URL and the
 * user's remarks. The user detail LiveData in mUDModel drives most steps: it fills the depositor
 * label and ids, starts the branch lookup that fills mBranchModel, and supplies the token for the
 * recharge request. A photo goes through permission check, camera capture into a FileProvider
 * file, compression, and the AzureFileUploadReturnUrl service; the result comes back as a local
 * broadcast, which sets mImageUrl. Submitting needs both mImageUrl and mBranchModel. A success
 * opens TransactionCompleteActivity, and its result code 111 is passed back to this screen's
 * caller.
 */
package com.quamenix.retailer.Views.Activities.ManualRecharge

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.Adapters.KYCImagesListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Services.AzureFileUploadReturnUrl
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.FileCompressor
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.HelpSupportViewModel
import com.quamenix.retailer.ViewModel.ManualRechargeViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Activities.ImagePreviewActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.bumptech.glide.Glide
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

/**
 * Holds the screen state that the asynchronous callbacks share: the captured file, the uploaded
 * URL, the user ids and the branch model are each filled in by a different observer or result
 * callback.
 */
class UploadImageRemarksActivity : BaseActivity() {
    /**
     * The user detail LiveData from this model feeds the labels, the branch lookup and the
     * recharge request. Each of them registers its own observer on it.
     */
    lateinit var mUDModel: UserDetailViewModel


    /**
     * Created in onCreate. onActivityResult dereferences it with !!, so it must exist before any
     * camera result arrives.
     */
    var mCompressor: FileCompressor? = null
    /**
     * Set just before the camera is launched and read back in onActivityResult. The camera writes
     * into this file through EXTRA_OUTPUT, so the result intent is not needed to find the image.
     */
    var mPhotoFile: File? = null

    /**
     * Stays empty until an upload succeeds. clickSubmit treats a blank value as "no image", and a
     * later successful upload overwrites the earlier URL.
     */
    var mImageUrl: String = ""
    lateinit var mViewModel: HelpSupportViewModel
    val mImageIdList = ArrayList<String>()
    /**
     * Source of the thumbnail tiles built by getList.
     */
    val mImageUri = ArrayList<String>()

    /**
     * amount, payMode and pType are required intent extras. onCreate reads them with !!, so a
     * missing extra throws a NullPointerException.
     */
    var amount = ""
    var payMode = ""
    var pType = ""
    lateinit var mItem: MerchantListResponse.Response.ObjLst
    lateinit var mMRViewModel: ManualRechargeViewModel
    lateinit var mViewModelMerchant: VisitReportViewModel
    /**
     * Stays null until a branch response without errors arrives. clickSubmit checks it before
     * getAddManualRecharge dereferences it.
     */
    var mBranchModel: LeadLocationReponse.Response? = null
    /**
     * partySr and mParentID stay empty strings until the first user detail emission. A photo
     * uploaded before that point is sent to the upload service with empty ids.
     */
    var partySr = ""
    var mParentID = ""

    companion object {
        /**
         * Request code for the camera intent. openSettings launches the settings screen with the
         * same code.
         */
        const val REQUEST_TAKE_PHOTO = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_image_remarks)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Manual Recharge"
        findViewById<TextView>(R.id.txtPicTitle).text =
            Utils.getStringHighlighter("Tab to upload pictures *", "*", "#F44336")
        // getSerializableExtra must return an ObjLst. A missing extra or an object of another type
        // fails the cast and stops the activity.
        amount = intent.getStringExtra("amount")!!
        payMode = intent.getStringExtra("payMode")!!
        pType = intent.getStringExtra("pType")!!
        mItem = intent.getSerializableExtra("mItem") as MerchantListResponse.Response.ObjLst


        // AndroidViewModelFactory.create builds a fresh instance on each call and does not store
        // it in a ViewModelStore. Each onCreate, including one after a configuration change, gets
        // new models that must be init-ed again.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(HelpSupportViewModel::class.java)
        mViewModel.init(this)
        mMRViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(ManualRechargeViewModel::class.java)
        mMRViewModel.init(this)
        mViewModelMerchant = ViewModelProvider.AndroidViewModelFactory(application)
            .create(VisitReportViewModel::class.java)
        mViewModelMerchant.init(this)
        // Registers the branch lookup observer before the label observer below. Both react to the
        // same user detail emissions.
        getBranchDetails()
        findViewById<TextView>(R.id.txtPayMode).text = payMode
        findViewById<TextView>(R.id.txtAmount).text = "INR $amount"
        // Each emission rewrites the depositor label, mParentID and partySr from appApiuserLst[0].
        // An empty list would throw an IndexOutOfBoundsException.
        mUDModel.mUserDetailDB!!.observe(this, {
            findViewById<TextView>(R.id.txtDepositBy).text =
                it.appApiuserLst[0]!!.partyAcName + " (" + it.appApiuserLst[0]!!.partyAcTBSr + ")"
            mParentID = it.appApiuserLst[0]!!.parentID
            partySr = it.appApiuserLst[0]!!.partyAcTBSr
        })
        // Only the first bank entry is shown. If the list is null or empty, both labels keep their
        // layout text; a null name shows "--".
        if (mItem.objBankLst != null && mItem.objBankLst!!.size > 0) {
            if (mItem.objBankLst!![0].bankName != null) {
                findViewById<TextView>(R.id.txtBankName).text = mItem.objBankLst!![0].bankName
            } else {
                findViewById<TextView>(R.id.txtBankName).text = "--"
            }
            if (mItem.objBankLst!![0].branchName != null) {
                findViewById<TextView>(R.id.txtBranchName).text = mItem.objBankLst!![0].branchName
            } else {
                findViewById<TextView>(R.id.txtBranchName).text = "--"
            }

        }

        mCompressor = FileCompressor(this)
        // Both image views start a capture. After an upload, imgOpenCamera is hidden and the
        // thumbnail in imgCameraPicture takes its place, so tapping the thumbnail retakes the
        // photo.
        findViewById<ImageView>(R.id.imgOpenCamera).setOnClickListener {
            requestStoragePermission(true)
        }
        findViewById<ImageView>(R.id.imgCameraPicture).setOnClickListener {
            requestStoragePermission(true)
        }
        setList()

    }

    private fun setList() {
        // Five columns. Image tiles come first and the Add tile comes last, as built by getList.
        findViewById<RecyclerView>(R.id.rvGallery).layoutManager =
            GridLayoutManager(this, 5)
        val adapter = KYCImagesListAdapter(getList())
        adapter.setOnClickListener(object : KYCImagesListAdapter.onClickView {
            override fun onClickView(position: Int, type: String) {
                // The tile type is compared ignoring case. "Add" comes only from the trailing tile
                // in getList.
                if (type.equals("Add", true)) {
                    requestStoragePermission(true)
                } else {
                    val mUriList = ArrayList<String>()
                    // getList() is rebuilt on each click. The position indexes the same order the
                    // adapter received, as long as mImageUri has not changed since setList ran.
                    mUriList.add(getList()[position].imgUrl)
                    val it = Intent(this@UploadImageRemarksActivity, ImagePreviewActivity::class.java)
                    it.putStringArrayListExtra("imageArray", mUriList)
                    // The preview receives a one-element list holding only the tapped image URL.
                    startActivity(it, animBundleFIO())
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvGallery).adapter = adapter
    }

    /**
     * Builds one "Img" tile for each entry in mImageUri plus a trailing "Add" tile with an empty
     * URL. For example, ["a", "b"] gives [Img a, Img b, Add ""], and an empty list gives just [Add
     * ""].
     */
    private fun getList(): ArrayList<ApiResponseModels.KycUpdate> {
        val list = ArrayList<ApiResponseModels.KycUpdate>()
        if (mImageUri.size > 0) {
            for (i in mImageUri) {
                list.add(ApiResponseModels.KycUpdate(i, "Img"))
            }
        }
        list.add(ApiResponseModels.KycUpdate("", "Add"))
        return list
    }

    private fun requestStoragePermission(isCamera: Boolean) {
        // Asks for storage read, storage write and camera permissions together, so the camera
        // opens only when all three are held.
        Dexter.withActivity(this)
            .withPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // The capture starts only when every permission is granted and isCamera is
                    // true. The permanently-denied check below is a separate if, not an else.
                    if (report.areAllPermissionsGranted() && isCamera) {
                        dispatchTakePictureIntent()
                    }
                    // Once a permission is permanently denied, the system dialog no longer
                    // appears, so the user is sent to this app's settings page instead.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Continues the request without showing any rationale of its own, so the
                    // system prompt appears again.
                    token.continuePermissionRequest();
                }
            }).withErrorListener {
                // Dexter reports failures in the request itself here, as opposed to denials.
                Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
            }
            .onSameThread()
            .check()
    }

    // Showing Alert Dialog with Settings option
    // Navigates user to app settings
    internal fun showSettingsDialog() {
        // Cancel only closes the dialog, so the feature stays unavailable until the permissions
        // are granted in settings.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage(
            "This app needs permission to use this feature. You can grant them in app settings."
        )
        builder.setPositiveButton("GOTO SETTINGS") { dialog, _ ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI naming this app's package makes the details-settings action open this
        // app's own page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Because the request code matches REQUEST_TAKE_PHOTO, the return from settings is handled
        // in the camera branch of onActivityResult.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }

    internal fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The front-camera flag is a hint in the intent extras, and camera apps are free to ignore
        // it.
        takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            val photoFile: File? = try {
                // An IOException while creating the file leaves photoFile null. The camera is then
                // not launched, and the only trace is the stack trace.
                createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // getUriForFile throws IllegalArgumentException if the authority or the file's
                // directory is not configured for a FileProvider in the app. The content URI lets
                // the camera app write into this app's storage.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.mpd.partner.provider",
                    it
                )
                // Stored before launch because onActivityResult has no other way to find the file.
                mPhotoFile = it
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        // The name is "JPEG_" plus a yyyyMMddHHmmss timestamp and an underscore, followed by
        // digits that createTempFile adds and the ".jpg" suffix. If getExternalFilesDir returns
        // null, createTempFile falls back to the system temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 101 is the camera or settings return. Any other request code ends up in the 111
        // handling below.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // A null mPhotoFile, such as after a return from settings without a capture,
                    // skips the upload entirely.
                    if (mPhotoFile != null) {
                        AppLog.printLog("PrintPhotoUri", mPhotoFile!!.path)
                        // The compressed file replaces the reference, so the upload and the size
                        // log both use the compressed copy.
                        mPhotoFile = mCompressor!!.compressToFile(mPhotoFile!!)
                        AppLog.printLog(
                            "PrintPhotoUri",
                            Formatter.formatShortFileSize(this, mPhotoFile!!.length())
                        )
                        // When offline, only a toast is shown. No upload starts and mImageUrl
                        // keeps its previous value.
                        if (Utils.isConnected(this)) {
                            // The progress dialog opened here is dismissed only in bReceiverAzure
                            // when the upload broadcast arrives.
                            showDialog()
                            val it = Intent(this, AzureFileUploadReturnUrl::class.java)
                            it.putExtra("filepath", mPhotoFile!!.path)
                            it.putExtra("partySr", partySr)
                            it.putExtra("parentID", mParentID)
                            // The service receives the file path and the two user ids filled by
                            // the user detail observer in onCreate.
                            startService(it)
                        } else {
                            showToast(getString(R.string.internet_not_connect))
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                showToast("Something went wrong...")
            } catch (e: Exception) {
            }
        } else {
            try {
                // Result 111 comes from TransactionCompleteActivity, which getAddManualRecharge
                // starts with request code 111. It is forwarded to this screen's caller, and the
                // screen closes.
                if (resultCode == 111) {
                    setResult(111)
                    finish()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Receives the upload outcome as a local broadcast with action "AzureFileUploadReturnUrl". It
     * is registered only between onResume and onPause, so a broadcast sent while the screen is
     * paused is not received here.
     */
    private val bReceiverAzure: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "AzureFileUploadReturnUrl") {
                dismissDialog()
                // The "url" extra must be present. A missing extra gives null, and the cast to
                // String then throws.
                val returnUrl = intent.getStringExtra("url") as String
                // The literal "Failed" in place of a URL marks a failed upload, and mImageUrl
                // keeps its previous value.
                if (returnUrl == "Failed") {
                    showToast("File upload failed. Please Try again.")
                } else {
                    showToast("Uploaded Successfully")
                    // From here clickSubmit accepts the form. The thumbnail loads the uploaded
                    // URL, not the local file.
                    mImageUrl = returnUrl
                    findViewById<ImageView>(R.id.imgOpenCamera).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgCameraPicture).visibility = View.VISIBLE
                    Glide.with(this@UploadImageRemarksActivity)
                        .load(mImageUrl)
                        .circleCrop()
                        .into(findViewById<ImageView>(R.id.imgCameraPicture))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(bReceiverAzure, IntentFilter("AzureFileUploadReturnUrl"))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAzure)
    }


    /**
     * Uploads once, on the first user detail emission whose tokenKey is not empty; the observer
     * then removes itself, so a later change to the user record uploads nothing again.
     */
    private fun getUploadImagePunchInOut(mProfile: File) {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            if (!it.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                // The upload goes through the HelpSupportViewModel with the token and the given
                // file, not through the upload service.
                val mUploadImagePunchIn = mViewModel.getUploadImagePunchInOut(it.tokenKey, mProfile)
                // Only the user detail observer removes itself. This result observer stays and
                // handles every emission of the returned LiveData.
                mUploadImagePunchIn!!.observe(this@UploadImageRemarksActivity, {
                    if (!it.hasErrors) {
                        showToast("Uploaded Successfully")
                        // The response object's string form becomes the image URL that clickSubmit
                        // later checks.
                        mImageUrl = it.response.toString()
                        findViewById<ImageView>(R.id.imgOpenCamera).visibility = View.GONE
                        findViewById<ImageView>(R.id.imgCameraPicture).visibility = View.VISIBLE
                        Glide.with(this@UploadImageRemarksActivity)
                            .load(mImageUrl)
                            .circleCrop()
                            .into(findViewById<ImageView>(R.id.imgCameraPicture))
                    } else {
                        showToast(it.errors)
                    }
                })
            }
            }
        })
    }

    /**
     * Public with a single View parameter, the signature android:onClick in a layout requires.
     */
    fun clickCaptureImage(view: View) {
        requestStoragePermission(true)
    }

    fun clickSubmit(view: View) {
        // isBlank also rejects a URL made only of whitespace.
        if (!mImageUrl.isBlank()) {
            // The request is built from mBranchModel, which is null until the branch details arrive.
            if (mBranchModel != null) getAddManualRecharge() else showToast("Branch details not loaded. Please try again.")
        } else {
            showToast("Please upload image")
        }
    }

    private fun getBranchDetails() {
        // Each user detail emission sends a new branch request and adds a new observer to its
        // result. Later responses overwrite mBranchModel.
        mUDModel.mUserDetailDB!!.observe(this, {
            val mBranchDetails = mViewModelMerchant.getLeadDetailsWithContact(
                it.tokenKey,
                AppPreference.getBranchSr(this),
                it.appApiuserLst[0]!!.partyAcTBSr,
                "10", true
            )
            // A null LiveData from the model skips the lookup, and mBranchModel stays as it was.
            if (mBranchDetails != null) {
                mBranchDetails.observe(this, {
                    if (!it.hasErrors) {
                        // mBranchModel now refers to the same object as it.response. Each if/else
                        // below only turns a null field into "" (designationSr into "0"); non-null
                        // fields are written back unchanged.
                        mBranchModel = it.response
                        if (it.response.partyAcName != null) {
                            mBranchModel!!.partyAcName = it.response.partyAcName
                        } else {
                            mBranchModel!!.partyAcName = ""
                        }

                        if (it.response.partyGroupName != null) {
                            mBranchModel!!.partyGroupName = it.response.partyGroupName
                        } else {
                            mBranchModel!!.partyGroupName = ""
                        }
                        if (it.response.divisionName != null) {
                            mBranchModel!!.divisionName = it.response.divisionName
                        } else {
                            mBranchModel!!.divisionName = ""
                        }
                        if (it.response.partyAddress != null) {
                            mBranchModel!!.partyAddress = it.response.partyAddress
                        } else {
                            mBranchModel!!.partyAddress = ""
                        }

                        if (it.response.partyLocation != null) {
                            mBranchModel!!.partyLocation = it.response.partyLocation
                        } else {
                            mBranchModel!!.partyLocation = ""
                        }
                        if (it.response.partyCity != null) {
                            mBranchModel!!.partyCity = it.response.partyCity
                        } else {
                            mBranchModel!!.partyCity = ""
                        }
                        if (it.response.partyState != null) {
                            mBranchModel!!.partyState = it.response.partyState
                        } else {
                            mBranchModel!!.partyState = ""
                        }

                        if (it.response.partyCountry != null) {
                            mBranchModel!!.partyCountry = it.response.partyCountry
                        } else {
                            mBranchModel!!.partyCountry = ""
                        }

                        if (it.response.mobile != null) {
                            mBranchModel!!.mobile = it.response.mobile
                        } else {
                            mBranchModel!!.mobile = ""
                        }
                        if (it.response.emailID != null) {
                            mBranchModel!!.emailID = it.response.emailID
                        } else {
                            mBranchModel!!.emailID = ""
                        }
                        if (it.response.partyPinCode != null) {
                            mBranchModel!!.partyPinCode = it.response.partyPinCode
                        } else {
                            mBranchModel!!.partyPinCode = ""
                        }

                        if (it.response.aliasName != null) {
                            mBranchModel!!.aliasName = it.response.aliasName
                        } else {
                            mBranchModel!!.aliasName = ""
                        }
                        if (it.response.groupType != null) {
                            mBranchModel!!.groupType = it.response.groupType
                        } else {
                            mBranchModel!!.groupType = ""
                        }
                        if (it.response.gst != null) {
                            mBranchModel!!.gst = it.response.gst
                        } else {
                            mBranchModel!!.gst = ""
                        }
                        if (it.response.panNumber != null) {
                            mBranchModel!!.panNo = it.response.panNumber
                        } else {
                            mBranchModel!!.panNo = ""
                        }

                        if (it.response.aliasID != null) {
                            mBranchModel!!.aliasID = it.response.aliasID
                        } else {
                            mBranchModel!!.aliasID = ""
                        }
                        if (it.response.stateCode != null) {
                            mBranchModel!!.stateCode = it.response.stateCode
                        } else {
                            mBranchModel!!.stateCode = ""
                        }

                        if (it.response.tinNo != null) {
                            mBranchModel!!.tinNo = it.response.tinNo
                        } else {
                            mBranchModel!!.tinNo = ""
                        }

                        if (it.response.designation != null) {
                            mBranchModel!!.designation = it.response.designation
                        } else {
                            mBranchModel!!.designation = ""
                        }
                        if (it.response.designationSr != null) {
                            mBranchModel!!.designationSr = it.response.designationSr
                        } else {
                            mBranchModel!!.designationSr = "0"
                        }
                        // When contacts exist, the first contact's mobile and email replace the
                        // party-level values. A null contact field becomes "" even if the
                        // party-level value was set.
                        if (it.response.objContactLst != null && it.response.objContactLst.size > 0) {
                            if (it.response.objContactLst[0].mobile != null) {
                                mBranchModel!!.mobile =
                                    it.response.objContactLst[0].mobile
                            } else {
                                mBranchModel!!.mobile = ""
                            }

                            if (it.response.objContactLst[0].emailID != null) {
                                mBranchModel!!.emailID =
                                    it.response.objContactLst[0].emailID
                            } else {
                                mBranchModel!!.emailID = ""
                            }

                        }
                        AppLog.printLog("HGSJHSF", mBranchModel!!.mobile)
                        AppLog.printLog("HGSJHSF", mBranchModel!!.emailID)
                        // With no pincode allocations, partyAddress keeps the value normalised
                        // above. Otherwise it is rebuilt from the allocation list.
                        if (it.response.objPincodeAddress != null && it.response.objPincodeAddress.size > 0) {
                            var address = ""
                            val mListArea = java.util.ArrayList<LeadLocationReponse.Response.ObjAllocations>()
                            val mListPin = java.util.ArrayList<LeadLocationReponse.Response.ObjAllocations>()
                            for (i in it.response.objPincodeAddress) {
                                // Entries with fieldType "1" are area entries; every other entry
                                // goes to the pin list.
                                if (i.fieldType == "1") {
                                    mListArea.add(i)
                                } else {
                                    mListPin.add(i)
                                }
                            }
                            // Pin entries are sorted by allocationLevel with compareValues, which
                            // places nulls first. sortedWith is stable, so equal levels keep their
                            // received order.
                            val mSortedPin = mListPin.sortedWith(
                                java.util.Comparator { o, o1 ->
                                    compareValues(o.allocationLevel, o1.allocationLevel)
                                })
                            val fullList = ArrayList<LeadLocationReponse.Response.ObjAllocations>()
                            fullList.addAll(mSortedPin)
                            fullList.addAll(mListArea)
                            // Pin entries come first and area entries last, and the response
                            // object itself is updated with this order.
                            it.response.objPincodeAddress = fullList
                            // The walk runs from the end of the list, so area entries come out
                            // before pin entries, and pin entries from the highest level down.
                            // Only addressType "1" entries with a non-null areaName not labelled
                            // "Pincode" are joined with ", ". For example, pins X (level 1) and Y
                            // (level 2) plus area Z give "Z, Y, X".
                            for (j in it.response.objPincodeAddress.size - 1 downTo 0) {
                                if (it.response.objPincodeAddress[j].addressType == "1") {
                                    if (address.length == 0) {
                                        if (it.response.objPincodeAddress[j].allocationName == "Pincode" || it.response.objPincodeAddress[j].areaName == null) {
                                        } else {
                                            address = it.response.objPincodeAddress[j].areaName
                                        }
                                    } else {
                                        if (it.response.objPincodeAddress[j].allocationName == "Pincode" || it.response.objPincodeAddress[j].areaName == null) {
                                        } else {
                                            address += ", " + it.response.objPincodeAddress[j].areaName
                                        }
                                    }
                                }
                            }
                            // partyPinCode was already normalised to "" if null, so a missing
                            // pincode leaves a trailing " - ".
                            address=address+" - "+ it.response.partyPinCode
                            mBranchModel!!.partyAddress = address
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    /**
     * Each call sends one recharge request: the observer removes itself once it has sent, so a
     * later change to the user record sends no other. clickSubmit calls it only once mBranchModel
     * is loaded.
     */
    private fun getAddManualRecharge() {
        val mUserDetailDB = mUDModel.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(it: ApiResponseModels.Response) {
            // Logs the selected item each time the user detail LiveData emits to this observer.
            AppLog.printLog(mItem)
            if (!it.tokenKey.equals("", true)) {
                mUserDetailDB.removeObserver(this)
                // The amount is sent in four positions. The remarks are read and trimmed at send
                // time, the timestamp is the current time as "yyyy-MM-dd HH:mm", and both user and
                // branch designation and group type come from the loaded records.
                val mAddBranch = mMRViewModel.getAddManualRecharge(
                    it.tokenKey,
                    it.appApiuserLst[0]!!,
                    mItem,
                    mBranchModel!!,
                    amount,
                    "",
                    "0",
                    "1",
                    "INR",
                    "1",
                    pType,
                    "0",
                    "0",
                    it.appApiuserLst[0]!!.partyAcTBSr,
                    "27",
                    "0",
                    it.appApiuserLst[0]!!.partyAcTBSr,
                    mBranchModel!!.sr,
                    Utils.getCurrentDate("yyyy-MM-dd HH:mm"),
                    amount,
                    amount,
                    amount,
                    findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim(),
                    mImageUrl,
                    it.appApiuserLst[0]!!.designationSr,
                    it.appApiuserLst[0]!!.groupType,
                    mBranchModel!!.designationSr,
                    mBranchModel!!.groupType, true
                )
                // On success, TransactionCompleteActivity opens with request code 111. Its result
                // 111 is then passed on by onActivityResult.
                mAddBranch!!.observe(this@UploadImageRemarksActivity, {
                    if (!it.hasErrors) {
                        val intent = Intent(
                            this@UploadImageRemarksActivity,
                            TransactionCompleteActivity::class.java
                        )
                        // The type field carries the marker "Init" for the next screen.
                        intent.type = "Init"
                        intent.putExtra("mImageUrl", mImageUrl)
                        intent.putExtra("amount", amount)
                        intent.putExtra(
                            "remarks",
                            findViewById<AppCompatEditText>(R.id.edtRemarks).text.toString().trim()
                        )
                        intent.putExtra("mItem", mItem)
                        // The response's demandSr is passed on as the transaction id.
                        intent.putExtra("transactionID", it.response.demandSr)
                        startActivityForResult(intent, 111, animBundleFIO())
                    } else {
                        // The user detail observer has already removed itself, so a retry needs
                        // another clickSubmit, which registers a new one.
                        showToast(it.errors)
                    }
                })

            }
            }
        })
    }

}
