/*
 * Shows one lead that arrives as a serialized list row, then refreshes its party, contacts and
 * location from the server, and offers stage updates, timeline, orders, check-in and drop. Each
 * action first gets the stored user through withUser, which observes the Room LiveData once and
 * then detaches, then calls an AddMerchantViewModel request and observes its result. Check-in and
 * drop take three steps: fetch a list, let the user pick one item in rvPurposes through pickOne,
 * then read the last device location through withLocation and submit. A successful change calls
 * setResult(111) and reloads the timeline, so the screen that opened this one can refresh.
 */
package com.quamenix.retailer.Views.Activities.AddLead

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamenix.retailer.Adapters.LeadContactsListAdapter
import com.quamenix.retailer.Adapters.MerchantOrderListAdapter
import com.quamenix.retailer.Adapters.SelectPurposeCustomListAdapter
import com.quamenix.retailer.Adapters.TimelineListAdapter
import com.quamenix.retailer.Adapters.UpdateCrmStagesListAdapter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.ApiResponseModels.CrmStageResponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.LeadLocationReponse
import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.AddMerchantViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.Views.Base.BaseActivity
import com.google.android.gms.location.LocationServices
import kotlinx.android.synthetic.main.activity_lead_details.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LeadDetailsActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: VisitReportViewModel
    lateinit var mMerchantVM: AddMerchantViewModel
    lateinit var mModel: MerchantListResponse.Response.ObjLst
    var mLeadLocationModel: LeadLocationReponse.Response? = null
    var viewType = ""
    var mGroupName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_details)
        imgBack.setOnClickListener { finish() }

        // The cast is unchecked, so the starting Intent must carry an ObjLst under "mModel" or
        // onCreate throws.
        mModel = intent.getSerializableExtra("mModel") as MerchantListResponse.Response.ObjLst
        viewType = intent.getStringExtra("viewType") ?: ""
        mGroupName = intent.getStringExtra("mGroupName") ?: ""

        txtPageTitle.text = "Lead Details"
        txtLeadStatus.text = if (mModel.strLeadStatus.isNullOrEmpty()) "--" else mModel.strLeadStatus
        txtStageName.text = if (mModel.stageName.isNullOrEmpty()) "--" else mModel.stageName
        // A group name passed as an extra takes priority over the row's own partyGroupName.
        txtGroupName.text = if (mGroupName.isNotEmpty()) mGroupName else mModel.partyGroupName ?: ""
        // This first pass uses the list row's data; getLeadDetails later overwrites these views
        // with the server copy and adds partyLocation to the address.
        bindParty(mModel.erpName, mModel.personName, mModel.mobile,
            listOf(mModel.partyAddress, mModel.partyCity, mModel.partyPinCode))

        // create() is called on the factory directly, so each view model is a new instance kept
        // only in this activity's fields, not in its ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(VisitReportViewModel::class.java)
        // The view models take this activity as their context, and they need it before any
        // request.
        mViewModel.init(this)
        mMerchantVM = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mMerchantVM.init(this)
        // A leadStatus of "1" shows assign-area and orders, "0" shows drop, and any other value
        // hides all three buttons.
        btnAssignArea.visibility = if (mModel.leadStatus == "1") View.VISIBLE else View.GONE
        btnOrders.visibility = btnAssignArea.visibility
        btnDropLead.visibility = if (mModel.leadStatus == "0") View.VISIBLE else View.GONE
        getLeadDetails()
    }

    /**
     * Opens the contact list with the lead and the last loaded detail, which is null until
     * getLeadDetails answers; request 102 makes onActivityResult reload the details.
     */
    fun clickContacts(view: View) {
        val intent = Intent(this, ContactsListActivity::class.java)
        intent.putExtra("mModel", mModel)
        intent.putExtra("viewType", viewType)
        intent.putExtra("mLeadLocationModel", mLeadLocationModel)
        startActivityForResult(intent, 102, animBundleFIO())
    }

    fun clickUpdateLocation(view: View) {
        val intent = Intent(this, AddLocationActivity::class.java)
        // Uses the same party key rule as partySr().
        intent.putExtra("mPartySr", mModel.partyAcTBSr.ifEmpty { mModel.partySr ?: "" })
        startActivityForResult(intent, 102, animBundleFIO())
    }

    fun clickAssignArea(view: View) {
        val intent = Intent(this, SocietyAssignToPartyActivity::class.java)
        intent.putExtra("partySr", mModel.partyAcTBSr.ifEmpty { mModel.partySr ?: "" })
        intent.putExtra("mGroupTBSr", mModel.groupTBSr ?: "")
        intent.putExtra("allocationTbSr", mModel.allocationTBSr ?: "")
        // onActivityResult does not match request 123 by its request code; it reloads only when
        // the child returns result code 123.
        startActivityForResult(intent, 123, animBundleFIO())
    }

    fun clickUpdateStage(view: View) {
        withUser { user ->
            mMerchantVM.initCrmStages(user.tokenKey, user.appApiuserLst[0].userID)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                val stages = it.response.objStageLst
                val adapter = UpdateCrmStagesListAdapter(stages) { pos -> updateStage(user, it.response.sr, stages[pos]) }
                rvStages.layoutManager = LinearLayoutManager(this)
                rvStages.adapter = adapter
                adapter.selectedItem(mModel.crmTemplateStagesTBSr ?: "")
            }
        }
    }

    /**
     * Sends the chosen stage with its probability and rating. On success it also stores the stage
     * sr in the local model, so the stage list preselects the new stage next time, updates the
     * label, sets result 111 and reloads the timeline.
     */
    private fun updateStage(user: ApiResponseModels.Response, templateSr: String, stage: CrmStageResponse.Response.ObjStageLst) {
        mMerchantVM.initUpdateLeadStages(user.tokenKey, user.appApiuserLst[0].userID, stage.probabilityPercentage, "", partySr(),
            templateSr, stage.sr, mModel.dealValue ?: "", "", "", "", stage.stageName, stage.stageRating.toString())?.observe(this) {
            if (it.hasErrors) {
                showToast(it.errors)
                return@observe
            }
            showToast(it.response.toString())
            mModel.crmTemplateStagesTBSr = stage.sr
            txtStageName.text = stage.stageName
            setResult(111)
            // clickTimeline takes a View only so it can be bound to a click, and any view can be
            // passed.
            clickTimeline(txtStageName)
        }
    }

    fun clickTimeline(view: View) {
        withUser { user ->
            mMerchantVM.initTimeline(user.tokenKey, user.appApiuserLst[0].userID, partySr(), "", "1", "50")?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                rvTimeline.layoutManager = LinearLayoutManager(this)
                rvTimeline.adapter = TimelineListAdapter(it.response.objLst) {}
            }
        }
    }

    fun clickOrders(view: View) {
        withUser { user ->
            mMerchantVM.getMerchantPartyOrders(true, user.tokenKey, "1", "50", "", "", "", partySr(), "", "")?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                rvOrders.layoutManager = LinearLayoutManager(this)
                rvOrders.adapter = MerchantOrderListAdapter(it.response.objLst) {}
            }
        }
    }

    /** Checks in at the lead with a purpose picked from the list (SelectPurposeCustomListAdapter), from the last fix. */
    fun clickCheckIn(view: View) {
        withUser { user ->
            mMerchantVM.getLeadCheckInPurposeList(user.tokenKey, "1", "50", "", true)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                // Each purpose is wrapped in a CustomModel so pickOne can show it; the picked
                // item's id and name go into the check-in request.
                pickOne(it.response.objLst.map { p -> ApiResponseModels.CustomModel(p.purpose, p.erpID, false) }) { picked ->
                    withLocation { lat, long, accuracy ->
                        mMerchantVM.getCheckInLead(user.tokenKey, user.appApiuserLst[0].userID, "", partySr(), user.appApiuserLst[0].partyAcTBSr,
                            lat, long, accuracy, picked.itemId, picked.mItemName, "0")?.observe(this) { answer -> actionDone(answer) }
                    }
                }
            }
        }
    }

    /** Drops the lead with a reason picked from the list, from the last fix. */
    fun clickDropLead(view: View) {
        withUser { user ->
            mMerchantVM.getLeadDropReasonList(user.tokenKey, "1", "50", "", true)?.observe(this) {
                if (it.hasErrors) {
                    showToast(it.errors)
                    return@observe
                }
                pickOne(it.response.objLst.map { r -> ApiResponseModels.CustomModel(r.reason, r.erpID, false) }) { picked ->
                    withLocation { lat, long, accuracy ->
                        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Date())
                        mMerchantVM.initDropLead(user.tokenKey, user.appApiuserLst[0].userID, "1", "", partySr(), today, partySr(),
                            user.appApiuserLst[0].partyAcTBSr, lat, long, accuracy, picked.itemId, picked.mItemName, "0")?.observe(this) { answer ->
                            if (!answer.hasErrors) txtLeadStatus.text = "Dropped"
                            actionDone(answer)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the choices in rvPurposes, and a tap calls picked with the item at that position. The
     * list stays on screen until actionDone removes the adapter after a successful request.
     */
    private fun pickOne(items: List<ApiResponseModels.CustomModel>, picked: (ApiResponseModels.CustomModel) -> Unit) {
        rvPurposes.layoutManager = LinearLayoutManager(this)
        rvPurposes.adapter = SelectPurposeCustomListAdapter(ArrayList(items)) { pos -> picked(items[pos]) }
    }

    @SuppressLint("MissingPermission")
    private fun withLocation(action: (String, String, String) -> Unit) {
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnCompleteListener { task ->
            val fix = if (task.isSuccessful) task.result else null
            action(fix?.latitude?.toString() ?: "0", fix?.longitude?.toString() ?: "0", fix?.accuracy?.toString() ?: "0")
        }
    }

    /**
     * Shared result handler for check-in and drop. An error only shows a toast and leaves the pick
     * list in place; success clears the list, sets result 111 and reloads the timeline.
     */
    private fun actionDone(answer: ApiResponseModels.CommonResponseModel) {
        if (answer.hasErrors) {
            showToast(answer.errors)
            return
        }
        showToast(answer.response.toString())
        rvPurposes.adapter = null
        setResult(111)
        clickTimeline(txtStageName)
    }

    /**
     * Party key for requests: partyAcTBSr when it is non-empty, otherwise partySr, otherwise an
     * empty string.
     */
    private fun partySr() = mModel.partyAcTBSr.ifEmpty { mModel.partySr ?: "" }

    /**
     * Observes the user LiveData until the first non-null value, then removes itself before
     * running action, so later database changes do not repeat the request. An anonymous Observer
     * is used because a lambda cannot refer to itself to unregister.
     */
    private fun withUser(action: (ApiResponseModels.Response) -> Unit) {
        val userLiveData = mUserDbVM.mUserDetailDB!!
        userLiveData.observe(this, object : Observer<ApiResponseModels.Response> {
            override fun onChanged(user: ApiResponseModels.Response?) {
                if (user == null) return
                userLiveData.removeObserver(this)
                action(user)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any return from request 102 (contacts or location), or when any child
        // returns result code 123.
        if (requestCode == 102 || resultCode == 123) {
            setResult(111)
            getLeadDetails()
        }
    }

    /**
     * Drops null or empty address parts before joining, so ("A", "", null, "B") becomes "A, B".
     */
    private fun bindParty(name: String?, contact: String?, mobile: String?, address: List<String?>) {
        txtPartyName.text = if (name.isNullOrEmpty()) "--" else Utils.getFirstCaps(name)
        txtContactName.text = contact ?: ""
        txtMobile.text = mobile ?: ""
        txtAddress.text = address.filter { !it.isNullOrEmpty() }.joinToString(", ")
    }

    /**
     * Unlike withUser, this observer stays attached for the activity's lifetime, so any change to
     * the stored user fetches the details again.
     */
    private fun getLeadDetails() {
        mUserDbVM.mUserDetailDB!!.observe(this) { user ->
            if (user == null) return@observe
            val partySr = mModel.partyAcTBSr.ifEmpty { mModel.partySr ?: "" }
            mViewModel.getLeadDetailsWithContact(user.tokenKey, partySr, user.appApiuserLst[0].partyAcTBSr, "1", true)
                ?.observe(this) {
                    if (it.hasErrors) {
                        showToast(it.errors)
                        return@observe
                    }
                    // The detail is kept so clickContacts can pass it on to the contact list.
                    mLeadLocationModel = it.response
                    bindParty(it.response.erpName ?: it.response.partyAcName, mModel.personName, it.response.mobile,
                        listOf(it.response.partyAddress, it.response.partyLocation, it.response.partyCity, it.response.partyPinCode))
                    // The action buttons appear only after the details have loaded.
                    lytActions.visibility = View.VISIBLE
                    rvKeyContacts.layoutManager = LinearLayoutManager(this)
                    // Tapping any key contact opens the full contact list rather than that one
                    // contact.
                    rvKeyContacts.adapter = LeadContactsListAdapter(it.response.objContactLst) { clickContacts(rvKeyContacts) }
                }
        }
    }
}
