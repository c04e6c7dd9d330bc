/*
 * Hosts the retailer's home screen: a bottom navigation that swaps three fragments into
 * content_frame or opens the wallet, plus a side drawer and toolbar shortcuts that launch other
 * activities. onCreate builds the view models, asks Firebase for a messaging token, wires the
 * navigation, shows the cached wallet balance and asks for location permission.
 * onRequestPermissionsResult leads to getDeviceLocation, which stores the last known coordinates
 * in AppPreference. Every onResume re-observes the user-detail LiveData in bindUI, which fills the
 * headers and sets mUserDetailDB and mToken. The drawer's feedback item reads mUserDetailDB, and
 * getAzureConnection reads mToken, so both depend on that observer having run.
 */
package com.quamenix.retailer.Views.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.FcmServices.SaveFcmTokenService
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.AppLog.printLog
import com.quamenix.retailer.Utils.Utils.getAppVersionName
import com.quamenix.retailer.Utils.Utils.getCurrentDate
import com.quamenix.retailer.Utils.Utils.getTomorrowDate
import com.quamenix.retailer.Utils.Utils.isConnected
import com.quamenix.retailer.Utils.Utils.isGPSEnabled
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.AddDeliveryBoy.DeliveryTeamActivity
import com.quamenix.retailer.Views.Activities.CustomerComplaint.OpenComplaintsActivity
import com.quamenix.retailer.Views.Activities.Feedback.ReportHistoryActivity
import com.quamenix.retailer.Views.Activities.ManualRecharge.ManualRechargeHistoryActivity
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.MyCartActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PlaceOrderHomeActivity
import com.quamenix.retailer.Views.Activities.Wallet.RetailerWalletActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import com.quamenix.retailer.Views.Fragments.CustomerFragment
import com.quamenix.retailer.Views.Fragments.HomeFragment
import com.quamenix.retailer.Views.Fragments.ReportsFragment
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    // Supplies the mUserDetailDB LiveData, which both initPushNotification and bindUI observe.
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MainActivityViewModel
    // Set only inside the bindUI observer, from element 0 of appApiuserLst. Reading it before the
    // first emission throws UninitializedPropertyAccessException.
    lateinit var mUserDetailDB: ApiResponseModels.Response.UserList

    // Holds the fragment most recently built by the bottom-navigation listener before it is handed
    // to loadFragment.
    var fragment: Fragment? = null
    lateinit var mSqLite: AsSqlLite
    // getLastUpdate writes the second column of the first row here. It keeps its old value when
    // there is no row or the column is null, and becomes empty on an exception.
    var mLastUpdateDate = ""
    // Becomes true only in onRequestPermissionsResult. getDeviceLocation asks for permission again
    // while it is false.
    private var mLocationPermissionGranted: Boolean = false
    // onRequestPermissionsResult ignores any result that does not carry this code.
    val REQUEST_CODE_PERMISSIONS = 111
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    // Copied from tokenKey in bindUI and passed to the view model by getAzureConnection.
    var mToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        mSqLite = AsSqlLite(this)
        // AndroidViewModelFactory.create builds a new instance on every call and does not keep it
        // in the activity's ViewModelStore, so a recreated activity starts with fresh view models.
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(MainActivityViewModel::class.java)
        // Runs before bindUI can reach getAzureConnection, which calls other methods on this view
        // model.
        mViewModel.init(this)

        // The token arrives asynchronously, so its observer is attached later, from the completion
        // listener.
        initPushNotification()
        initBottomNav()
        // Runs only on a fresh start, so a recreated activity keeps the tab state it restored.
        if (savedInstanceState == null) {
            navigation.currentItem = 0
        }

        // The comparison is just an emptiness test. A stored "250" shows as "₹ 250" in both the
        // toolbar and the drawer, and an empty value leaves both labels as they were.
        if (!AppPreference.getWalletBalance(this).equals("", true)) {
            txtWalletAmount.text = "₹ " + AppPreference.getWalletBalance(this)
            txtWalletAmt.text = "₹ " + AppPreference.getWalletBalance(this)
        }

        setActionBarViewUtils()
        setNavFooterLayoutUtilities()

        // The pattern gives a two-digit day, a short month name and a four-digit year.
        txtDashboardDate.text = getCurrentDate("dd MMM yyyy")
        lytFooterMain.setOnClickListener {
            startActivity(Intent(this, MyCartActivity::class.java), animBundleFIO())
        }
        printLog(
            "getPlaceOrderForToday",
            AppPreference.getPlaceOrderForToday(this)
        )

        // Android 10 and later use a separate request path. Either way the answer comes back
        // through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissionForQ()
        } else {
            requestPermissions()
        }

        // Runs on every creation of the activity, not only on first launch.
        mSqLite.deleteTwoMonthOldDBforDS()
    }

    // Every tab is added under the tag "Home", so onBackPressed finds whichever tab is currently
    // shown under that tag. Because each switch is pushed onto the back stack, the default back
    // action returns to the previous tab. A null argument does nothing.
    private fun loadFragment(fragment: Fragment?) {
        if (null != fragment) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.content_frame, fragment, "Home")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    // Re-reading the user details and the last-update date here lets changes made on other screens
    // appear when the user returns.
    override fun onResume() {
        super.onResume()
        bindUI()
        getLastUpdate()
    }


    // Turns on automatic token handling, then requests the current token. On failure it logs and
    // stops. On success, when online, it starts SaveFcmTokenService once for each non-null
    // user-detail emission, passing the auth token, the first user's partyAcTBSr and the messaging
    // token. When offline it shows a toast and does not retry.
    fun initPushNotification() {
        // A local variable captured by the listener. The activity's own fields never hold this
        // token.
        var token = ""
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task: Task<String?> ->
                if (!task.isSuccessful) {
                    Log.w(
                        "FIREBASE_Token", "Fetching FCM registration token failed",
                        task.exception
                    )
                    token = ""
                    return@OnCompleteListener
                }
                // A successful task is assumed to carry a non-null result; a null would throw
                // here.
                token = task.result!!
                Log.w("FIREBASE_Token", "TokenISHere $token")
                if (token != "") {
                    if (isConnected(this)) {
                        // This observer is bound to the activity's lifecycle, so each later
                        // emission of the user details restarts the service with the same token.
                        mUserDbVM.mUserDetailDB!!.observe(
                            this,
                            Observer<ApiResponseModels.Response> { response ->
                                if (response == null) return@Observer

                                val saveFcmTokenService = Intent(this, SaveFcmTokenService::class.java)
                                saveFcmTokenService.putExtra("authToken", response.tokenKey)
                                saveFcmTokenService.putExtra(
                                    "partyAcTBSr", response.appApiuserLst[0]!!.partyAcTBSr
                                )
                                saveFcmTokenService.putExtra("fcmToken", token)
                                this.startService(saveFcmTokenService)
                            })

                    } else {
                        showToast(getString(R.string.internet_not_connect))
                    }

                }
            })
    }

    // Turns off the shifting animations and fixes icon and text sizes before attaching the
    // listener. The three fragment tabs set the title and load a freshly built fragment; the
    // wallet tab opens an activity and leaves the content as it was. The listener returns true in
    // every case, including unknown ids, which tells the view to show the tapped item as selected.
    private fun initBottomNav() {
        navigation.enableAnimation(false)
        navigation.enableShiftingMode(false)
        navigation.enableItemShiftingMode(false)
        navigation.setIconSize(22F, 22F)
        navigation.setTextSize(11F)

        navigation.setOnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    txtDashboardTitle.text = getString(R.string.app_name)
                    fragment = HomeFragment()
                    loadFragment(fragment)
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_reports -> {
                    txtDashboardTitle.text = "Reports"
                    fragment = ReportsFragment()
                    loadFragment(fragment)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_scheduler -> {
                    txtDashboardTitle.text = "Customers"
                    fragment = CustomerFragment()
                    loadFragment(fragment)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.navigation_wallet -> {
                    startActivity(Intent(this, RetailerWalletActivity::class.java), animBundleFIO())
                    return@setOnNavigationItemSelectedListener true
                }
            }
            true
        }

    }

    // Only the first entry of grantResults is checked. If it is granted, the location fetch starts
    // immediately. A denial or an empty result leaves the flag false and does nothing more.
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                mLocationPermissionGranted = true;
                getDeviceLocation();
            }
        }
    }

    // Does nothing while GPS is off. With permission, it asks the fused provider for the cached
    // last location; without permission, it starts the request again, choosing the path by OS
    // level. Any exception is caught and its message logged.
    private fun getDeviceLocation() {
        try {
            if (isGPSEnabled(this)) {
                mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                if (mLocationPermissionGranted) {
                    // Get the last known location. In some rare situations this can be null.
                    @SuppressLint("MissingPermission")
                    val lastLocation: Task<Location> = mFusedLocationProviderClient!!.lastLocation
                    // The activity-scoped overload removes this listener when the activity stops,
                    // so a late result after onStop is not delivered.
                    lastLocation.addOnSuccessListener(this, object : OnSuccessListener<Location> {
                        override fun onSuccess(location: Location?) {
                            // The result is null when the device has no cached fix. The previously
                            // stored coordinates then stay in preferences.
                            if (location == null) return
                            printLog("Latitude: ${location.latitude}")
                            printLog("Longitude: ${location.longitude}")
                            printLog("Accuracy: ${location.accuracy}")
                            // Coordinates are stored as Double.toString text, so a latitude of 1.5
                            // is saved as "1.5".
                            AppPreference.setLat(
                                this@MainActivity,
                                location.latitude.toString()
                            )
                            AppPreference.setLong(
                                this@MainActivity,
                                location.longitude.toString()
                            )
                            printLog(
                                "LocationInLead " + location.latitude.toString() + " -- " +
                                        location.longitude.toString()
                            )
                        }
                    })
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestPermissionForQ()
                } else {
                    requestPermissions()
                }
            }
        } catch (e: Exception) {
            e.message?.let { printLog("Exception: %s", it) }
        }
    }

    // Queries with two empty arguments and reads column index 1 of the first row. The cursor is
    // closed only on the normal path. A null cursor is logged and leaves mLastUpdateDate
    // unchanged.
    private fun getLastUpdate() {
        try {
            val cursor = mSqLite.getLastUpdate("", "")
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.getString(1)?.let {
                        printLog("LastUpdate", it)
                        mLastUpdateDate = it
                    }
                }
                cursor.close()
            } else {
                printLog("LastUpdate", "IsNull")
            }
        } catch (e: Exception) {
            mLastUpdateDate = ""
            e.printStackTrace()
            printLog("Exception", Unit)
        }

    }

    // Each call registers another observer on the user-detail LiveData. On a non-null emission it
    // sets mUserDetailDB and mToken, shows the manual-recharge drawer item only when the
    // DirectConsumer preference is exactly "1", fills the toolbar and drawer header, and picks a
    // profile picture. It calls getAzureConnection last, after mToken has been set.
    private fun bindUI() {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { it ->
            if (it != null) {
                // Element 0 must exist and be non-null, otherwise this throws inside the observer.
                mUserDetailDB = it.appApiuserLst[0]!!
                mToken = it.tokenKey
                if (AppPreference.getDirectConsumer(this) == "1") {
                    navManualRecharge.visibility = View.VISIBLE
                } else {
                    navManualRecharge.visibility = View.GONE
                }

                val gson = Gson()
                val mUserData = gson.toJson(it)
                printLog("UserData", mUserData)

                // A name N and party number 42 display as "N (42)". The same text is written again
                // to the drawer header below.
                txtUserName.text =
                    it.appApiuserLst[0]!!.customerName + " (" + it.appApiuserLst[0]!!.partyAcTBSr + ")"
                txtUserEmail.text = "+ " + AppPreference.getMobileNo(this@MainActivity)

                // The drawer's header is child 0 of the NavigationView. Its views are not
                // reachable through the activity's synthetic properties, so they are looked up by
                // id.
                val navigationView: NavigationView = findViewById(R.id.nav_view)
                val hView: View = navigationView.getHeaderView(0)
                val navUserName = hView.findViewById<TextView>(R.id.txtNavUserName)
                navUserName.text =
                    it.appApiuserLst[0]!!.customerName + " (" + it.appApiuserLst[0]!!.partyAcTBSr + ")"

                val navUserEmail = hView.findViewById<TextView>(R.id.txtNavUserEmail)
                navUserEmail.text = "+ " + AppPreference.getMobileNo(this@MainActivity)

                // Picture priority: the locally stored picture, then the server imgUrl, then an
                // icon chosen by gender, then the default icon. Each branch loads the toolbar
                // image and the drawer header image together.
                if (!AppPreference.getProfilePic(this).isBlank()) {
                    Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop()
                        .into(imgProfilePic)
                    Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop()
                        .into(hView.findViewById<ImageView>(R.id.imgNavProfilePic))
                } else if (!it.appApiuserLst[0]!!.imgUrl.isBlank()) {
                    Glide.with(this).load(it.appApiuserLst[0]!!.imgUrl).circleCrop()
                        .into(imgProfilePic)
                    Glide.with(this).load(it.appApiuserLst[0]!!.imgUrl).circleCrop()
                        .into(hView.findViewById<ImageView>(R.id.imgNavProfilePic))
                } else if (!it.appApiuserLst[0]!!.gender.isBlank()) {
                    if (it.appApiuserLst[0]!!.gender.equals("1", true)) {
                        Glide.with(this).load(R.drawable.ic_profile)
                            .into(hView.findViewById<ImageView>(R.id.imgNavProfilePic))
                        Glide.with(this).load(R.drawable.ic_profile)
                            .into(imgProfilePic)
                    } else if (it.appApiuserLst[0]!!.gender.equals("2", true)) {
                        Glide.with(this).load(R.drawable.ic_female)
                            .into(hView.findViewById<ImageView>(R.id.imgNavProfilePic))
                        Glide.with(this).load(R.drawable.ic_female)
                            .into(imgProfilePic)
                    }
                } else {
                    Glide.with(this).load(R.drawable.ic_profile)
                        .into(hView.findViewById<ImageView>(R.id.imgNavProfilePic))
                    Glide.with(this).load(R.drawable.ic_profile)
                        .into(imgProfilePic)
                }
                getAzureConnection()
            }
        })


    }

    fun clickDeliverySummary(view: View) {
        // Opens the same screen as the drawer's navDeliverySummary item.
        startActivity(Intent(this, DeliverySummaryActivity::class.java), animBundleFIO())

    }

    fun clickMyEarning(view: View) {
        startActivity(Intent(this, SelectSaleTypeActivity::class.java), animBundleFIO())
    }

    fun clickPlaceOrder(view: View) {
        // Uses animBundleBTU, while most other launches in this class use animBundleFIO.
        startActivity(Intent(this, PlaceOrderHomeActivity::class.java), animBundleBTU())
    }

    fun clickSubscribers(view: View) {
    }

    fun clickAreasAssigned(view: View) {

    }

    fun clickOpenComplaints(view: View) {
        val intent = Intent(this, OpenComplaintsActivity::class.java)
        // "0" selects the open list. The drawer's navResolvedComplaint item opens the same
        // activity with "1".
        intent.putExtra("type", "0")
        startActivity(intent, animBundleFIO())

    }

    fun clickDeliverySchedule(view: View) {

    }

    fun clickCODDeliverySchedule(view: View) {

    }


    private fun setActionBarViewUtils() {
        // The menu icon is the only control here that opens the drawer. The other two controls
        // launch activities.
        imgMenuNav.setOnClickListener {
            drawer_layout.openDrawer(nav_view)
        }
        lytWallet.setOnClickListener {
            startActivity(Intent(this, RetailerWalletActivity::class.java), animBundleFIO())
        }
        imgNotification.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java), animBundleFIO())
        }
    }

    // Checks that the drawer is open before closing it, so every drawer item can call this
    // unconditionally.
    private fun closeDrawer() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        }
    }

    private fun setNavFooterLayoutUtilities() {
        // A version name "1.2" shows as "v 1.2" in both the drawer footer and the toolbar.
        txtAppVersion.text = "v " + getAppVersionName(this)
        txtTopAppVersion.text = "v " + getAppVersionName(this)

        navDashboard.setOnClickListener {
            closeDrawer()
        }

        navAccount.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, MyAccountActivity::class.java), animBundleFIO())
        }
        navSubscribersWallet.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, RetailerWalletActivity::class.java), animBundleFIO())

        }
        navDemand.setOnClickListener {
            closeDrawer()
            // Unlike most launches in this class, this starts without an animation bundle. "0" is
            // passed as the allocation-area value.
            val intent = Intent(this, DemandActivity::class.java)
            intent.putExtra("via", "Main")
            intent.putExtra("allocationAreaTBsr", "0")
            startActivity(intent)
        }
        navDeliverySummary.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, DeliverySummaryActivity::class.java), animBundleFIO())
        }
        navFeedbackHistory.setOnClickListener {
            closeDrawer()
            // Relies on bindUI having already set mUserDetailDB. A tap before the first emission
            // does nothing.
            if (!this::mUserDetailDB.isInitialized) return@setOnClickListener
            val intent = Intent(this, ReportHistoryActivity::class.java)
            intent.putExtra("partySr", this.mUserDetailDB.partyAcTBSr)
            intent.putExtra("partyAcName", this.mUserDetailDB.partyAcName)
            intent.putExtra("aliasName", this.mUserDetailDB.aliasID)
            intent.putExtra("formType", "1")
            startActivityForResult(
                intent, 150
            )
        }

        navAreaAssigned.setOnClickListener {
            closeDrawer()
        }
        // Builds the same intent as clickDeliveryTeam through deliveryTeamIntent, so the two entry
        // points cannot drift apart.
        navDeliveryAgent.setOnClickListener {
            closeDrawer()
            startActivity(deliveryTeamIntent(), animBundleFIO())
        }
        navRetailerWallet.setOnClickListener {
            closeDrawer()

            startActivity(Intent(this, RetailerWalletActivity::class.java), animBundleFIO())

        }
        navMyOrder.setOnClickListener {
            closeDrawer()
            // Passes "0" as the user id and "3" as the bill type.
            val intent = Intent(this, MyOrdersPersonalActivity::class.java)
            intent.putExtra("userID", "0")
            intent.putExtra("mBillType", "3")
            startActivity(intent, animBundleFIO())
        }
        navOrderCalender.setOnClickListener {
            closeDrawer()
            // Passes tomorrow's date in "dd-MMM-yyyy", a different pattern from the dashboard
            // date.
            startActivity(
                Intent(
                    this,
                    OrderCalenderActivity::class.java
                ).putExtra("mDate", getTomorrowDate("dd-MMM-yyyy")), animBundleFIO()
            )
        }
        navHelp.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, HelpActivity::class.java), animBundleFIO())
        }
        navReferEarn.setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, ReferEarnActivity::class.java), animBundleFIO())
        }
        navResolvedComplaint.setOnClickListener {
            closeDrawer()
            val intent = Intent(this, OpenComplaintsActivity::class.java)
            intent.putExtra("type", "1")
            startActivity(intent, animBundleFIO())
        }
        // Both the onboarded and leads entries open DirectSaleActivity. Only the viewType extra
        // differs, and it matches clickDirectSale and clickChannelSale respectively.
        navOnboardeds.setOnClickListener {
            closeDrawer()
            val intent = Intent(this, DirectSaleActivity::class.java)
            intent.putExtra("viewType", "OnBoards")
            startActivity(intent, animBundleFIO())
        }
        navLeads.setOnClickListener {
            closeDrawer()
            val intent = Intent(this, DirectSaleActivity::class.java)
            intent.putExtra("viewType", "Leads")
            startActivity(intent, animBundleFIO())
        }
        navManualRecharge.setOnClickListener {
            closeDrawer()
            startActivity(
                Intent(this, ManualRechargeHistoryActivity::class.java),
                animBundleFIO()
            )
        }
        // Tapping the header block opens the account screen, just like navAccount.
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        val hView: View = navigationView.getHeaderView(0)
        hView.findViewById<RelativeLayout>(R.id.view_container).setOnClickListener {
            closeDrawer()
            startActivity(Intent(this, MyAccountActivity::class.java), animBundleFIO())
        }

    }

    fun clickDeliveryTeam(view: View) {
        // Uses deliveryTeamIntent, so the group and division extras match the drawer's
        // delivery-agent item.
        startActivity(deliveryTeamIntent(), animBundleFIO())
    }

    // The delivery agents' group, as the Reports tab opens it.
    private fun deliveryTeamIntent() = Intent(this, DeliveryTeamActivity::class.java)
        .putExtra("groupTBSr", "778").putExtra("groupName", "Delivery Agent")
        .putExtra("divisionName", "Delivery Agent").putExtra("divisionSr", "4")

    fun clickDirectSale(view: View) {
        // Same destination and extra as the drawer's navOnboardeds item.
        val intent = Intent(this, DirectSaleActivity::class.java)
        intent.putExtra("viewType", "OnBoards")
        startActivity(intent, animBundleFIO())
    }

    fun clickChannelSale(view: View) {
        // Same destination and extra as the drawer's navLeads item.
        val intent = Intent(this, DirectSaleActivity::class.java)
        intent.putExtra("viewType", "Leads")
        startActivity(intent, animBundleFIO())
    }

    // Checks run in order: an open drawer is closed first; a visible Home tab finishes the
    // activity without unwinding the tab back stack; a visible Customers tab switches the bottom
    // navigation back to item 0; everything else, including the Reports tab, uses the default
    // action, which pops the previous tab transaction.
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("Home")
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else if (fragment is HomeFragment && fragment.isVisible) {
            finish()
        } else if (fragment is CustomerFragment && fragment.isVisible) {
            navigation.currentItem = 0
        } else if (fragment is CustomerFragment && fragment.isVisible) {
            navigation.currentItem = 0
        } else if (fragment is CustomerFragment && fragment.isVisible) {
            navigation.currentItem = 0
        } else super.onBackPressed()

    }

    // Runs only while no account name is stored. It fetches the connection with mToken, does
    // nothing if the view model returns null LiveData, and hands every emission to setAzureValues.
    // Once a non-empty name is stored, later calls from bindUI skip the fetch.
    private fun getAzureConnection() {
        if (AppPreference.getAzureAccountName(this) == null
            || AppPreference.getAzureAccountName(this) == ""
        ) {

            val azureConnection = mViewModel.getAzureConnection(mToken)
            if (azureConnection != null) {
                azureConnection.observe(this,
                    Observer { response ->

                        mViewModel.setAzureValues(response)

                    })
            }
        }
    }

    fun openDatePicker(view: View) {
    }

}
