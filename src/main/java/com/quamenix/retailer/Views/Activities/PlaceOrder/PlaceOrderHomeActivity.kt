/*
 * Walks the user through choosing a seller and then an item group to order from. The first stored
 * user with a non-empty token triggers the seller list. Picking a seller, or having only one,
 * requests that seller's item groups, saves the tax percentage PaymentActivity later reads and
 * fills the grid. Opening a group or the cart passes the chosen seller through sellerExtras, and
 * these extras travel on to ProductItemActivity, MyCartActivity and PaymentActivity. The footer
 * reads the item count and total from the local cart each time the screen resumes.
 */
package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.ItemCategoriesListAdapter
import com.quamenix.retailer.Adapters.SelectSellerRadioListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.ItemCategoryResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.PlaceOrderHomeViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_place_order_home.*
import java.io.Serializable

/**
 * Place order: the seller to order from, then its item groups; a group opens its items, the
 * footer the cart.
 */
class PlaceOrderHomeActivity : BaseActivity() {

    lateinit var mViewModel: PlaceOrderHomeViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mSqLite: AsSqlLite
    lateinit var mSellerAdapter: SelectSellerRadioListAdapter
    lateinit var mCategoryAdapter: ItemCategoriesListAdapter
    /**
     * Set once, from the first valid user record; getSellerList runs only when it is first set.
     */
    var mUser: ApiResponseModels.Response? = null
    /**
     * The seller picked last. It stays null until a pick, and in that case the extras carry an
     * empty seller.
     */
    var mSeller: MerchantListResponse.Response.ObjLst? = null
    /**
     * Read from the preference at start, then passed to the item request and to every screen
     * opened from here.
     */
    var mIsDirectConsumer = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_order_home)
        txtPageTitle.text = getString(R.string.place_order)
        imgBack.setOnClickListener { finish() }
        mSqLite = AsSqlLite(this)
        mIsDirectConsumer = AppPreference.getDirectConsumer(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PlaceOrderHomeViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)

        // The callback looks the seller up by position in the adapter's current list.
        mSellerAdapter = SelectSellerRadioListAdapter(ArrayList()) { position ->
            selectSeller(mSellerAdapter.mList[position])
        }
        rvSellerList.layoutManager = LinearLayoutManager(this)
        rvSellerList.adapter = mSellerAdapter
        mCategoryAdapter = ItemCategoriesListAdapter(ArrayList()) { position ->
            openCategory(mCategoryAdapter.mList[position])
        }
        rvCategoryList.layoutManager = GridLayoutManager(this, 2)
        rvCategoryList.adapter = mCategoryAdapter
        clickViewCart.setOnClickListener { openCart() }

        mUserDbVM.getMUserDetailDB()!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true) && mUser == null) {
                mUser = user
                getSellerList(user)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setCartFooter()
    }

    private fun getSellerList(user: ApiResponseModels.Response) {
        val me = user.appApiuserLst[0]!!
        // Uses the first appApiuserLst entry for the user ID and party serial; the literal
        // arguments are passed as they are.
        mViewModel.getMySellerMerchantList(user.tokenKey, me.userID, "1", "50", "1", "0", me.partyAcTBSr, true)!!
            .observe(this) { response ->
                if (!response.hasErrors && response.response.objLst != null && response.response.objLst.size > 0) {
                    mSellerAdapter.addList(ArrayList(response.response.objLst))
                    // With exactly one seller, it is marked selected and its groups load at once
                    // with no tap; with two or more, the screen waits for a choice.
                    if (response.response.objLst.size == 1) {
                        mSellerAdapter.mSelected = 0
                        selectSeller(mSellerAdapter.mList[0])
                    }
                } else {
                    // An error, a null list and an empty list all show the no-seller message.
                    txtEmptyView.visibility = View.VISIBLE
                    txtEmptyView.text = getString(R.string.no_seller_found)
                }
            }
    }

    private fun selectSeller(seller: MerchantListResponse.Response.ObjLst) {
        // Recorded before the user check. A pick made before the user has loaded still travels in
        // the extras, but no groups are requested for it.
        mSeller = seller
        val user = mUser ?: return
        val me = user.appApiuserLst[0]!!
        mViewModel.getItemListNew(
            user.tokenKey, me.loginKey, "0", "", "", me.partyAcTBSr, "0",
            seller.groupTBSr ?: "0", mIsDirectConsumer, seller.divisionTBSr ?: "0"
        )!!.observe(this) { response ->
            if (mSeller !== seller) return@observe
            if (!response.hasErrors && response.response.objItemGroup != null) {
                // Only a non-null, non-empty percentage replaces the stored one; otherwise the
                // previously stored value stays.
                if (response.response.tcsPercent != null && response.response.tcsPercent != "") {
                    AppPreference.setPlaceOrderTcsPercentage(this, response.response.tcsPercent)
                }
                // Each group is copied into the category model the grid adapter takes, keeping its
                // name, serial and image.
                val groups = ArrayList<ItemCategoryResponse.Response.ObjItemGroup>()
                for (group in response.response.objItemGroup) {
                    groups.add(ItemCategoryResponse.Response.ObjItemGroup(group.groupName, group.groupSr, group.imgUrl))
                }
                // The old groups are cleared before the new ones are added, so switching sellers
                // replaces the grid.
                mCategoryAdapter.mList.clear()
                mCategoryAdapter.addList(groups)
                mCategoryAdapter.notifyDataSetChanged()
                txtEmptyView.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
                txtEmptyView.text = getString(R.string.no_product_found)
            } else {
                showToast(response.errors)
            }
        }
    }

    private fun sellerExtras(intent: Intent) {
        // Every screen opened from here gets the same five extras; without a pick, an empty seller
        // and serials of 0 are sent.
        val seller = mSeller ?: MerchantListResponse.Response.ObjLst("", "")
        intent.putExtra("mSellerDetails", seller as Serializable)
        // The key is spelled mSellerGrouSr, which is the name PaymentActivity reads.
        intent.putExtra("mSellerGrouSr", seller.groupTBSr ?: "0")
        intent.putExtra("mSellerDivisionSr", seller.divisionTBSr ?: "0")
        intent.putExtra("mSellerPartySr", seller.partySr ?: "0")
        intent.putExtra("isDirectConsumer", mIsDirectConsumer)
    }

    private fun openCategory(group: ItemCategoryResponse.Response.ObjItemGroup) {
        val intent = Intent(this, ProductItemActivity::class.java)
        intent.putExtra("groupSr", group.groupSr)
        intent.putExtra("groupName", group.groupName)
        sellerExtras(intent)
        startActivity(intent, animBundleFIO())
    }

    private fun openCart() {
        // Checked against the database, so an empty cart shows a toast instead of opening.
        if (!mSqLite.isCartHaveItem()) {
            showToast(getString(R.string.your_cart_is_empty))
            return
        }
        val intent = Intent(this, MyCartActivity::class.java)
        sellerExtras(intent)
        startActivity(intent, animBundleFIO())
    }

    /**
     * The count comes from column 1 of the first row of SumAmountTotalItemCart, or 0 when there is
     * no row; the total is fetched separately through SumAmountCart.
     */
    fun setCartFooter() {
        val cursor = mSqLite.SumAmountTotalItemCart()
        var count = 0
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(1)
        }
        cursor?.close()
        txtCartCount.text = getString(R.string.cart_items, count)
        txtCartTotal.text = "₹ " + Utils.removeDot(mSqLite.SumAmountCart())
    }
}
