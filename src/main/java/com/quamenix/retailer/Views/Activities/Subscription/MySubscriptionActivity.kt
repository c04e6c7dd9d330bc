/*
 * Shows the user's subscriptions in an active tab and a non-active tab, and sends each row's
 * action to another screen or to an API call. When the stored user record emits a non-empty token,
 * it is saved in mUserDb and initListApi fetches the list into mItemList. setList then splits that
 * list by status and rebuilds the adapter for the chosen tab. Every child screen is started with
 * request code 105, and a returned "Status" of "done" fetches the list again and highlights the
 * active tab.
 */
package com.quamenix.retailer.Views.Activities.Subscription

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.MySubscriptionListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels.MySubscriptionResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MySubscriptionViewModel
import com.quamenix.retailer.ViewModel.UpdateMySubscriptionViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import kotlinx.android.synthetic.main.activity_my_subscription.*

class MySubscriptionActivity : BaseActivity() {

    lateinit var mAdapter: MySubscriptionListAdapter
    // Set only in the onCreate observer, and only from a record with a non-empty token;
    // initListApi reads its token and the login key of the first API user.
    lateinit var mUserDb: Response
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MySubscriptionViewModel
    lateinit var mUpdateViewModel: UpdateMySubscriptionViewModel
    // Whole list from the latest fetch, which both tabs are cut from; every fetch replaces it with
    // a new empty list before the response arrives.
    lateinit var mItemList: ArrayList<MySubscriptionResponse.Response.ObjLst>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscription)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = getString(R.string.my_subscription)

        // Each view model comes straight from the factory's create call, so each onCreate makes
        // new instances rather than sharing one through a provider.
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(MySubscriptionViewModel::class.java)
        mViewModel.init(this)
        mUpdateViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(UpdateMySubscriptionViewModel::class.java)
        mUpdateViewModel.init(this)

        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        // This observer is never removed, so every later emission with a non-empty token starts
        // another list fetch; emissions with an empty token are skipped.
        mUserDetailDB.observe(this, { response ->
            if (!response.tokenKey.equals("", true)) {
                mUserDb = response
                initListApi()
            }

        })

        // Retry runs the whole fetch again, which also updates the connected and no-internet
        // layouts.
        txtClickRetryApi.setOnClickListener {
            initListApi()
        }

    }

    // Only switches layouts based on the connection state at this moment; initListApi still sends
    // its request afterwards.
    private fun showNoInternet() {
        if (Utils.isConnected(this)) {
            lytNetworkConnected.visibility = View.VISIBLE
            lytNoInternet.visibility = View.GONE
        } else {
            lytNetworkConnected.visibility = View.GONE
            lytNoInternet.visibility = View.VISIBLE
        }
    }

    // type 1 shows the active items and any other value shows the non-active ones. An item whose
    // status is "2", ignoring case, is non-active and all others are active, so statuses 1, 2 and
    // 3 give "Active (2)" and "Non Active (1)". Both tab counts are refreshed on every call.
    private fun setList(type: Int) {
        val dataList: ArrayList<MySubscriptionResponse.Response.ObjLst> = arrayListOf()
        val oldDataList: ArrayList<MySubscriptionResponse.Response.ObjLst> = arrayListOf()
        val selectedList: ArrayList<MySubscriptionResponse.Response.ObjLst> = arrayListOf()

        for (i in 0 until mItemList.size) {
            if (mItemList[i].status.equals("2", true)) {
                oldDataList.add(mItemList[i])
            }else{
                dataList.add(mItemList[i])
            }
        }
        txtActive.text = "Active (" + dataList.size + ")"
        txtNonActive.text = "Non Active (" + oldDataList.size + ")"
        if (type == 1) {
            selectedList.addAll(dataList)
        } else {
            selectedList.addAll(oldDataList)
        }

        // Each call makes a new layout manager and adapter. The click listener captures
        // selectedList, so pos indexes the list of the tab currently shown.
        rvMySubscription.layoutManager = LinearLayoutManager(this)
        mAdapter = MySubscriptionListAdapter(selectedList)
        rvMySubscription.adapter = mAdapter
        mAdapter.setOnClickListener(object : MySubscriptionListAdapter.onClickView {
            override fun onClickView(pos: Int, type: String) {
                // "Modify" and "Cancel" open a choice dialog first, "Pause" and "Re-Subscribe"
                // open their screens directly, "Resume" calls the API, and "Product" does nothing.
                when (type) {
                    "Modify" -> alertModifyDialog(selectedList[pos])
                    "Pause" -> {
                        val i = Intent(this@MySubscriptionActivity, PauseSubscriptionActivity::class.java)
                        i.putExtra("dataModel", selectedList[pos] as java.io.Serializable)
                        startActivityForResult(i, 105, animBundleFIO())
                    }
                    "Resume" -> initResumeApi(selectedList[pos])
                    "Cancel" -> alertDeleteDialog(selectedList[pos])
                    "Product" -> {}
                    "Re-Subscribe" -> {
                        initToReSubscribe(selectedList[pos])
                    }
                }
            }

        })
    }

    // The item goes in the "itemModel" extra rather than "dataModel"; its result comes back under
    // the shared code 105.
    fun initToReSubscribe(mData: MySubscriptionResponse.Response.ObjLst) {
        val resubscribeIntent = Intent(this, ReSubscribeActivity::class.java)
        resubscribeIntent.putExtra("itemModel", mData as java.io.Serializable)
        startActivityForResult(resubscribeIntent, 105, animBundleFIO())
    }

    // Observes the user record again to read current credentials. The observer removes itself at
    // the first non-empty token, so each click sends one resume request, with the literal "4"
    // passed as given. On success the whole list is fetched again.
    private fun initResumeApi(mData: MySubscriptionResponse.Response.ObjLst) {
        val mUserDetailDB = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, object : Observer<Response> {
            override fun onChanged(response: Response) {
                if (!response.tokenKey.equals("", true)) {
                    mUserDetailDB.removeObserver(this)
                    mUpdateViewModel.getResumeSubscription(
                        response.tokenKey, response.appApiuserLst[0]!!.loginKey, mData.subscriptionTBSr, "4"
                    )!!.observe(this@MySubscriptionActivity, Observer {
                        if (!it.hasErrors) {
                            showToast("Resume Successfully!")
                            initListApi()
                        } else {
                            showToast("Something went wrong. Please try again..")
                        }
                    })
                }
            }
        })
    }

    // Because mItemList is cleared first, an error or empty response leaves it empty and skips
    // setList, so the adapter from the earlier call stays on screen. The six "0" arguments are
    // passed unchanged.
    private fun initListApi() {
        showNoInternet()
        mItemList = arrayListOf()
        mViewModel.getSubscriptionList(mUserDb.tokenKey, mUserDb.appApiuserLst[0]!!.loginKey,
            "0", "0", "0", "0", "0", "0")!!.observe(this, Observer {
            if (!it.hasErrors) {
                if (it.response.objLst != null && it.response.objLst.size > 0) {
                    mItemList.addAll(it.response.objLst)
                    // Every successful fetch redraws the active items, whichever tab was selected
                    // before.
                    setList(1)
                }
            }
        })
    }

    // Lets the user pick between cancel and pause. Each choice closes the dialog and opens its
    // screen with the item as "dataModel" under code 105.
    private fun alertDeleteDialog(mItem: MySubscriptionResponse.Response.ObjLst) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_holiday_mode_view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()

        val btnDelete: ElasticButton = dialog.findViewById(R.id.btnDelete)
        val btnPause: ElasticButton = dialog.findViewById(R.id.btnPause)

        btnDelete.setOnClickListener {
            dialog.dismiss()
            val i = Intent(this, CancelSubscriptionActivity::class.java)
            i.putExtra("dataModel", mItem as java.io.Serializable)
            startActivityForResult(i, 105, animBundleFIO())
        }

        btnPause.setOnClickListener {
            dialog.dismiss()
            val i = Intent(this, PauseSubscriptionActivity::class.java)
            i.putExtra("dataModel", mItem as java.io.Serializable)
            startActivityForResult(i, 105, animBundleFIO())
        }
    }

    // Lets the user pick a temporary change or a permanent update, in the same way as the cancel
    // dialog.
    private fun alertModifyDialog(mItem: MySubscriptionResponse.Response.ObjLst) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_modify_subscription_view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()

        val btnModifyTemp: ElasticButton = dialog.findViewById(R.id.btnModifyTemp)
        val btnUpdatePerman: ElasticButton = dialog.findViewById(R.id.btnUpdatePerman)

        btnModifyTemp.setOnClickListener {
            dialog.dismiss()
            val i = Intent(this, ModifySubscriptionActivity::class.java)
            i.putExtra("dataModel", mItem as java.io.Serializable)
            startActivityForResult(i, 105, animBundleFIO())
        }

        btnUpdatePerman.setOnClickListener {
            dialog.dismiss()
            val i = Intent(this, UpdateSubscriptionActivity::class.java)
            i.putExtra("dataModel", mItem as java.io.Serializable)
            startActivityForResult(i, 105, animBundleFIO())
        }
    }

    // Only code 105 with a "Status" extra equal to "done", ignoring case, refreshes the list. A
    // return with no data does nothing. The Active highlight is set here because the fetch ends by
    // showing active items.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            if (data != null) {
                if (data.getStringExtra("Status").equals("done", true)) {
                    initListApi()
                    txtActive.background = resources.getDrawable(R.drawable.rounded_corner_red_5dp)
                    txtNonActive.setBackgroundColor(resources.getColor(android.R.color.transparent))
                }
            }
        }
    }

    // Redraws from the already fetched mItemList without a new request, so the counts and rows
    // match the last fetch.
    fun clickNonActive(view: View) {
        txtNonActive.background = resources.getDrawable(R.drawable.rounded_corner_red_5dp)
        txtActive.setBackgroundColor(resources.getColor(android.R.color.transparent))
        setList(2)
    }

    // Works like clickNonActive with the other tab, but here the list is rebuilt before the
    // highlight changes.
    fun clickActive(view: View) {
        setList(1)
        txtActive.background = resources.getDrawable(R.drawable.rounded_corner_red_5dp)
        txtNonActive.setBackgroundColor(resources.getColor(android.R.color.transparent))
    }

}
