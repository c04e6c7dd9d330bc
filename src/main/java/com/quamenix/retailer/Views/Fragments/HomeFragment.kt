/*
 * Drives the home tab from the locally stored user. Once that user record arrives with a non-blank
 * token, it asks the view model for app info and fetches item categories through the repository.
 * App info is written into AppPreference and mirrored into the host activity's wallet labels. The
 * banner request reads the group type stored there, so banners are chained after app info. Tapping
 * a banner or a category opens either ordering or the video player. mUser must be set before any
 * fetch method runs, because each of them reads it.
 */
package com.quamenix.retailer.Views.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamenix.retailer.Adapters.BannerListAdapter
import com.quamenix.retailer.Adapters.ItemCategoriesListAdapter
import com.quamenix.retailer.ApiClient.ApiRepository.ItemCategoryRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.MainActivityViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Activities.CheckNumberActivity
import com.quamenix.retailer.Views.Activities.PlaceOrder.PlaceOrderHomeActivity
import com.quamenix.retailer.Views.Activities.YoutubePlayerActivity
import com.quamenix.retailer.Views.Base.BaseFragment
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_home.view.*

/**
 * Home tab: refreshes the app info (balances and account flags), shows the banners and the item
 * categories.
 */
class HomeFragment : BaseFragment() {

    lateinit var mView: View
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: MainActivityViewModel
    lateinit var mUser: ApiResponseModels.Response

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        // AndroidViewModelFactory.create builds a new instance on every call, so these view models
        // are not shared with the activity and are rebuilt each time the view is created.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(MainActivityViewModel::class.java)
        // Must run before any of the view model's fetch calls below.
        mViewModel.init(requireActivity())

        mView.rvBanners.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        mView.rvCategories.layoutManager = GridLayoutManager(requireActivity(), 3)

        // Every emission that passes the token check runs both fetches again, so a later change to
        // the stored user refreshes the tab.
        mUserDbVM.mUserDetailDB!!.observe(viewLifecycleOwner, Observer { users ->
            if (users != null && !users.tokenKey.equals("", true)) {
                // Assigned before the fetches because they read the lateinit mUser, which would
                // throw if it were still unset.
                mUser = users
                getAppInfo()
                getItemCategory()
            }
        })
        return mView
    }

    override fun setUp(view: View) {

    }

    private fun getAppInfo() {
        // The token goes in twice, and the first entry of appApiuserLst supplies the party and
        // parent ids. An empty list or a null first entry throws here. If the call returns null,
        // the elvis branch below still loads the banners.
        mViewModel.getAppInfo(
            mUser.tokenKey,
            mUser.tokenKey,
            "",
            "AdPartnerPro",
            mUser.appApiuserLst[0]!!.partyAcTBSr,
            mUser.appApiuserLst[0]!!.parentID,
            false
        )?.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && !result.hasErrors) {
                val mActivity = requireActivity()
                if (!result.response.walletAmt.isNullOrEmpty()) {
                    // Both labels show the value read back from preferences, that is, the stored
                    // form after Utils.removeDot, not the raw response string.
                    AppPreference.setWalletBalance(mActivity, Utils.removeDot(result.response.walletAmt))
                    mActivity.txtWalletAmount.text = "₹ " + AppPreference.getWalletBalance(mActivity)
                    mActivity.txtWalletAmt.text = "₹ " + AppPreference.getWalletBalance(mActivity)
                }
                // Each balance is written only when the response carries it, so a missing or empty
                // field keeps the previously stored value.
                if (!result.response.usableBalance.isNullOrEmpty()) {
                    AppPreference.setUsableBalance(mActivity, Utils.removeDot(result.response.usableBalance))
                }
                if (!result.response.creditLimit.isNullOrEmpty()) {
                    AppPreference.setCreditLimit(mActivity, Utils.removeDot(result.response.creditLimit))
                }
                if (!result.response.reserveBalance.isNullOrEmpty()) {
                    AppPreference.setReverseBalance(mActivity, Utils.removeDot(result.response.reserveBalance))
                }
                if (result.response.groupType != null) {
                    AppPreference.setGroupTypeName(mActivity, result.response.groupType)
                }
                if (result.response.payMode != null) {
                    AppPreference.setPayMode(mActivity, result.response.payMode)
                }
                if (result.voipCallNo != null) {
                    AppPreference.setVerificationCallNumber(mActivity, result.voipCallNo)
                }
                // These three flags are written on every error-free answer, and a null message is
                // stored as an empty string.
                AppPreference.setDataAvailable(mActivity, result.response.isDataAvailable)
                AppPreference.setValidUser(mActivity, result.response.isValidUser)
                AppPreference.setValidUserMsg(mActivity, result.response.isValidUserMsg ?: "")
                // A user the server no longer accepts goes back to the login screen, which shows
                // the server's message.
                if (!result.response.isValidUser) {
                    val intent = Intent(mActivity, CheckNumberActivity::class.java)
                    intent.putExtra("ViewType", "Login")
                    intent.putExtra("Email", "")
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot
                    // return to the home screen.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            // Banners depend on the group type stored above, so they load once app info has answered.
            if (result != null) {
                // An answer flagged hasErrors still loads banners, using whatever group type was
                // stored earlier.
                getBannerList()
            }
        }) ?: getBannerList()
    }

    private fun getBannerList() {
        // The group type is read at call time from preferences, so it reflects the latest app info
        // that was stored.
        mViewModel.getBannerList(
            mUser.tokenKey, "1", "20", AppPreference.getGroupTypeName(requireActivity()), "0", "", false
        )?.observe(viewLifecycleOwner, Observer { result ->
            if (result != null && !result.hasErrors && result.response.objLst != null) {
                val mList = result.response.objLst
                // The click gives back a position, which is resolved against the same list handed
                // to the adapter.
                mView.rvBanners.adapter = BannerListAdapter(mList) { position ->
                    openBanner(mList[position])
                }
            }
        })
    }

    // A video banner plays in the YouTube screen; any other banner opens ordering for its items.
    private fun openBanner(mBanner: ApiResponseModels.BannerListReponse.Response.ObjLst) {
        if (mBanner.bannerType.equals("3", true)) {
            startActivity(
                Intent(requireActivity(), YoutubePlayerActivity::class.java)
                    .putExtra("webUrl", mBanner.youTubeUrl), animBundleFIO()
            )
        } else {
            // Ordering opens only if this answer has at least one item. The intent carries no
            // extras, and a failed or empty answer does nothing.
            mViewModel.getBannerToItemsList(mUser.tokenKey, "1", "20", mBanner.bannerSr, "0", "", true)
                ?.observe(viewLifecycleOwner, Observer { result ->
                    if (result != null && !result.hasErrors && result.response.objLst.size > 0) {
                        startActivity(Intent(requireActivity(), PlaceOrderHomeActivity::class.java), animBundleBTU())
                    }
                })
        }
    }

    private fun getItemCategory() {
        // Categories come straight from the repository rather than through mViewModel, again with
        // the token passed twice.
        ItemCategoryRepository().getInstance()
            .getItemCategory(requireActivity(), mUser.tokenKey, mUser.tokenKey)
            .observe(viewLifecycleOwner, Observer { result ->
                if (result != null && !result.hasErrors && result.response.objItemGroup != null) {
                    // The click lambda ignores which category was tapped and opens the same
                    // ordering screen every time.
                    mView.rvCategories.adapter = ItemCategoriesListAdapter(result.response.objItemGroup) {
                        startActivity(Intent(requireActivity(), PlaceOrderHomeActivity::class.java), animBundleBTU())
                    }
                }
            })
    }
}
