/*
 * Collects a mobile number and a GPS fix for a new merchant or account. It checks the number with
 * the server, then either shows the party already registered under it or passes everything on to
 * AddChannelDetailActivity. onCreate reads the grouping extras and starts three location sources:
 * the fused callback in getRequestForLocation, the GoogleApiClient listener path through
 * onConnected and onLocationChanged, and the one-shot last-location read in getDeviceLocation. All
 * three write the shared mLat, mLong and mAccuracy strings. goToOtp runs initAlert, which sends
 * the number only when mAccuracy is below 250 m; otherwise it sets isCalling and opens the
 * accuracy dialogs, and onLocationChanged makes the deferred call once a good fix arrives. When a
 * child screen started with request code 111 returns result 111, this screen also returns 111 and
 * finishes.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import java.io.Serializable
import pl.droidsonroids.gif.GifImageView

/**
 * Acts as the map-ready callback and as both listener interfaces of the GoogleApiClient location
 * API; these overrides are wired up through getMapAsync in onCreate and through
 * buildGoogleApiClient.
 */
class AddLeadStepOneActivity : BaseActivity(), OnMapReadyCallback,
    LocationListener, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request built by startLocationUpdates (4 s interval, 2 s fastest, high accuracy), kept apart
     * from mLocationRequest, which onConnected builds with a 10 s interval and a 10 m minimum
     * displacement.
     */
    var locationRequest: LocationRequest? = null

    /**
     * Receives fixes for this activity as the GoogleApiClient listener registered by onConnected
     * and startLocationUpdates. The body runs only once mLastLocation is non-null, which the fused
     * callback registered in onConnected sets, so listener fixes arriving before that callback
     * fires are dropped. Each accepted fix overwrites mLat, mLong, mAccuracy and the on-screen
     * accuracy.
     */
    override fun onLocationChanged(location: Location?) {
        if (mLastLocation != null) {
            mLastLocation = location
            val timeStamp: String = Utils.getCurrentDate("hh:mm:ss")
            Log.e(
                "LocationChanged",
                timeStamp + " " + mLastLocation!!.latitude + "\tLongitude : " + mLastLocation!!.longitude + ", \tAccuract : " + mLastLocation!!.accuracy + ", "
            )
            mAccuracy = location!!.accuracy.toString() + ""
            mLat = location.latitude.toString() + ""
            mLong = location.longitude.toString() + ""
            findViewById<TextView>(R.id.txtDistance).text = mAccuracy.toString() + " m"

            // mDialog exists only after openFixAccuracyDialog has run at least once, so this check
            // guards the lateinit read; the label keeps updating even while the dialog is hidden.
            if (this::mDialog.isInitialized) {
                mDialog.findViewById<TextView>(R.id.txtAccuracyFixView)
                    .setText("Accuracy : " + mAccuracy.toString() + " Meter")
            }

            if (this::mDialog.isInitialized) {
                if (mDialog.isShowing()) {
                    // Accepts a fix under 250 m. With "18.3", the searching GIF and close button
                    // are hidden and the success animation is shown. With "300.0", updates are
                    // requested again and the dialog stays open.
                    if (!mAccuracy.equals("0", true) && mAccuracy.toDouble() < 250.0) {
                        mDialog.findViewById<GifImageView>(R.id.lytFindGoodAccuracy).visibility =
                            View.GONE
                        mDialog.findViewById<ElasticLayout>(R.id.lytCloseFix).visibility = View.GONE
                        mDialog.findViewById<LottieAnimationView>(R.id.lotte_success).visibility =
                            View.VISIBLE

                        // After 2 s the dialog closes and, if initAlert left isCalling set, the
                        // number check runs. Several good fixes can each post this runnable while
                        // the dialog is still showing; clearing isCalling means only the first one
                        // to run makes the API call.
                        val handler = Handler()
                        handler.postDelayed({
                            mDialog.dismiss()
                            if (isCalling)
                                getApiResponseNew()
                            isCalling = false
                        }, 2000)
                    } else {
                        startLocationUpdates()
                    }
                }
            } else {
                // When no fix dialog has ever been created, every accepted fix re-requests
                // listener updates through startLocationUpdates.
                startLocationUpdates()
            }
        }
    }

    /**
     * Set by initAlert when the number check must wait for better accuracy; read and cleared by
     * the delayed runnable in onLocationChanged.
     */
    var isCalling = false

    /**
     * Registers this activity with the GoogleApiClient location API at a 4 s interval (2 s
     * fastest). It does nothing unless fine location is granted and mGoogleApiClient exists and is
     * connected, so calls made before onConnected have no effect; onConnected calls it again once
     * connected.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(4 * 1000)
            .setFastestInterval(2 * 1000)

        if (checkPermission())
            if (mGoogleApiClient != null) {
                if (mGoogleApiClient!!.isConnected)
                    LocationServices.FusedLocationApi.requestLocationUpdates(

                        mGoogleApiClient,
                        locationRequest,
                        this
                    )
            }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, so a coarse-only grant returns false here even though
     * onMapReady and getRequestForLocation accept coarse.
     */
    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Supplies the stored user record whose tokenKey and first appApiuserLst entry go with the
     * number check in getApiResponseNew.
     */
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    /**
     * Default dialing code and country, shown as "+91 India" with flag asset "India.png" until
     * SelectCountryActivity returns a choice; mCode is sent along with the number.
     */
    var mCode = "91"
    var mName = "India"
    var AddingFor = "India"
    /**
     * Grouping values read from intent extras in onCreate and forwarded unchanged to
     * AddChannelDetailActivity; the initial values are overwritten on every successful start.
     */
    var divisionSr = "0"
    var divisionName = ""
    var groupTBSr = ""
    var groupName = ""
    var groupType = ""
    var viewType = ""
    var GroupNameType = ""

    /**
     * Read from extras only when viewType is FromRoute; getApiResponseNew does not forward them.
     */
    var underBranchErpID = ""
    var underBranchErpName = ""
    var mEmpId = ""
    var mEmpName = ""

    /**
     * Every getStringExtra here is followed by !!, so onCreate throws if a caller omits any of the
     * eight extras or, for FromRoute, any of the four route extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_lead_step_one)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Add Merchant")
        viewType = intent.getStringExtra("viewType")!!
        groupType = intent.getStringExtra("groupType")!!
        groupTBSr = intent.getStringExtra("groupTBSr")!!
        groupName = intent.getStringExtra("groupName")!!
        divisionName = intent.getStringExtra("divisionName")!!
        divisionSr = intent.getStringExtra("divisionSr")!!
        AddingFor = intent.getStringExtra("AddingFor")!!
        GroupNameType = intent.getStringExtra("GroupNameType")!!

        // Title precedence: GroupNameType exactly "InDirect" (case-sensitive) wins, then viewType
        // FromRoute (any case), else "Add Account". For example, FromRoute with GroupNameType
        // "InDirect" ends up titled "Add Account (Sale Route)".
        if (viewType.equals(
                "FromRoute",
                true
            )
        ) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Add Account (Delivery Route)")
            underBranchErpID = intent.getStringExtra("underBranchErpID")!!
            underBranchErpName = intent.getStringExtra("underBranchErpName")!!
            mEmpId = intent.getStringExtra("mEmpId")!!
            mEmpName = intent.getStringExtra("mEmpName")!!
        }

        if (intent.getStringExtra("GroupNameType").equals("InDirect", false)) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Add Account (Sale Route)")
        } else {
            if (!viewType.equals(
                    "FromRoute",
                    true
                )
            ) {
                findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Add Account")
            }
        }

        // AndroidViewModelFactory.create builds a new instance directly rather than fetching one
        // from a ViewModelStore, so each onCreate gets fresh view models.
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModel.init(this)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)

        findViewById<TextView>(R.id.txtCountryNameCode).text = "+" + mCode + " " + mName
        Utils.openImageInAssets(
            this@AddLeadStepOneActivity,
            "$mName.png",
            findViewById<ImageView>(R.id.imgCountryFlag)
        )

        // getMapAsync calls onMapReady later on the main thread, and mMap stays uninitialized
        // until then; this is why the fused callback checks it before drawing.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The fused client must be assigned before getRequestForLocation below dereferences it
        // with !!.
        val apiKey = this.resources.getString(R.string.google_maps_key)
        Places.initialize(applicationContext, apiKey)
        mPlacesClient = Places.createClient(this)
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // With GPS on, the GoogleApiClient is connected, and then either fused updates start or
        // the permission request matching the SDK level is made. With GPS off, only the alert is
        // shown.
        if (Utils.isGPSEnabled(this@AddLeadStepOneActivity)) {
            buildGoogleApiClient()
            if (Utils.checkGpsLocation(this@AddLeadStepOneActivity)) {
                getRequestForLocation(true)
            } else {
                if (Build.VERSION.SDK_INT >= 29)
                    requestPermissionForQ()
                else
                    requestPermissions()
            }
        } else {
            showGPSDisabledAlertToUserWithResult()
        }
        // Runs in every branch above. getRequestForLocation removes any callback it registered
        // earlier before adding a new one, so the second call leaves a single fused callback
        // active.
        getRequestForLocation(true)
    }

    /**
     * Request code 100 is matched in onActivityResult to read the chosen country.
     */
    fun pickCountry(view: View) {
        startActivityForResult(
            Intent(this, SelectCountryActivity::class.java), 100,
            animBundleFIO()
        )
    }

    /**
     * Branches are checked in order. Request 100 is handled whatever its result code, so a result
     * code of 111 is honored only for other requests, and request 105 is handled only when its
     * result code is not 111.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (data != null) {
                // The country name and code come back encrypted and are read through
                // Utils.decrypt. A Status other than "done" (any case) leaves the current country
                // unchanged; the !! throws if Status is done but either value is missing.
                if (data.getStringExtra("Status").equals("done", true)) {
                    mName = Utils.decrypt(data.getStringExtra("mCountryName")!!).toString()
                    mCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                    findViewById<TextView>(R.id.txtCountryNameCode).text = "+" + mCode + " " + mName
                    Utils.openImageInAssets(
                        this@AddLeadStepOneActivity,
                        "$mName.png",
                        findViewById<ImageView>(R.id.imgCountryFlag)
                    )
                }
            }
        } else if (resultCode == 111) {
            // Passes result 111 up to the caller and closes this screen. AddChannelDetailActivity
            // and LeadDetailsActivity are both started from here with request 111.
            setResult(111)
            finish()
        } else if (requestCode == 105) {
            // On return from request 105, GPS is checked again. If it is now enabled, a new
            // GoogleApiClient is connected and the last known location is read; otherwise the
            // alert is shown again.
            if (Utils.isGPSEnabled(this@AddLeadStepOneActivity)) {
                buildGoogleApiClient()
                getDeviceLocation()
            } else {
                showGPSDisabledAlertToUserWithResult()
            }
        }
    }

    /**
     * Layout click handler; it delegates to initAlert.
     */
    fun goToOtp(view: View) {
        initAlert()
    }

    /**
     * The length is measured after trimming, so at least 10 characters are required, not counting
     * spaces at either end.
     */
    private fun initAlert() {
        if (!findViewById<EditText>(R.id.editMobileNumber).text.toString()
                .isBlank() && findViewById<EditText>(R.id.editMobileNumber).text.toString().trim().length > 9
        ) {
            // An empty mAccuracy means no fix has arrived yet and is treated like poor accuracy.
            // "120.5" sends the check at once. "250.0" or more sets isCalling, reconnects the
            // GoogleApiClient and opens the poor-accuracy dialog, leaving the call to
            // onLocationChanged.
            if (mAccuracy != "") {
                if (mAccuracy.toDouble() < 250.0) {
                    getApiResponseNew()
                } else {
                    isCalling = true
                    buildGoogleApiClient()
                    viewPoorAccuracyDialog()
                }
            } else {
                isCalling = true
                buildGoogleApiClient()
                viewPoorAccuracyDialog()
            }
        } else {
            showToast("Invalid Mobile Number")
        }
    }

    /**
     * Observes the stored user record; each emission starts a server check of mCode and the
     * trimmed number and observes its result. The record must hold at least one appApiuserLst
     * entry, whose partyAcTBSr is sent with the request.
     */
    private fun getApiResponseNew() {
        mUDModel.getMUserDetailDB()!!.observe(this, androidx.lifecycle.Observer {
            mViewModel.checkMobNumberForAddLead(
                it.tokenKey,
                mCode,
                findViewById<EditText>(R.id.editMobileNumber).text.toString().trim(),
                it.appApiuserLst[0]!!.partyAcTBSr
            )?.observe(this@AddLeadStepOneActivity, androidx.lifecycle.Observer {
                if (!it.hasErrors) {
                    // A totalRecords value that is present and neither "0" nor empty means the
                    // number is already registered, and the first object in objLst is shown;
                    // anything else is treated as a new number.
                    if (it.response.totalRecords != null && it.response.totalRecords != "0" && it.response.totalRecords != "") {
                        openDialogLeadDetails(it.response.objLst[0])
                    } else {
                        // For a new number, only flows where AddingFor is not "DirectLead"
                        // (case-insensitive) continue; with "DirectLead", no screen is started
                        // here.
                        if (!AddingFor.equals("DirectLead", true)) {
                            // mLat, mLong and mAccuracy are read when the response arrives, so
                            // they carry the latest fix written by any location source at that
                            // moment, not at the moment the button was pressed.
                            var intent = Intent(
                                this@AddLeadStepOneActivity,
                                AddChannelDetailActivity::class.java
                            )
                            intent.putExtra("viewType", viewType)
                            intent.putExtra("countryCode", mCode)
                            intent.putExtra(
                                "mobile",
                                findViewById<EditText>(R.id.editMobileNumber).text.toString().trim()
                            )
                            intent.putExtra("mLat", mLat)
                            intent.putExtra("mLong", mLong)
                            intent.putExtra("mAccuracy", mAccuracy)
                            intent.putExtra("AddingFor", AddingFor)
                            intent.putExtra("GroupNameType", GroupNameType)
                            intent.putExtra("divisionName", divisionName)
                            intent.putExtra("divisionSr", divisionSr)
                            intent.putExtra("groupTBSr", groupTBSr)
                            intent.putExtra("groupName", groupName)
                            intent.putExtra("groupType", groupType)
                            // Request 111 lets onActivityResult finish this screen when the next
                            // step returns result 111.
                            startActivityForResult(intent, 111, animBundleFIO())
                        }
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    /**
     * Shows an existing party's details. The dialog is shown before its views are filled, and
     * fields left unset, such as the alias or address, keep whatever the layout provides.
     */
    private fun openDialogLeadDetails(model: ApiResponseModels.MerchantListResponse.Response.ObjLst) {
        val alertDialog = Utils.MyCustomDialog(
            this,
            R.layout.dialog_lead_details
        )
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()

        alertDialog.findViewById<TextView>(R.id.txtUserName).setText(model.erpName)
        alertDialog.findViewById<TextView>(R.id.txtErpId).setText(model.partySr)
        // An alias that is null, empty or "0" is treated as absent.
        if (model.aliasName != null && model.aliasName != "" && model.aliasName != "0") {
            alertDialog.findViewById<TextView>(R.id.txtAliasName).setText(model.aliasName)
        }
        alertDialog.findViewById<TextView>(R.id.txtSourceName).setText(model.partyGroupName)
        // isDirectConsumer selects both the address type and the detail button: "0" shows the
        // button and joins type "2" addresses, "1" hides it and joins type "1" addresses. Any
        // other value leaves both untouched.
        if (model.isDirectConsumer == "0") {
            alertDialog.findViewById<ElasticButton>(R.id.btnViewLeadDetail).visibility = View.VISIBLE
            var address = ""
            // Walks objPincodeAddress from last to first, joining area names that are non-null and
            // not the text "null". Example: entries A (type 2), B (type 1), C (type 2) give "C, A
            // - " followed by partyPinCode. If no entry matches, txtAddress is not set; the !!
            // throws when the list is null.
            for (i in model.objPincodeAddress!!.size - 1 downTo 0) {
                if (model.objPincodeAddress!![i].addressType == "2") {
                    if (address.length == 0) {
                        if (model.objPincodeAddress!![i].areaName != null && model.objPincodeAddress!![i].areaName != "null") {
                            address = model.objPincodeAddress!![i].areaName
                        }
                    } else {
                        if (model.objPincodeAddress!![i].areaName != null && model.objPincodeAddress!![i].areaName != "null")
                            address = address + ", " + model.objPincodeAddress!![i].areaName
                    }
                }
            }
            if (address.length > 0) {
                address = "$address - ${model.partyPinCode}"
                alertDialog.findViewById<TextView>(R.id.txtAddress).setText(address)
            }
        } else if (model.isDirectConsumer == "1") {
            alertDialog.findViewById<ElasticButton>(R.id.btnViewLeadDetail).visibility = View.GONE
            var address = ""
            // Same join as above, applied to type "1" entries, highest index first.
            for (i in model.objPincodeAddress!!.size - 1 downTo 0) {
                if (model.objPincodeAddress!![i].addressType == "1") {
                    if (address.length == 0) {
                        if (model.objPincodeAddress!![i].areaName != null && model.objPincodeAddress!![i].areaName != "null") {
                            address = model.objPincodeAddress!![i].areaName
                        }
                    } else {
                        if (model.objPincodeAddress!![i].areaName != null && model.objPincodeAddress!![i].areaName != "null")
                            address = address + ", " + model.objPincodeAddress!![i].areaName
                    }
                }
            }
            if (address.length > 0) {
                address = "$address - ${model.partyPinCode}"
                alertDialog.findViewById<TextView>(R.id.txtAddress).setText(address)
            }
        }

        if (model.assignToEmployeeName != null)
            alertDialog.findViewById<TextView>(R.id.txtempassigned).setText("${model.assignToEmployeeName} ")

        alertDialog.findViewById<TextView>(R.id.txtPartyType).setText(model.strLeadStatus)
        var mType = ""
        // leadStatus "0", "1" and "2" map to ViewType Leads, OnBoarded and DropLead with yellow,
        // green and red styling. Any other value leaves mType empty, and that empty string is then
        // passed as viewType to LeadDetailsActivity.
        when (model.leadStatus) {
            "0" -> {
                mType = ViewType.Leads.toString()
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setTextColor(
                    ContextCompat.getColor(
                        this@AddLeadStepOneActivity,
                        R.color.colorYellow
                    )
                )
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setBackground(
                    ContextCompat.getDrawable(
                        this@AddLeadStepOneActivity,
                        R.drawable.rounded_yellow_border_5dp
                    )
                )
            }
            "1" -> {
                mType = ViewType.OnBoarded.toString()
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setTextColor(
                    ContextCompat.getColor(
                        this@AddLeadStepOneActivity,
                        R.color.colorGreen
                    )
                )
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setBackground(
                    ContextCompat.getDrawable(
                        this@AddLeadStepOneActivity,
                        R.drawable.rounded_green_border_5dp
                    )
                )
            }
            "2" -> {
                mType = ViewType.DropLead.toString()
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setTextColor(
                    ContextCompat.getColor(
                        this@AddLeadStepOneActivity,
                        R.color.colorRed
                    )
                )
                alertDialog.findViewById<TextView>(R.id.txtPartyType).setBackground(
                    ContextCompat.getDrawable(
                        this@AddLeadStepOneActivity,
                        R.drawable.rounded_ori_red_border_5dp
                    )
                )
            }
        }

        alertDialog.findViewById<ElasticImageView>(R.id.imgCloseView).setOnClickListener {
            alertDialog.dismiss()
        }

        if (model.isEditable != null && model.isEditable == "1") {
            alertDialog.findViewById<ElasticButton>(R.id.btnViewLead).visibility = View.VISIBLE
        } else {
            alertDialog.findViewById<ElasticButton>(R.id.btnViewLead).visibility = View.GONE
        }
        alertDialog.findViewById<ElasticButton>(R.id.btnViewLead).visibility = View.GONE

        // Opens LeadDetailsActivity with the party model; the cast throws ClassCastException if
        // the model class is not Serializable. intent.type and intent.action carry the plain
        // strings "ViewParty" and "FromLeadList", and request 111 again lets a 111 result finish
        // this screen.
        alertDialog.findViewById<ElasticButton>(R.id.btnViewLeadDetail).setOnClickListener {
            alertDialog.dismiss()
            var intent = Intent(this, LeadDetailsActivity::class.java)

            intent.type = "ViewParty"
            intent.action = "FromLeadList"

            intent.putExtra("mGroupName", "")
            intent.putExtra("viewType", mType)
            intent.putExtra("mModel", model as Serializable)
            startActivityForResult(intent, 111, animBundleFIO())
        }

        alertDialog.findViewById<ElasticButton>(R.id.btnViewLead).setOnClickListener {
        }
    }

    /**
     * Sets mLocationPermissionGranted only when GPS is enabled. It becomes true at once if fine
     * location is granted; otherwise it stays false and an asynchronous request with code 1 is
     * made, answered in onRequestPermissionsResult. With GPS off, the flag keeps its previous
     * value.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this@AddLeadStepOneActivity)) {
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(
                    this.applicationContext,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                )
            }
        }
    }

    /**
     * The flag is cleared for every request code. Only request 1 with a first result of granted
     * sets it again and reads the device location; an empty grantResults, as reported for a
     * cancelled request, leaves it false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mLocationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    mLocationPermissionGranted = true
                    getDeviceLocation()
                }
            }
        }
    }

    /**
     * Stores the map and enables gestures. Without fine or coarse permission, it returns before
     * enabling the my-location layer, which throws a SecurityException without permission, and
     * before any permission request or location read.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mMap.isMyLocationEnabled = true   // Show the button to display user's location on map
        getLocationPermission()
        // If getLocationPermission left the flag false, pickCurrentPlace draws the default marker
        // instead of reading the device location.
        pickCurrentPlace()
    }

    /**
     * Reads the fused provider's last known location once, and only when GPS is on and the flag is
     * set. The result arrives later in the completion listener, which writes mLat, mLong and
     * mAccuracy, adds a green marker and centers the camera at zoom 16. The last location can be
     * null when nothing is cached, and is then only logged.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceLocation() {
        try {
            if (Utils.isGPSEnabled(this@AddLeadStepOneActivity)) {
                if (mLocationPermissionGranted) {
                    try {
                        val locationResult = mFusedLocationProviderClient!!.lastLocation
                        // Exceptions thrown inside this listener occur after the method has
                        // returned, so neither surrounding try covers them; inside the listener,
                        // only IllegalArgumentException is caught, and it is ignored.
                        locationResult.addOnCompleteListener { task ->
                            if (task.isSuccessful && task.result != null) {
                                try {
                                    val mLastKnownLocation = task.result
                                    if (mLastKnownLocation != null) {
                                        mLat = mLastKnownLocation.latitude.toString() + ""
                                        mLong = mLastKnownLocation.longitude.toString() + ""
                                        mAccuracy = mLastKnownLocation.accuracy.toString() + ""
                                        AppLog.printLog("Latitude: " + mLastKnownLocation.latitude)
                                        AppLog.printLog("Longitude: " + mLastKnownLocation.longitude)
                                        AppLog.printLog("Accuracy: " + mLastKnownLocation.accuracy)
                                        findViewById<TextView>(R.id.txtDistance).setText(
                                            mLastKnownLocation.accuracy.toString() + " m"
                                        )

                                        mMap.addMarker(
                                            MarkerOptions()
                                                .title("You Are here")
                                                .position(
                                                    LatLng(
                                                        mLastKnownLocation.latitude, mLastKnownLocation.longitude
                                                    )
                                                )
                                                .icon(
                                                    BitmapDescriptorFactory.defaultMarker(
                                                        BitmapDescriptorFactory.HUE_GREEN
                                                    )
                                                )
                                        )
                                        mMap.moveCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                LatLng(
                                                    mLastKnownLocation.latitude,
                                                    mLastKnownLocation.longitude
                                                ), 16f
                                            )
                                        )
                                        val destination = Location("Current")
                                        destination.latitude = mLastKnownLocation.latitude
                                        destination.longitude = mLastKnownLocation.longitude
                                        val marker = Location("Marker")
                                        marker.latitude = mLastKnownLocation.latitude
                                        marker.longitude = mLastKnownLocation.longitude
                                        val distance = destination.distanceTo(marker)
                                        AppLog.printLog("Distance", distance)
                                    } else {
                                        AppLog.printLog("Last location is null. Use another.")
                                    }

                                } catch (ex: IllegalArgumentException) {
                                }
                            } else {
                                AppLog.printLog(
                                    "AppLocation",
                                    "Failed to get location."
                                )
                            }
                        }
                    } catch (e: SecurityException) {
                        AppLog.printLog(
                            "AppLocation",
                            "Lost location permission." + e
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions raised while the listener is being registered reach here, and only
            // their message is logged.
            if (e.message != null)
                AppLog.printLog("Exception: %s", e.message!!)
        }
    }

    /**
     * postDelayed with 0 ms queues getDeviceLocation on the current thread's looper, so it runs
     * after onMapReady has returned rather than inside it.
     */
    private fun pickCurrentPlace() {
        if (mLocationPermissionGranted) {
            val handler = Handler()
            handler.postDelayed({ getDeviceLocation() }, 0)
        } else {
            AppLog.printLog("The user did not grant location permission.")
            // Add a marker at the default location.
            mMap.addMarker(
                MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(mDefaultLocation)
                    .snippet(getString(R.string.app_name))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            )
            // Permission is requested again. If it is granted, onRequestPermissionsResult reads
            // the device location, but this default marker stays on the map next to the new one.
            getLocationPermission()
        }
    }

    /**
     * Fix-accuracy dialog created by openFixAccuracyDialog. onLocationChanged checks isInitialized
     * before touching it and uses isShowing to decide whether a good fix should close it.
     */
    lateinit var mDialog: Dialog

    /**
     * Shows the required-accuracy message with the current mAccuracy. Both buttons restart
     * listener updates, but only the OK button also opens the fix dialog that onLocationChanged
     * watches. Closing the message therefore does not run the deferred number check, though
     * isCalling stays set.
     */
    @SuppressLint("MissingPermission")
    private fun viewPoorAccuracyDialog() {
        val alertDialog = Utils.MyCustomDialog(
            this,
            R.layout.dialog_message_view
        )
        alertDialog.show()
        alertDialog.findViewById<ElasticLayout>(R.id.lytCloseMsgFix).setOnClickListener {
            alertDialog.dismiss()
            startLocationUpdates()
        }
        alertDialog.findViewById<ElasticButton>(R.id.btnSubmitOk).setOnClickListener {
            alertDialog.dismiss()
            openFixAccuracyDialog()
            startLocationUpdates()
        }
        alertDialog.findViewById<TextView>(R.id.txtMessageView)
            .setText("Your GPS accuracy is ${mAccuracy} meters! GPS Accuracy required within 250m. Please check your GPS and try again.")

    }

    /**
     * Each call replaces mDialog with a new dialog, so onLocationChanged always updates the latest
     * one. The label starts as "Accuracy : " plus the raw value and is rewritten with a " Meter"
     * suffix on each accepted listener fix.
     */
    private fun openFixAccuracyDialog() {
        mDialog = Utils.MyCustomDialog(this, R.layout.dialog_gps_fix_view)
        mDialog.show()
        mDialog.findViewById<ElasticLayout>(R.id.lytCloseFix).setOnClickListener {
            mDialog.dismiss()
            startLocationUpdates()
        }
        mDialog.findViewById<TextView>(R.id.txtAccuracyFixView)
            .setText("Accuracy : ${mAccuracy}")
    }

    /**
     * Registers the fused callback (10 s interval, 5 s fastest, high accuracy) that keeps mLat,
     * mLong and mAccuracy current. The null Looper makes the callback run on the calling thread's
     * looper, here the main thread, so it can update views directly.
     */
    private fun getRequestForLocation(isHigh: Boolean) {
        val locationRequest = LocationRequest.create()
        locationRequest.interval = (10 * 1000).toLong()
        locationRequest.fastestInterval = (5 * 1000).toLong()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Each result overwrites mLat, mLong and mAccuracy, which are later sent to
        // AddChannelDetailActivity. Map updates are skipped until onMapReady has set mMap.
        if (this::mLocationCallback.isInitialized)
            mFusedLocationProviderClient!!.removeLocationUpdates(mLocationCallback)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A null result is ignored. Otherwise every location in the batch is applied in
                // order, so the last one in the batch sets the final values.
                if (locationResult == null) {
                    return
                }
                for (location in locationResult.locations) {
                    if (location != null) {
                        AppLog.printLog(
                            "FirstForceLocation",
                            location.latitude.toString() + ", " + location.longitude + ", " + location.accuracy
                        )
                        mLat = location.latitude.toString() + ""
                        mLong = location.longitude.toString() + ""
                        mAccuracy = location.accuracy.toString() + ""

                        AppLog.printLog("Latitude: " + location.latitude)
                        AppLog.printLog("Longitude: " + location.longitude)
                        AppLog.printLog("Accuracy: " + location.accuracy)
                        findViewById<TextView>(R.id.txtDistance).setText(
                            location.accuracy.toString() + " m"
                        )

                        if (!this@AddLeadStepOneActivity::mMap.isInitialized) continue
                        mMap.addMarker(
                            MarkerOptions()
                                .title("You Are here")
                                .position(
                                    LatLng(
                                        location.latitude, location.longitude
                                    )
                                )
                                .icon(
                                    BitmapDescriptorFactory.defaultMarker(
                                        BitmapDescriptorFactory.HUE_GREEN
                                    )
                                )
                        )
                        mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                ), 16f
                            )
                        )
                    }
                }
            }
        }
        // With neither permission granted, it returns here after the earlier callback has been
        // removed and the new one built. No fused callback then stays registered until this method
        // runs again with permission.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mFusedLocationProviderClient!!.requestLocationUpdates(
            locationRequest,
            mLocationCallback,
            null /* Looper */
        )
    }

    /**
     * Removes both fused callbacks, mLocationCallback and the one onConnected kept in
     * mConnectedCallback, then disconnects the GoogleApiClient.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mLocationCallback.isInitialized)
            mFusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
        mConnectedCallback?.let { mFusedLocationProviderClient?.removeLocationUpdates(it) }
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.disconnect()
        }
    }

    /**
     * Assigned in onCreate; getRequestForLocation and getDeviceLocation dereference it with !!, so
     * both must run after onCreate has set it.
     */
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Replaced on each buildGoogleApiClient call; startLocationUpdates uses it only while it is
     * connected.
     */
    var mGoogleApiClient: GoogleApiClient? = null
    private lateinit var mMap: GoogleMap
    /**
     * Written by the fused callback in onConnected and by onLocationChanged; only once it is
     * non-null does onLocationChanged act on a fix.
     */
    var mLastLocation: Location? = null
    var mLocationRequest: LocationRequest? = null
    private lateinit var mPlacesClient: PlacesClient
    /**
     * Set by getLocationPermission and onRequestPermissionsResult; gates getDeviceLocation and
     * pickCurrentPlace.
     */
    private var mLocationPermissionGranted = false
    /**
     * Marker position used by pickCurrentPlace only when location permission is not granted.
     */
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    lateinit var mLocationCallback: LocationCallback
    /**
     * Fused callback registered in onConnected, kept so that the next onConnected and onDestroy
     * can remove it.
     */
    private var mConnectedCallback: LocationCallback? = null

    /**
     * Latitude, longitude and accuracy in meters as Double and Float text, for example "18.3";
     * empty until the first fix. initAlert reads mAccuracy, and getApiResponseNew forwards all
     * three.
     */
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""

    @Synchronized
    fun buildGoogleApiClient() {
        mGoogleApiClient?.disconnect()
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this@AddLeadStepOneActivity)
            .addOnConnectionFailedListener(this@AddLeadStepOneActivity)
            .addApi(LocationServices.API).build()
        mGoogleApiClient!!.connect()
    }

    /**
     * Runs when the client connects. It registers this activity as listener with a 10 s interval
     * and 10 m minimum displacement, then, with permission, replaces the fused callback that only
     * records mLastLocation, and finally calls startLocationUpdates, which registers the listener
     * again at 4 s. Any exception, including a SecurityException from the first request made
     * before the permission check, is printed and skips the remaining steps.
     */
    @SuppressLint("MissingPermission")
    override fun onConnected(bundle: Bundle?) {
        try {
            mLocationRequest = LocationRequest()
            mLocationRequest!!.interval = 10000
            mLocationRequest!!.fastestInterval = 5000
            mLocationRequest!!.smallestDisplacement = 10F
            mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest, this
            )

            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // The local client shadows the field. The callback is kept in mConnectedCallback so it
            // can be removed on the next connection or in onDestroy.
            val mFusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this)
            mConnectedCallback?.let { mFusedLocationProviderClient.removeLocationUpdates(it) }
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    mLastLocation = locationResult.lastLocation
                    if (mLastLocation != null) {
                        val timeStamp: String = Utils.getCurrentDate("hh:mm:ss")
                        Log.e(
                            "Location_Changed",
                            timeStamp + " " + mLastLocation!!.latitude + "\tLongitude : " + mLastLocation!!.longitude + ", \tAccuract : " + mLastLocation!!.accuracy + ", "
                        )
                    }
                }
            }
            mConnectedCallback = callback
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, callback, null)

            startLocationUpdates()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Suspension and connection failure are ignored and no reconnect is attempted; while the
     * client is disconnected, startLocationUpdates registers nothing.
     */
    override fun onConnectionSuspended(i: Int) {}

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }
}
