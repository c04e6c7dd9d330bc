/*
 * Shows a map, gets the device position and sends it as a lead's location. The map fragment loads
 * asynchronously and calls onMapReady, which checks permission and, after a 3 second delay, calls
 * getDeviceLocation. That method reads the fused provider's cached location and falls back to
 * requestFreshLocation. Both paths write the shared mLat, mLong, mAccuracy and mLastKnownLocation
 * fields and then call mCurrentMarker. clickUpdate reads those fields and, once a location is
 * present, fetches the user's token and posts the coordinates with mPartySr through
 * AddMerchantViewModel.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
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
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_add_location.*

class AddLocationActivity : BaseActivity(), OnMapReadyCallback {

    // Assigned only in onMapReady. The marker and camera code reached from there runs after that
    // assignment.
    private lateinit var mMap: GoogleMap
    private var mPlacesClient: PlacesClient? = null
    // Reset to false on each check and set true only when ACCESS_FINE_LOCATION is granted. Coarse
    // permission alone leaves it false.
    private var mLocationPermissionGranted: Boolean = false
    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    private var mLastKnownLocation: Location? = null
    // Holds the one registered fresh-update callback, so it can be unregistered before a new
    // request or in onDestroy.
    private var mLocationCallback: LocationCallback? = null
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    // The coordinates and accuracy are kept as strings and stay empty until a fix arrives.
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""
    // The "0" default is always replaced in onCreate by the intent extra.
    var mPartySr = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_location)

        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Lead Location"

        // The !! throws here if the starting intent has no "mPartySr" string extra.
        mPartySr = intent.getStringExtra("mPartySr")!!

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later, once the map is ready, and starts the location flow.
        mapFragment.getMapAsync(this)

        val mLocation = getString(R.string.google_maps_key)
        // Places must be initialized with the key before createClient is called.
        Places.initialize(applicationContext, mLocation)
        mPlacesClient = Places.createClient(this)
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // AndroidViewModelFactory.create builds a new instance directly, so these view models are
        // not retained across configuration changes.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                UserDetailViewModel::class.java
            )

        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java
            )
        mViewModel.init(this)
    }

    override fun onDestroy() {
        // Unregisters a pending fresh-location request so no update is delivered after the
        // activity is gone.
        mLocationCallback?.let { mFusedLocationProviderClient.removeLocationUpdates(it) }
        super.onDestroy()
    }

    // Removes any earlier callback first, so at most one high-accuracy request is active at a
    // time.
    private fun requestFreshLocation() {
        mLocationCallback?.let { mFusedLocationProviderClient.removeLocationUpdates(it) }
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result without a location is ignored and the callback keeps waiting for the
                // next one.
                val location = locationResult.lastLocation ?: return
                // The callback unregisters itself after the first usable location, which makes
                // this a one-shot request.
                mFusedLocationProviderClient.removeLocationUpdates(this)
                mLastKnownLocation = location
                mLat = location.latitude.toString()
                mLong = location.longitude.toString()
                mAccuracy = location.accuracy.toString()
                mCurrentMarker()
            }
        }
        mLocationCallback = callback
        try {
            // Results are delivered on the main looper, so the callback can update the map and
            // views directly. A SecurityException is thrown if the permission was revoked.
            mFusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            AppLog.printLog("AppLocation", "Lost location permission.$e")
        }
    }

    fun clickUpdate(view: View) {
        // mLat is filled by the location callbacks started in getDeviceLocation. Until then it is
        // empty and the update is refused with a wait toast.
        if (mLat != "" && mLat != "0.00" && mLat != "0") {
            // The distance argument is always passed as "0.0" from here.
            getEditLeadLocation(mLat, mLong, mAccuracy, mPartySr, "0.0")
        } else
            showToast("Please Wait... We are fetching your current location...")
    }

    private fun getEditLeadLocation(mLat: String, mLong: String, mAccuracy: String, partySr: String, dist: String) {

        // The address string is built from the raw strings. For example, "12.97" and "77.59" give
        // "12.97, 77.59".
        val mFullAddress = "$mLat, $mLong"

        // The resolved address is looked up but the coordinates are what gets sent.
        try {
            val x =
                Utils.getCompleteAddressString(
                    this,
                    mLat.toDouble(),
                    mLong.toDouble()
                )
            x!!
        } catch (e: Exception) {
        }

        mUDModel.mUserDetailDB!!.observe(this, Observer {
            // The observer detaches itself on the first user-detail value, so each call sends one
            // request with that token.
            mUDModel.mUserDetailDB!!.removeObservers(this)
            val tokenKey = it.tokenKey
            val list =
                mViewModel.getEditLeadLocation(
                    tokenKey,
                    mLat,
                    mLong,
                    mAccuracy,
                    partySr,
                    dist,
                    mFullAddress
                )
            list?.observe(this, Observer {
                AppLog.printLog("Response", Gson().toJson(it))
                // On success the activity closes. On failure the server's error text is shown and
                // the user can try again.
                if (!it.hasErrors) {
                    showToast("Lead Location Updated")
                    finish()
                } else {
                    showToast(it.errors)
                }
            })
        })
    }

    private fun getLocationPermission() {

        // Nothing happens while GPS is off, and the permission flag keeps its previous value.
        if (Utils.isGPSEnabled(this)) {
            mLocationPermissionGranted = false
            if ((ContextCompat.checkSelfPermission(
                    this.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                        PackageManager.PERMISSION_GRANTED)
            ) {
                mLocationPermissionGranted = true
            } else {
                // The answer arrives in onRequestPermissionsResult, which fetches the location
                // itself.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. A grant triggers getDeviceLocation at once,
        // without the delay used by pickCurrentPlace.
        mLocationPermissionGranted = false
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mLocationPermissionGranted = true
                getDeviceLocation()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        mMap.uiSettings.isZoomGesturesEnabled = true
        mMap.uiSettings.isRotateGesturesEnabled = true

        // If neither fine nor coarse location is granted, permission is requested and the rest of
        // the setup is skipped. The permission callback continues the flow instead.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            getLocationPermission()
            return
        }

        mMap.isMyLocationEnabled = true
        // getLocationPermission sets the flag synchronously when fine location is already granted,
        // and pickCurrentPlace relies on it. With coarse permission only, the flag stays false and
        // the fallback marker is shown.
        getLocationPermission()
        pickCurrentPlace()
        // mAccuracy is usually still empty at this point. mCurrentMarker rewrites this text once a
        // location arrives.
        txtDistance.text = "$mAccuracy Meter"
    }

    private fun pickCurrentPlace() {
        if (mLocationPermissionGranted) {
            // The no-argument Handler posts to the current thread's looper, which here is the main
            // thread.
            val handler = Handler()
            // Waits 3000 ms before reading the location.
            handler.postDelayed({
                getDeviceLocation()
            }, 3000)
        } else {
            // The user has not granted permission.
            AppLog.printLog("The user did not grant location permission.")

            // Add a marker at the fallback location.
            mMap.addMarker(
                MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(mDefaultLocation)
                    .snippet(getString(R.string.app_name))
                    .icon(
                        BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
                    )
            )
            // Asks for permission again after placing the mDefaultLocation marker.
            getLocationPermission()
        }
    }

    // Each call adds a new green marker at mLastKnownLocation and zooms the camera to level 16.
    // Earlier markers are not removed here. Any exception, such as a null location, is swallowed.
    private fun mCurrentMarker() {
        try {
            mMap.addMarker(
                MarkerOptions()
                    .title("You Are here")
                    .position(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude))
                    .icon(
                        BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
                    )
            )
            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        mLastKnownLocation!!.latitude,
                        mLastKnownLocation!!.longitude
                    ), 16f
                )
            )
            val locationA = Location("Current")
            locationA.latitude = mLastKnownLocation!!.latitude
            locationA.longitude = mLastKnownLocation!!.longitude

            val locationB = Location("Marker")
            locationB.latitude = mLastKnownLocation!!.latitude
            locationB.longitude = mLastKnownLocation!!.longitude

            val distance = locationA.distanceTo(locationB)
            // Shows the fix accuracy, in meters, that was stored by the caller.
            txtDistance.text = "$mAccuracy Meter"
            AppLog.printLog("Distance", distance)
        } catch (_: Exception) {
        }
    }

    // Runs only when GPS is enabled and fine permission is granted. Otherwise it returns without
    // changing any state.
    private fun getDeviceLocation() {
        try {
            if (Utils.isGPSEnabled(this)) {
                if (mLocationPermissionGranted) {
                    try {
                        // lastLocation returns the cached fix and may complete with no result. In
                        // that case a single fresh location update is requested.
                        val mLocationResult = mFusedLocationProviderClient.lastLocation
                        // The listener runs later on the main thread, so the outer try blocks do
                        // not cover exceptions thrown inside it.
                        mLocationResult.addOnCompleteListener { task ->
                            if (task.isSuccessful && task.result != null) {
                                try {
                                    val result = task.result
                                    if (result != null) {
                                        mLastKnownLocation = result
                                        mLat =
                                            mLastKnownLocation!!.latitude.toString()
                                        mLong =
                                            mLastKnownLocation!!.longitude.toString()
                                        mAccuracy =
                                            mLastKnownLocation!!.accuracy.toString()
                                        AppLog.printLog("Latitude: " + mLastKnownLocation!!.latitude)
                                        AppLog.printLog("Longitude: " + mLastKnownLocation!!.longitude)
                                        AppLog.printLog("Accuracy: " + mLastKnownLocation!!.accuracy)
                                        // The marker and accuracy text are updated only after all
                                        // three string fields are written.
                                        mCurrentMarker()
                                    } else {
                                        AppLog.printLog("Current location is null. Using defaults.")
                                        mMap.moveCamera(
                                            CameraUpdateFactory
                                                .newLatLngZoom(mDefaultLocation, 16f)
                                        )
                                    }
                                } catch (_: IllegalArgumentException) {
                                }
                            } else {
                                AppLog.printLog("AppLocation", "Failed to get location.")
                                // Covers both a failed task and a successful task with no cached
                                // location.
                                requestFreshLocation()
                            }
                        }
                    } catch (e: SecurityException) {
                        AppLog.printLog("AppLocation", "Lost location permission.$e")
                    }
                }
            }
        } catch (e: Exception) {
            // Logs only when the exception has a message.
            if (e.message != null) AppLog.printLog("Exception: %s", e.message!!)
        }
    }
}
