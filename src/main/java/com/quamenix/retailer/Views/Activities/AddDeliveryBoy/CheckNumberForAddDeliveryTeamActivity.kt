/*
 * Screen for entering the mobile number of a new delivery agent, with a country code, while a map
 * shows the device's position. A valid number goes to
 * AddDeliveryTeamViewModel.initCheckMobileNumber, using the token key from the stored user detail.
 * If the check has no errors, AddDeliveryBoyActivity opens with the number, the code and the group
 * and division extras this screen received. Location comes from three sources: the
 * LocationCallback set up in getRequestForLocation, the GoogleApiClient listener that feeds
 * onLocationChanged, and a second callback registered in onConnected. The first two write the
 * shared mLat, mLong and mAccuracy fields and the txtDistance label. The map draws markers only
 * after onMapReady has set mMap.
 */
package com.quamenix.retailer.Views.Activities.AddDeliveryBoy

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddDeliveryTeamViewModel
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
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticLayout

import kotlinx.android.synthetic.main.activity_add_lead_step_one.*

import pl.droidsonroids.gif.GifImageView

/**
 * Acts as its own map-ready callback, location listener and GoogleApiClient connection listener,
 * so the Play services callbacks all land on the methods below.
 */
class CheckNumberForAddDeliveryTeamActivity : BaseActivity(), OnMapReadyCallback, LocationListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Dialling code and country name start at "91" and "India", so the label first reads "+91
     * India" and the flag is loaded from the asset "India.png". The country picker result replaces
     * both.
     */
    var mCode: String = "91"
    var mName: String = "India"
    /**
     * Set true only when ACCESS_FINE_LOCATION is granted. getDeviceLocation and pickCurrentPlace
     * read it, and both permission paths reset it to false before they check.
     */
    private var mLocationPermissionGranted = false
    lateinit var mDialog: Dialog
    private lateinit var mMap: GoogleMap
    private var mPlacesClient: PlacesClient? = null
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Used only as the position of the fallback marker that pickCurrentPlace adds when the
     * fine-location flag is false.
     */
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * getLocationPermission's prompt.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    /**
     * Coordinates and accuracy are kept as strings, because they are only shown in text.
     * onLocationChanged parses mAccuracy back to a Double for the 250 m test.
     */
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""
    /**
     * Callback from the latest getRequestForLocation call. It is removed before being replaced and
     * again in onDestroy, so only one is registered at a time.
     */
    lateinit var mLocationCallback: LocationCallback
    /**
     * Callback registered in onConnected. It is held so that a later connection or onDestroy can
     * unregister it.
     */
    private var mConnectedCallback: LocationCallback? = null
    lateinit var mViewModel: AddDeliveryTeamViewModel
    lateinit var mUDModel: UserDetailViewModel
    var mLocationRequest: LocationRequest? = null
    var mLastLocation: Location? = null
    var locationRequest: LocationRequest? = null
    var mGoogleApiClient: GoogleApiClient? = null
    /**
     * When true, a good accuracy fix in onLocationChanged runs getApiResponse again after the fix
     * dialog closes. It is cleared after that delayed step.
     */
    var isCalling = false
    /**
     * Group and division identifiers taken from the launching intent and forwarded unchanged to
     * AddDeliveryBoyActivity.
     */
    var groupTBSr = ""
    var groupName = ""
    var divisionName = ""
    var divisionSr = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_lead_step_one)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Add Delivery Agent"
        // The caller must supply all four extras. If one is missing, its !! throws and onCreate
        // fails.
        if (intent != null) {
            groupTBSr = intent.getStringExtra("groupTBSr")!!
            groupName = intent.getStringExtra("groupName")!!
            divisionName = intent.getStringExtra("divisionName")!!
            divisionSr = intent.getStringExtra("divisionSr")!!
        }
        // Calling the factory's create directly builds a fresh instance that is not kept in the
        // activity's ViewModelStore, so it does not survive the activity being recreated.
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddDeliveryTeamViewModel::class.java
            )
        mViewModel.init(this@CheckNumberForAddDeliveryTeamActivity)
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )
        txtCountryNameCode.text = "+$mCode $mName"
        Utils.openImageInAssets(this@CheckNumberForAddDeliveryTeamActivity, "$mName.png", imgCountryFlag)
        // The map loads asynchronously. Marker drawing waits for onMapReady, and the location
        // callback skips its map work until mMap is initialized.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        val apiKey = this.resources.getString(R.string.google_maps_key)
        // Initialize the SDK
        Places.initialize(applicationContext, apiKey)

        // Create a new PlacesClient instance
        mPlacesClient = Places.createClient(this)
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // With GPS on, the API client connects, which later triggers onConnected. Then updates
        // start if the location check passes, or the permission request that fits the Android
        // version is made. With GPS off, the alert is shown instead.
        if (Utils.isGPSEnabled(this@CheckNumberForAddDeliveryTeamActivity)) {
            buildGoogleApiClient()
            if (Utils.checkGpsLocation(this@CheckNumberForAddDeliveryTeamActivity)) {
                getRequestForLocation(true)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissionForQ()
                } else {
                    requestPermissions()
                }
            }
        } else {
            showGPSDisabledAlertToUserWithResult()
        }
        // Runs on every path. getRequestForLocation removes any callback registered by the call
        // above before adding its own, so updates are not registered twice. Without permission it
        // returns before registering.
        getRequestForLocation(true)
    }

    /**
     * Opens the country list under request code 100, which onActivityResult handles.
     */
    fun pickCountry(view: View) {
        startActivityForResult(
            Intent(
                this@CheckNumberForAddDeliveryTeamActivity,
                SelectCountryActivity::class.java
            ), 100, animBundleFIO()
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branch order matters. A result with request code 100 is handled as a country pick even
        // when its result code is 111, and the 105 branch runs only when the result code is not
        // 111.
        if (requestCode == 100) {
            if (data != null) {
                // The picked name and code come back through Utils.decrypt before use. A "Status"
                // other than "done", compared case-insensitively, leaves the previous country in
                // place.
                if (data.getStringExtra("Status").equals("done", true)) {
                    mName = Utils.decrypt(data.getStringExtra("mCountryName")!!).toString()
                    mCode = Utils.decrypt(data.getStringExtra("mCountryCode")!!).toString()
                    txtCountryNameCode.text = "+$mCode $mName"
                    Utils.openImageInAssets(this@CheckNumberForAddDeliveryTeamActivity, "$mName.png", imgCountryFlag)
                }
            }
        } else if (resultCode == 111) {
            setResult(111)
            finish()
        }
        else if (requestCode == 105) {
            // Re-checks GPS after the request 105 result. If GPS is on, it reconnects the client
            // and reads the last known location; otherwise it shows the alert again.
            if (Utils.isGPSEnabled(this@CheckNumberForAddDeliveryTeamActivity)) {
                buildGoogleApiClient()
                getDeviceLocation()
            } else {
                showGPSDisabledAlertToUserWithResult()
            }
        }
    }


    fun goToOtp(view: View) {
        initAlert()
    }

    private fun initAlert() {
        // The trimmed number must be longer than 9 characters. For example, "9876543210" (10)
        // passes and "987654321" (9) is rejected.
        if (!editMobileNumber.text.toString().isBlank() && editMobileNumber.text.toString().trim().length > 9) {
            getApiResponse()
        } else {
            showToast("Invalid Mobile Number")
        }
    }

    private fun getApiResponse() {
        // The token key comes from the stored user detail, so the check only runs once that
        // LiveData emits. Only its first value sends the check.
        mUDModel.mUserDetailDB!!.observe(this@CheckNumberForAddDeliveryTeamActivity) {
            mUDModel.mUserDetailDB!!.removeObservers(this@CheckNumberForAddDeliveryTeamActivity)
            // A null LiveData from the view model means nothing is sent and no message is shown.
            val data = mViewModel.initCheckMobileNumber(
                it.tokenKey,
                mCode,
                editMobileNumber.text.toString().trim()
            )
            if (data != null) {
                // Each submit adds a new observer to the returned LiveData. A response with
                // hasErrors shows its errors text as a toast.
                data.observe(this@CheckNumberForAddDeliveryTeamActivity) { resp ->
                    if (!resp.hasErrors) {
                        val intent = Intent(
                            this@CheckNumberForAddDeliveryTeamActivity,
                            AddDeliveryBoyActivity::class.java
                        )
                        intent.putExtra("countryCode", mCode)
                        intent.putExtra("groupName", groupName)
                        intent.putExtra("groupTBSr", groupTBSr)
                        intent.putExtra("divisionName", divisionName)
                        intent.putExtra("divisionSr", divisionSr)
                        intent.putExtra("mobile", editMobileNumber.text.toString().trim())
                        // Request code 111 lets onActivityResult close this screen when the next
                        // step finishes with result 111.
                        startActivityForResult(
                        intent, 111, animBundleFIO()
                        )
                    } else {
                        showToast(resp.errors)
                    }
                }
            }
        }
    }

    /**
     * Does nothing while GPS is off. Otherwise it sets the flag at once if fine location is
     * granted, or asks for it, with the answer arriving in onRequestPermissionsResult.
     */
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this@CheckNumberForAddDeliveryTeamActivity)) {
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(
                    this.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code, or a cancelled or denied request (empty or non-granted results),
        // leaves the flag false. Only a grant reads the device location.
        mLocationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    mLocationPermissionGranted = true
                    getDeviceLocation()
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        // The method returns early unless fine or coarse location is granted. The fallback marker
        // in pickCurrentPlace can then be reached only when coarse alone is granted, or when GPS
        // is off so getLocationPermission leaves the flag false.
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
        mMap.isMyLocationEnabled = true
        getLocationPermission()
        pickCurrentPlace()
    }


    @Throws(Exception::class, NullPointerException::class, IllegalStateException::class)
    private fun getDeviceLocation() {
        try {
            // Reads the one-off last known location, not a live update. It does nothing unless GPS
            // is on and the fine-location flag is set.
            if (Utils.isGPSEnabled(this@CheckNumberForAddDeliveryTeamActivity) && mLocationPermissionGranted) {
                try {
                    mFusedLocationProviderClient!!.lastLocation
                        .addOnCompleteListener { task: Task<Location> ->
                            if (task.isSuccessful && task.result != null) {
                                try {
                                    val item = task.result
                                    if (item != null) {
                                        mLat = item?.latitude.toString()
                                        mLong = item?.longitude.toString()
                                        mAccuracy = item?.accuracy.toString()
                                        AppLog.printLog("Latitude: ${item.latitude}")
                                        AppLog.printLog("Longitude: ${item.longitude}")
                                        AppLog.printLog("Accuracy: ${item.accuracy}")
                                        txtDistance.text = "${item.accuracy} m"
                                        // Hue 120 draws a green marker. Zoom 16 in the camera move
                                        // below centres the map closely on the fix.
                                        mMap.addMarker(
                                            MarkerOptions().title("You Are here").position(
                                                LatLng(
                                                    item.latitude!!,
                                                    item.longitude!!
                                                )
                                            )
                                                .icon(BitmapDescriptorFactory.defaultMarker(120f))
                                        )
                                        mMap.moveCamera(
                                            CameraUpdateFactory.newLatLngZoom(
                                                LatLng(
                                                    item.latitude!!,
                                                    item.longitude!!
                                                ), 16f
                                            )
                                        )
                                        val myLocation = Location("Current")
                                        myLocation.latitude = (item.latitude!!)
                                        myLocation.longitude = (item.longitude!!)
                                        val pointA = Location("Marker")
                                        pointA.latitude = (item.latitude!!)
                                        pointA.longitude = (item.longitude!!)
                                        val distanceMetre = myLocation.distanceTo(pointA);
                                        AppLog.printLog("Distance", distanceMetre)
                                    } else {
                                        AppLog.printLog("Last location is null. Use another.")
                                    }
                                } catch (ignored: IllegalArgumentException) {
                                }
                            } else {
                                AppLog.printLog("AppLocation", "Failed to get location.")
                            }
                        }
                } catch (e: SecurityException) {
                    AppLog.printLog("AppLocation", "Lost location permission.$e")
                }
            }
        } catch (e: Exception) {
            // Outer guard. Exceptions thrown while starting the request are logged by message, and
            // are skipped when the message is null.
            if (e.message != null) AppLog.printLog("Exception: %s", e.message!!)
        }
    }

    /**
     * The delayed post with 0 ms queues getDeviceLocation on the main looper, so it runs after the
     * current callback such as onMapReady has returned.
     */
    private fun pickCurrentPlace() {
        if (mLocationPermissionGranted) {
            Handler().postDelayed({
                getDeviceLocation()
            }, 0)
        } else {
            AppLog.printLog("The user did not grant location permission.")

            // Add a default marker, because the user hasn't selected a place.
            mMap.addMarker(
                MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(mDefaultLocation)
                    .snippet(getString(R.string.app_name))
                    .icon(BitmapDescriptorFactory.defaultMarker(120f))
            )

            // Prompt the user for permission.
            getLocationPermission()
        }
    }

    /**
     * Asks for high-accuracy fixes about every 10 s, and no more often than every 5 s. The
     * argument is not read.
     */
    private fun getRequestForLocation(isFirstIs: Boolean) {
        val locationRequest = LocationRequest.create()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Unregisters the previous callback before a new one is created, so repeated calls keep a
        // single live registration.
        if (this::mLocationCallback.isInitialized)
            mFusedLocationProviderClient!!.removeLocationUpdates(mLocationCallback)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(p0: LocationResult?) {
                if (p0 == null) return
                // One result can carry several locations. Each one updates the fields and the
                // label, and the last one processed is the one left in the fields.
                for (location in p0.locations) {
                    if (location != null) {
                        AppLog.printLog(
                            "FirstForceLocation",
                            "${location.latitude}, " + "${location.longitude}, " + "${location.accuracy}"
                        )
                        mLat = location.latitude.toString()
                        mLong = location.longitude.toString()
                        mAccuracy = location.accuracy.toString()
                        AppLog.printLog("Latitude: ${location.latitude}")
                        AppLog.printLog("Longitude: ${location.longitude}")
                        AppLog.printLog("Accuracy: ${location.accuracy}")
                        txtDistance.text = "${location.accuracy} m"
                        // Before onMapReady, fixes still update the fields and the label but draw
                        // nothing. Each later fix adds another green marker without removing the
                        // earlier ones.
                        if (!this@CheckNumberForAddDeliveryTeamActivity::mMap.isInitialized) continue
                        mMap.addMarker(
                            MarkerOptions().title("You Are here").position(
                                LatLng(
                                    location.latitude!!,
                                    location.longitude!!
                                )
                            )
                                .icon(BitmapDescriptorFactory.defaultMarker(120f))
                        )
                        mMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    location.latitude!!,
                                    location.longitude!!
                                ), 16f
                            )
                        )
                    }
                }
            }
        }
        // Without fine or coarse permission the new callback is built but not registered.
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
            null
        )
    }

    /**
     * Unregisters both fused callbacks and disconnects the API client, so no updates reach the
     * destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mLocationCallback.isInitialized)
            mFusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
        mConnectedCallback?.let { mFusedLocationProviderClient?.removeLocationUpdates(it) }
        mGoogleApiClient?.disconnect()
    }

    /**
     * Locks on the activity instance. Each call replaces mGoogleApiClient with a newly built
     * client and starts connecting it, which leads to onConnected or onConnectionFailed.
     */
    @Synchronized
    fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        mGoogleApiClient!!.connect()
    }

    /**
     * Runs once the client connects. It registers this activity as a listener at 10 s / 5 s with a
     * 10 m minimum move. Then it registers a logging callback, and then startLocationUpdates
     * re-registers the same listener at 4 s / 2 s. For the same listener the later request
     * replaces the earlier one.
     */
    override fun onConnected(bundle: Bundle?) {
        try {
            mLocationRequest = LocationRequest()
            mLocationRequest!!.setInterval(10000)
            mLocationRequest!!.fastestInterval = 5000
            mLocationRequest!!.smallestDisplacement = 10F
            mLocationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // This call comes before the permission check below. A SecurityException it throws is
            // caught by the handler at the end of the method.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
            )
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Unregisters a callback left from an earlier connection before the new one is stored.
            mConnectedCallback?.let { mFusedLocationProviderClient?.removeLocationUpdates(it) }
            val callback = object : LocationCallback() {
                    override fun onLocationResult(location: LocationResult) {
                        // Records the latest fix in mLastLocation. onLocationChanged stays idle
                        // until this field is non-null.
                        mLastLocation = location.lastLocation
                        if (mLastLocation != null) {
                            val currentDateTime: String =
                                Utils.getCurrentDate("hh:mm:ss")
                            val myLatitude: Double = mLastLocation?.latitude!!
                            val myLogitude: Double = mLastLocation?.longitude!!
                            Log.e(
                                "Location_Changed",
                                "$currentDateTime $myLatitude" + "\tLongitude : $myLogitude, " + "\tAccuract : ${mLastLocation?.accuracy}, "
                            )
                        }
                    }
                }
            mConnectedCallback = callback
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, callback, null)
            startLocationUpdates()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    /**
     * Ignores listener updates until the onConnected callback has stored a first fix. After that,
     * each update writes the shared fields and the label, and refreshes the fix dialog if it
     * exists.
     */
    override fun onLocationChanged(item: Location?) {
        if (mLastLocation != null) {
            mLastLocation = item
            val currentDateTime = Utils.getCurrentDate("hh:mm:ss")
            val myLatitude = mLastLocation!!.latitude
            val myLogitude = mLastLocation!!.longitude
            Log.e(
                "LocationChanged",
                "$currentDateTime $myLatitude" + "\tLongitude : $myLogitude, " + "\tAccuract : ${mLastLocation!!.accuracy}, "
            )
            mAccuracy = item!!.accuracy.toString()
            mLat = item.latitude.toString()
            mLong = item.longitude.toString()
            txtDistance.text = "$mAccuracy m"
            if (this::mDialog.isInitialized) {
                mDialog.findViewById<TextView>(R.id.txtAccuracyFixView).text =
                    "Accuracy : $mAccuracy Meter"
            }
            if (this::mDialog.isInitialized) {
                if (mDialog.isShowing) {
                    // Accuracy below 250 m counts as good. For example "12.5" passes, and "300.0"
                    // fails and only requests updates again. A good fix shows the success
                    // animation and closes the dialog after 2000 ms.
                    if (!mAccuracy.equals("0", true) && mAccuracy.toDouble() < 250
                    ) {
                        mDialog.findViewById<GifImageView>(R.id.lytFindGoodAccuracy).visibility =
                            View.GONE
                        mDialog.findViewById<ElasticLayout>(R.id.lytCloseFix).visibility =
                            View.GONE
                        mDialog.findViewById<LottieAnimationView>(R.id.lotte_success).visibility =
                            View.VISIBLE
                        Handler().postDelayed({
                            mDialog.dismiss()
                            if (isCalling) {
                                getApiResponse()
                            }
                            isCalling = false
                        }, 2000)
                    } else {
                        startLocationUpdates()
                    }
                }
            } else {
                startLocationUpdates()
            }
        }
    }

    /**
     * Registers this activity as listener at 4 s / 2 s high accuracy. It is skipped unless fine
     * location is granted and the client exists and is connected.
     */
    private fun startLocationUpdates() {
        locationRequest =
            LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(4000).setFastestInterval(2000)
        if (checkPermission() && mGoogleApiClient != null && mGoogleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                locationRequest,
                this
            )
        }
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Shows the 250 m accuracy message with the current mAccuracy. Closing it restarts updates,
     * and confirming it opens the fix dialog and restarts updates.
     */
    private fun viewPoorAccuracyDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_message_view)
        dialog.show()
        dialog.findViewById<ElasticLayout>(R.id.lytCloseMsgFix).setOnClickListener {
            dialog.dismiss()
            startLocationUpdates()
        }
        dialog.findViewById<ElasticButton>(R.id.btnSubmitOk).setOnClickListener {
            dialog.dismiss()
            openFixAccuracyDialog()
            startLocationUpdates()
        }
        dialog.findViewById<TextView>(R.id.txtMessageView).text =
            "Your GPS accuracy is $mAccuracy meters! GPS Accuracy required within 250m. Please check your GPS and try again."
    }

    /**
     * Assigns mDialog, the dialog onLocationChanged updates and closes once accuracy drops below
     * 250 m. Its close button dismisses it and restarts updates.
     */
    private fun openFixAccuracyDialog() {
        mDialog = Utils.MyCustomDialog(this, R.layout.dialog_gps_fix_view)
        mDialog.show()
        mDialog.findViewById<ElasticLayout>(R.id.lytCloseFix).setOnClickListener {
            mDialog.dismiss()
            startLocationUpdates()
        }
        mDialog.findViewById<TextView>(R.id.txtAccuracyFixView).text =
            "Accuracy : $mAccuracy"
    }
}
