/*
 * Turns a Pay Now tap into one of two PlaceDemandOrderViewModel requests, chosen by the intent
 * type. Accept confirms the pending items in mAcceptList; any other type places a new order built
 * from every cart row plus the seller and buyer details. Taps are ignored until the stored user
 * has loaded. Success shows a toast, sets RESULT_OK and closes, which also closes MyCartActivity,
 * waiting on request 123. Errors re-enable the button and show the server message.
 */
package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.AddToCart
import com.quamenix.retailer.ApiClient.ApiResponseModels.CustomModelThree
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.PlaceDemandOrderViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.MyOrders.MyOrdersPersonalActivity
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_payment.*

/**
 * Pays for the cart from the wallet, placing the order (type "PlaceOrder"), or confirms the
 * pending items of an order (type "Accept", mAcceptList).
 */
class PaymentActivity : BaseActivity() {

    lateinit var mViewModel: PlaceDemandOrderViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mSqLite: AsSqlLite
    var mUser: ApiResponseModels.Response? = null
    // Kept as text from the amountToPay extra, defaulting to 0; placeOrder parses it as a double
    // to work out the tax amount.
    var mAmountToPay = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        mSqLite = AsSqlLite(this)
        txtPageTitle.text = getString(R.string.payment)
        imgBack.setOnClickListener { finish() }
        mAmountToPay = intent.getStringExtra("amountToPay") ?: "0"
        txtAmountToPay.text = "₹ " + Utils.removeDot(mAmountToPay)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PlaceDemandOrderViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        // Only a user with a non-empty token is kept, so Pay Now acts only after a signed-in
        // record has loaded.
        mUserDbVM.getMUserDetailDB()!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true)) {
                mUser = user
            }
        }
        clickPayNow.setOnClickListener {
            val user = mUser ?: return@setOnClickListener
            // Disabled for one second to absorb repeated taps; the error branches re-enable it as
            // soon as a response fails.
            clickPayNow.isEnabled = false
            clickPayNow.postDelayed({ clickPayNow.isEnabled = true }, 1000)
            if (intent.type == "Accept") {
                confirmOrder(user)
            } else {
                placeOrder(user)
            }
        }
    }

    private fun confirmOrder(user: ApiResponseModels.Response) {
        @Suppress("UNCHECKED_CAST")
        val mAcceptList = intent.getSerializableExtra("mAcceptList") as ArrayList<CustomModelThree>
        // The first appApiuserLst entry supplies the user ID, so that list must not be empty.
        mViewModel.getConfirmOrder(user.tokenKey, user.appApiuserLst[0]!!.userID, "1", mAcceptList)!!
            .observe(this) { response ->
                if (!response.hasErrors) {
                    showToast(getString(R.string.order_confirmed))
                    setResult(RESULT_OK)
                    finish()
                } else {
                    clickPayNow.isEnabled = true
                    showToast(response.errors)
                }
            }
    }

    // Reads every cart row into an AddToCart, passing the columns in the constructor's order, and
    // returns an empty list for a null cursor. A missing column throws and null text becomes
    // empty. A totalprice that isn't a number becomes 0.0; an empty total, for example, gives 0.0.
    private fun cartItems(): ArrayList<AddToCart> {
        val mList = ArrayList<AddToCart>()
        val c = mSqLite.getMyCartAllData() ?: return mList
        fun s(name: String): String = c.getString(c.getColumnIndexOrThrow(name)) ?: ""
        if (c.moveToFirst()) {
            do {
                mList.add(AddToCart(
                    s("Type"), s("ProductId"), s("Quantity"), s("price"), s("totalprice").toDoubleOrNull() ?: 0.0,
                    s("Discount"), s("startdate"), s("deliveriesCount"), s("repeatDay"), s("Imgurl"),
                    s("ProductName"), s("isSubscription"), s("unit"), s("skuNo"), s("itemTbSr"), s("deliveryDate"),
                    s("mrp"), s("sizeName"), s("packName"), s("packSize"), s("packQty"), s("demandQty"),
                    s("systemQty"), s("resalePrice"), s("orderMinQty"), s("minDeliveryDays"), s("saleVol")
                ))
            } while (c.moveToNext())
        }
        // Reached only when a cursor exists; the early return has nothing to close.
        c.close()
        return mList
    }

    private fun placeOrder(user: ApiResponseModels.Response) {
        val me = user.appApiuserLst[0]!!
        // Without seller details, an empty seller built from two empty strings is used, and the
        // request carries its fields.
        val seller = intent.getSerializableExtra("mSellerDetails") as MerchantListResponse.Response.ObjLst?
            ?: MerchantListResponse.Response.ObjLst("", "")
        // The serials default to 0 when the screen starts without them. The extra names match
        // those PlaceOrderHomeActivity.sellerExtras puts, including the spelling mSellerGrouSr.
        val sellerGroupSr = intent.getStringExtra("mSellerGrouSr") ?: "0"
        val sellerDivisionSr = intent.getStringExtra("mSellerDivisionSr") ?: "0"
        val sellerPartySr = intent.getStringExtra("mSellerPartySr") ?: "0"
        // The intent's flag wins; the stored preference is used only when the extra is missing.
        val isDirectConsumer = intent.getStringExtra("isDirectConsumer") ?: AppPreference.getDirectConsumer(this)
        // The percentage is the preference PlaceOrderHomeActivity saves from the item-list
        // response; a missing or non-numeric value counts as 0.
        val tcsPercent = AppPreference.getPlaceOrderTcsPercentage(this).toDoubleOrNull() ?: 0.0
        // Tax on the full amount: amountToPay 1000 with a percentage of 5 gives 1000 × 5 / 100 =
        // 50.0. mAmountToPay must parse as a double or this throws.
        val tcsAmt = mAmountToPay.toDouble() * tcsPercent / 100
        // Arguments are positional, with today's date in dd-MMM-yyyy, the cart rows, then the
        // seller fields followed by the buyer fields. Their order has to match the view model's
        // parameters.
        mViewModel.getPlaceDemandOrder(
            user.tokenKey, me.loginKey, Utils.getCurrentDate("dd-MMM-yyyy"), mAmountToPay, cartItems(),
            me.accuracy, me.lati, me.longti, me.partyAcTBSr, "0", sellerPartySr, "0",
            seller.partyAcName, seller.partyGroupName, seller.divisionName, seller.partyAddress, "",
            seller.groupType, "", "", "", seller.partyAddress, seller.partyLocation, seller.partyCity,
            seller.partyState, seller.partyCountry, seller.mobile, seller.emailID, seller.partyPinCode,
            seller.aliasName,
            me.partyAcName, "", me.divisionName, me.aliasID, me.partyAddress, me.stateCode, "", "", "",
            me.partyAddress, me.partyLocation, me.partyCity, me.partyState, me.partyCountry,
            me.customerMobile, me.customerEmail, me.partyPinCode, me.aliasName,
            sellerDivisionSr, sellerGroupSr, isDirectConsumer, me.divisionTBSr, me.partyAcTBSr,
            seller.aliasName ?: "", sellerGroupSr, sellerDivisionSr, me.divisionTBSr, "", me.userID,
            me.customerName, me.aliasID, me.designationName, me.customerMobile, Utils.removeDot(tcsAmt)
        )!!.observe(this) { response ->
            if (!response.hasErrors) {
                mSqLite.deleteMyCartAll
                showToast(getString(R.string.order_placed_successfully))
                // Opens the personal orders list with mBillType 3 and an empty date before
                // closing, so the user lands on the orders rather than on the cart.
                val orders = Intent(this, MyOrdersPersonalActivity::class.java)
                orders.putExtra("userID", me.userID)
                orders.putExtra("mBillType", "3")
                orders.putExtra("mDate", "")
                startActivity(orders)
                // RESULT_OK lets MyCartActivity, which started this screen with request 123, close
                // as well.
                setResult(RESULT_OK)
                finish()
            } else {
                clickPayNow.isEnabled = true
                showToast(response.errors)
            }
        }
    }
}
