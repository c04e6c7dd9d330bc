/*
 * Lets the user view and edit a shop address on a map and save it to the server. onCreate takes
 * the current address from the Intent extras, fills the form, and starts the map, Places and
 * fused-location clients. onMapReady then asks for location permission and places a marker at the
 * passed coordinates, at the device's last known location, or without permission at a fallback
 * point. Choosing a locality chains two child screens (city with request 101, then society with
 * 102), after which the block list is fetched for the block dialog. Saving validates the form,
 * sends every field with the stored user's token, writes the returned user list back locally and
 * finishes with result code 105.
 */
package com.quamenix.retailer.Views.Activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.BlockListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.SelectSocietyCityBlockViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.location.FusedLocationProviderClient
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
import kotlinx.android.synthetic.main.activity_my_address.*
import kotlinx.android.synthetic.main.dialog_block_list.*

class MyAddressActivity : BaseActivity(), OnMapReadyCallback {

    // Blocks of the chosen society, filled by getBlockList and shown by blockDialog; pickBlock
    // opens the dialog only when this list is non-empty.
    lateinit var mBlockList : ArrayList<ApiResponseModels.CityResponse.Response.ObjLocationLst>
    lateinit var mViewModel: SelectSocietyCityBlockViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    // Stored user, set by the mUserDetailDB observer; getBlockList and initUpdateAddressApi read
    // its tokenKey, so the observer must have delivered a value before either runs or the lateinit
    // access throws.
    lateinit var mUserDb: ApiResponseModels.Response
    private lateinit var mMap: GoogleMap
    private var mPlacesClient: PlacesClient? = null
    private var mLastKnownLocation: Location? = null
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    // Written only by getLocationPermission and onRequestPermissionsResult, and read by
    // pickCurrentPlace and getDeviceLocation. It stays false while GPS is off, because
    // getLocationPermission then returns without checking.
    private var mLocationPermissionGranted = false
    private var mLocationManager: LocationManager? = null
    // Stays "0" until the society step returns; it is the sr sent both for the block list and with
    // the saved address.
    var mSocietySr="0"
    var mSocietyName =""

    var mDistrictSr = ""
    var mDistrictName = ""
    var mBlockSr="0"
    var mBlockName =""
    var mLocalitySr = "0"
    var mLocality = ""
    var mLat =""
    var mLong =""
    var mAccuracy =""
    var mBuilding=""
    var mBusinessName=""
    var mLandmark=""
    var mAddress=""

    // Fallback map position used when location permission is not granted.
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    // Request code that onRequestPermissionsResult matches before trusting the grant result.
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarTextColorBlack()
        setContentView(R.layout.activity_my_address)

        imgBackMyAddress.setOnClickListener { finish() }
        // Every extra is read with !!, so the caller must supply all eleven keys (empty strings
        // are accepted) or onCreate throws.
        mDistrictSr = intent.getStringExtra("mDistrictSr")!!
        mDistrictName = intent.getStringExtra("mDistrictName")!!
        mLat = intent.getStringExtra("mLat")!!
        mLong = intent.getStringExtra("mLong")!!
        mAccuracy = intent.getStringExtra("mAccuracy")!!
        mBuilding = intent.getStringExtra("mBuilding")!!
        mLocalitySr = intent.getStringExtra("mLocalitySr")!!
        mLocality = intent.getStringExtra("mLocality")!!
        mBusinessName = intent.getStringExtra("mBusinessName")!!
        mLandmark = intent.getStringExtra("mLandmark")!!
        mAddress = intent.getStringExtra("mAddress")!!

        
        mUserDbVM = AndroidViewModelFactory(application!!).create(UserDetailViewModel::class.java)
        mViewModel = AndroidViewModelFactory(application!!).create(SelectSocietyCityBlockViewModel::class.java)
        mViewModel.init(this)
        mBlockList = arrayListOf()
        // Runs after the extras are read, since it fills the form from these fields.
        bindUI()

        // Keeps mUserDb current; its first value must arrive before any server call that reads the
        // token.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            mUserDb = it
        })

        val map1 = supportFragmentManager.findFragmentById(R.id.map1) as SupportMapFragment
        // onMapReady arrives later, so mMap is uninitialized until then;
        // onRequestPermissionsResult checks isInitialized because the grant can come first.
        map1.getMapAsync(this)

        // Initialize the SDK
        Places.initialize(applicationContext, getString(R.string.google_maps_key))
        mPlacesClient = Places.createClient(this)

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Initialize All View
     */
    private fun bindUI() {
        // Each field is filled only when its value is non-empty, so empty extras leave the
        // layout's own contents.
        if(!mLocality.equals("", ignoreCase = true)) {
            txtApartmentName.text = "$mLocality, $mDistrictName"
        }
        if(!mLandmark.equals("", ignoreCase = true)) {
            edtLandmark.setText(mLandmark)
        }
        if(!mBuilding.equals("", ignoreCase = true)) {
            edtShopPlotNo.setText(mBuilding)
        }
        if(!mBusinessName.equals("", ignoreCase = true)) {
            edtBusinessName.setText(mBusinessName)
        }
        if(!mAddress.equals("", ignoreCase = true)) {
            // Without a comma the whole of mAddress is shown. Otherwise only the text between the
            // first and second comma is shown, untrimmed: "12, Main Road, City" fills the field
            // with " Main Road".
            val spl = mAddress.split(",")
            val part = if (spl.size > 1) spl[1] else mAddress
            if(!part.isBlank()) {
                edtAddress.setText(part)
            }else{
                edtAddress.setText("")
            }
        }
    }

    /**
     * Check if permission is not granted then this method request permission to user
     */
    private fun getLocationPermission() {
        // With GPS off nothing happens: the flag keeps its previous value and no request is made.
        if (Utils.isGPSEnabled(this)) {

            // Reset before the check, so a permission revoked since the last call leaves the flag
            // false.
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(this.applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                mLocationPermissionGranted = true
            } else {
                // The answer arrives in onRequestPermissionsResult; until then the flag stays
                // false.
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * Handles the result of the location permission request
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)  {
        // Cleared before checking, so a denial, an empty result or another request code leaves it
        // false.
        mLocationPermissionGranted = false
        if(requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true
                // If the map is not ready yet, onMapReady enables the my-location layer itself
                // once it runs.
                if (this::mMap.isInitialized) mMap.isMyLocationEnabled = true
                // Unlike pickCurrentPlace, this reads the location at once, without the 3000 ms
                // delay.
                getDeviceLocation()
            }
        }
    }

    /**
     * Called when the map is ready; configures it and shows the location
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        mMap.uiSettings.isZoomGesturesEnabled = true
        mMap.uiSettings.isRotateGesturesEnabled = true

        // Sets mLocationPermissionGranted before pickCurrentPlace reads it, so a granted
        // permission leads to the device location rather than the fallback marker.
        getLocationPermission()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
        }

        pickCurrentPlace()
    }

    /**
     * this method get current location and zoom map to specific location
     */
    private fun getDeviceLocation() {
        try {
            if (Utils.isGPSEnabled(this) && mLocationPermissionGranted) {
                // lastLocation returns the cached fix, which can be null; the listener then does
                // nothing and no marker is added.
                val locationResult = mFusedLocationProviderClient!!.lastLocation
                locationResult.addOnSuccessListener(this) { location: Location? ->
                    // No last known location is available yet
                    if (location == null) {
                        return@addOnSuccessListener
                    }
                    mLastKnownLocation = location

                    AppLog.printLog("Latitude: " + mLastKnownLocation!!.latitude)
                    AppLog.printLog("Longitude: " + mLastKnownLocation!!.longitude)
                    AppLog.printLog("Accuracy: " + mLastKnownLocation!!.accuracy)
                    // Coordinates passed in take priority over the device position: they are
                    // marked with the stored accuracy, and the device fix is only logged.
                    if(mLat!=null && !mLat.equals("", ignoreCase = true))
                    {
                        mMap.addMarker(MarkerOptions()
                            .position(LatLng(mLat.toDouble(), mLong.toDouble()))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLat.toDouble(), mLong.toDouble()),16F))
                        txtDistance.text = "$mAccuracy Meter"
                    }else{
                        // The device fix becomes the position that initUpdateAddressApi later
                        // sends when the caller passed no coordinates.
                        mLat = mLastKnownLocation!!.latitude.toString()
                        mLong = mLastKnownLocation!!.longitude.toString()
                        mAccuracy = mLastKnownLocation!!.accuracy.toString()
                        mMap.addMarker(MarkerOptions()
                            .title("You Are here")
                            .position(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude),16F))

                        val firstLocation = Location("Current")
                        firstLocation.latitude = mLastKnownLocation!!.latitude
                        firstLocation.longitude = mLastKnownLocation!!.longitude
                        val secondLocation = Location("Marker")
                        secondLocation.latitude = mLastKnownLocation!!.latitude
                        secondLocation.longitude = mLastKnownLocation!!.longitude

                        val distance = firstLocation.distanceTo(secondLocation)
                        txtDistance.text = "$distance Meter"
                        AppLog.printLog("Distance",distance)
                    }
                }
            }
        } catch (e: Exception) {
            // Only errors raised while starting the request land here, and just their message is
            // logged; code inside the success listener runs later, outside this try.
            e.message?.let { AppLog.printLog("Exception: %s", it) }
        }
    }

    /**
     * Shows the device location, or a default marker and a permission prompt without permission.
     */
    private fun pickCurrentPlace() {
        if (mMap == null) {
            return
        }
        if (mLocationPermissionGranted) {
            // Handler() binds to the current (main) looper, so getDeviceLocation runs on the main
            // thread 3000 ms later.
            Handler().postDelayed({
                getDeviceLocation()
            }, 3000)

        } else {
            // Without permission a fallback marker is drawn at mDefaultLocation and permission is
            // requested again; if it is then granted, onRequestPermissionsResult fetches the
            // device location.
            AppLog.printLog("The user did not grant location permission.")
            // Add a default marker, because the user hasn't selected a place.
            mMap.addMarker(MarkerOptions()
                .title(getString(R.string.app_name))
                .position(mDefaultLocation)
                .snippet(getString(R.string.app_name))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))

            // Prompt the user for permission.
            getLocationPermission()
        }
    }

    fun pickBlock(view: View){
        // mBlockList is filled only after a society is picked and getBlockList returns blocks.
        if(mBlockList.size>0){
            blockDialog()
        }else{
            showToast("Please Select Society First")
        }
    }

    fun pickSociety(view: View){
        val intent = Intent(this, SelectCityActivity::class.java)
        // Starts the chain: result 101 leads to the society screen, whose result 102 loads the
        // blocks.
        startActivityForResult(intent, 101, animBundleFIO())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Status must equal "done" ignoring case; a result with no data skips both branches, and
        // the extras read below must be present or !! throws.
        if (requestCode == 101 && data!=null && data.getStringExtra("Status").equals("done", ignoreCase = true)){
            mDistrictSr = data.getStringExtra("mDistrictSr")!!
            mDistrictName = data.getStringExtra("mDistrictName")!!

            val intent = Intent(this, SelectSocietyActivity::class.java)
            intent.putExtra("mDistrictSr", mDistrictSr)
            // The city step moves straight on to the society step, passing the chosen district sr.
            startActivityForResult(intent, 102, animBundleFIO())
        }
        if (requestCode == 102 && data!=null && data.getStringExtra("Status").equals("done", ignoreCase = true)){
            // The chosen society is stored as the locality and its sr as mSocietySr; mSocietyName
            // keeps its default.
            mLocalitySr = data.getStringExtra("mSocietySr")!!
            mLocality = data.getStringExtra("mSocietyName")!!
            mSocietySr = mLocalitySr
            txtApartmentName.text = "$mLocality, $mDistrictName"
            // Block choice is not reset here, so a block picked for an earlier society stays in
            // mBlockName and mBlockSr until a new one is chosen.
            getBlockList()
        }
    }

    /**
     * For Get Block List from server
     */
    private fun getBlockList() {
        // Each call observes a new LiveData from the view model; the three string arguments are
        // passed through unchanged.
        val arrayLiveData = mViewModel.getSocietyCityBlock(mUserDb.tokenKey,"3", "0", mSocietySr)!!

        arrayLiveData.observe(this, Observer {

            AppLog.printLog("Response", it)
            if (!it.hasErrors)
            {
                // A null or empty list leaves the previous society's blocks in place.
                if(it.response.objLocationLst!=null && it.response.objLocationLst.size>0){
                    mBlockList.clear()
                    mBlockList.addAll(it.response.objLocationLst)
                }

            }
        })
    }

    /**
     * For Select Block
     */
    private fun blockDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_block_list)
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        dialog.lytDismiss.setOnClickListener {
            dialog.dismiss()
        }

        dialog.rvBlockList.layoutManager = LinearLayoutManager(this)
        // The adapter reports the tapped position, which indexes mBlockList directly to set the
        // block name, sr and label.
        val adapterCities = BlockListAdapter(mBlockList){
            mBlockName = mBlockList[it].areaName
            mBlockSr = mBlockList[it].sr
            mBlockSr = mBlockList[it].sr
            txtBlockName.text = mBlockList[it].areaName
            dialog.dismiss()
        }
        dialog.rvBlockList.adapter = adapterCities
    }

    fun clickSaveAddress(view: View) {
        checkValidation()
    }

    /**
     *  Check All Field is validate
     */
    private fun checkValidation() {
        // Checks run in form order and stop at the first empty field with a single toast; they
        // test the raw text, while the values stored below are trimmed.
        if(txtApartmentName.text.toString().equals("", ignoreCase = true)){
            showToast("Please Select Locality")
        }

        else if(edtBusinessName.text.toString().equals("", ignoreCase = true)){
            showToast("Please enter Business Name")
        }
        else if (edtAddress.text.toString().equals("", ignoreCase = true))
            showToast("Please enter Address")
        else if (edtShopPlotNo.text.toString().equals("", ignoreCase = true)){
            showToast("Please enter your Shop No./ Plot No.")
        }
        else if(edtLandmark.text.toString().equals("", ignoreCase = true))
            showToast("Please enter Landmark.")

        else{
            // Locality, district, society and block are not read from views here; they come from
            // the extras or from the pick results.
            mBuilding = edtShopPlotNo.text.toString().trim()
            mLandmark = edtLandmark.text.toString().trim()
            mAddress = edtAddress.text.toString().trim()
            mBusinessName = edtBusinessName.text.toString().trim()
            initUpdateAddressApi()
        }
    }

    private fun initUpdateAddressApi(){
        // mSocietyName is sent as it stands, and block fields stay "0" and "" unless a block was
        // picked in the dialog.
        val arrayLiveData = mViewModel.getUpdateAddress(mUserDb.tokenKey, mAddress, mDistrictName, mDistrictSr, mSocietyName, mSocietySr, mBlockName,mBlockSr, mBuilding, mLat, mLong, mAccuracy, mLocality, mLocalitySr, mLandmark, mBusinessName)!!

        arrayLiveData.observe(this, Observer {
            if (!it.hasErrors)
            {
                // Only the user list is replaced on the stored user before it is written back
                // through initUpdateUser.
                mUserDb.appApiuserLst = it.response.appApiuserLst
                AppLog.printLog("ResponseUser", mUserDb)
                mUserDbVM.initUpdateUser(mUserDb)
                // Leaves the screen once the stored user is observed again.
                getUserDetail()
            }else{
                showToast(it.errors)
            }

        })
    }

    private fun getUserDetail(){
        // Finishes on the first value delivered to this observer, returning result code 105 to the
        // caller.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            AppLog.printLog("ResponseUser1", it)
            mUserDb = it
            setResult(105)
            finish()
        })
    }
}
