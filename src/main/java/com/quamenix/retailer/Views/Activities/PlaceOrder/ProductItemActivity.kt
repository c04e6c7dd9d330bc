/*
 * Lists one group's items from ProductItemViewModel and keeps the local cart in step with the
 * quantity chosen on each row. Each change either writes a cart row through addValueInDb or
 * removes one through checkOnlineOffline. GetProductValue reads each row's displayed quantity back
 * from the cart, and the footer is refreshed after row actions. The seller division and
 * direct-consumer flag from the intent are stored with every cart row. All intent extras are
 * forwarded when the cart opens, so the seller details reach payment.
 */
package com.quamenix.retailer.Views.Activities.PlaceOrder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.ProductItemsAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.ItemListResponse.Response.ObjItemLst
import com.quamenix.retailer.R
import com.quamenix.retailer.SqLite.AsSqlLite
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.ProductItemViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_product_item.*

/**
 * The items of one group with their prices; the quantities chosen go into the cart (MyCartTb).
 */
class ProductItemActivity : BaseActivity() {

    lateinit var mViewModel: ProductItemViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mSqLite: AsSqlLite
    lateinit var mAdapter: ProductItemsAdapter
    // Defaults to 0 when the caller passed no seller division; it is written into every cart row.
    var mSellerDivisionSr = "0"
    var mIsDirectConsumer = "0"
    // Guards the item request, so repeated emissions of the user record don't load the list again.
    var isLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_item)
        mSqLite = AsSqlLite(this)
        mSellerDivisionSr = intent.getStringExtra("mSellerDivisionSr") ?: "0"
        mIsDirectConsumer = intent.getStringExtra("isDirectConsumer") ?: "0"
        val groupSr = intent.getStringExtra("groupSr") ?: "0"
        txtPageTitle.text = intent.getStringExtra("groupName")
        imgBack.setOnClickListener { finish() }
        clickViewCart.setOnClickListener {
            if (mSqLite.isCartHaveItem()) {
                val cart = Intent(this, MyCartActivity::class.java)
                // Forwards every extra received, including the seller extras from
                // PlaceOrderHomeActivity, so MyCartActivity can pass them on to payment.
                cart.putExtras(intent)
                startActivity(cart, animBundleFIO())
            } else {
                showToast(getString(R.string.your_cart_is_empty))
            }
        }
        // The constructor callback does nothing. Footer updates go through the onClickView
        // listener set next, which refreshes the count and total on any row action, whatever its
        // type.
        mAdapter = ProductItemsAdapter(this, ArrayList()) {}
        mAdapter.setOnClickListener(object : ProductItemsAdapter.onClickView {
            override fun onClickView(position: Int, type: String) {
                setCartFooter()
            }
        })
        rvProductList.layoutManager = LinearLayoutManager(this)
        rvProductList.adapter = mAdapter

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(ProductItemViewModel::class.java)
        mViewModel.init(this)
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.getMUserDetailDB()!!.observe(this) { user ->
            if (user != null && !user.tokenKey.equals("", true) && !isLoaded) {
                isLoaded = true
                val me = user.appApiuserLst[0]!!
                mViewModel.getItemList(user.tokenKey, me.loginKey, groupSr, "", "", me.partyAcTBSr)!!
                    .observe(this) { response ->
                        if (!response.hasErrors && response.response.objItemLst != null) {
                            mAdapter.addList(ArrayList(response.response.objItemLst))
                        }
                        // Shown when the adapter is still empty after a response, which covers
                        // both an error and an empty list.
                        txtEmptyView.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setCartFooter()
        // Rebinds the rows on return, for example from the cart, so each row reads its quantity
        // from the cart table again.
        if (::mAdapter.isInitialized) mAdapter.notifyDataSetChanged()
    }

    /** Shows the item's cart quantity with the plus-minus controls, or the add button when it isn't in the cart. */
    fun GetProductValue(txtItemValue: TextView, itemTbSr: String, txtDeliverOnce: View, txtAddValue: View, lytPlusMinus: View) {
        var qty = ""
        val cursor = mSqLite.getQty(itemTbSr)
        if (cursor != null && cursor.moveToFirst()) {
            // Reads column 1 of the first row for this item. With no row, qty stays empty and the
            // add-button branch is taken.
            qty = Utils.removeDotQty(cursor.getString(1))
        }
        cursor?.close()
        // A quantity of 0 counts as not in the cart, and non-empty text must parse as an integer
        // or toInt throws.
        if (qty.isNotEmpty() && qty.toInt() > 0) {
            txtItemValue.text = qty
            txtAddValue.visibility = View.GONE
            lytPlusMinus.visibility = View.VISIBLE
            txtDeliverOnce.visibility = View.VISIBLE
        } else {
            // Reset to 1 so that the first add starts from one unit.
            txtItemValue.text = "1"
            txtAddValue.visibility = View.VISIBLE
            lytPlusMinus.visibility = View.GONE
            txtDeliverOnce.visibility = View.GONE
        }
    }

    /** Decrease at quantity 1: the item leaves the cart. */
    fun checkOnlineOffline(mItem: ObjItemLst, txtAddValue: View, lytPlusMinus: View, txtDeliverOnce: View, txtItemValue: TextView) {
        // Deletes by itemTbSr, the same key GetProductValue looks up.
        mSqLite.getDeleteMyCartRow(mItem.itemTbSr)
        txtItemValue.text = "1"
        txtAddValue.visibility = View.VISIBLE
        lytPlusMinus.visibility = View.GONE
        txtDeliverOnce.visibility = View.GONE
    }

    fun deceaseProductItem(mItem: ObjItemLst, qty: Int) {
        // The quantity passed in is the item's new total, not a step, and it is written as given;
        // addToCartAndUpdate below does the same.
        addValueInDb(mItem, qty)
    }

    fun addToCartAndUpdate(mItem: ObjItemLst, qty: Int) {
        addValueInDb(mItem, qty)
    }

    fun addValueInDb(mItem: ObjItemLst, qty: Int = 1) {
        // salePrice must parse as a double. For example, salePrice 25.5 with qty 4 stores a total
        // of 102.0, as text.
        val total = mItem.salePrice.toDouble() * qty
        // Tomorrow's date is passed twice, in both date positions of the insert, in the same
        // dd-MMM-yyyy format PaymentActivity uses for the order date.
        val deliveryDate = Utils.getTomorrowDate("dd-MMM-yyyy")
        // The literals Online, 0, 1 and an empty string are written for every item; the last two
        // arguments carry the seller division and direct-consumer flag taken from the intent.
        mSqLite.insertInMyCart(
            "Online", mItem.productId, qty.toString(), mItem.salePrice, total.toString(), "0",
            deliveryDate, "1", "", mItem.imgUrl, mItem.itemName, mItem.isSubscribe, mItem.unit,
            mItem.skuNo, mItem.itemTbSr, deliveryDate, mItem.mrp, mItem.sizeName, mItem.packName,
            mItem.packSize, mItem.packQty, mItem.demandQty, mItem.systemQty, mItem.resalePrice,
            mItem.minOrderQty, mItem.minDeliveryDays, mItem.saleVol, mSellerDivisionSr, mIsDirectConsumer
        )
        setCartFooter()
    }

    // Same footer logic as PlaceOrderHomeActivity: the count from column 1, or 0 when there is no
    // row, and the total from the cart sum.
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
