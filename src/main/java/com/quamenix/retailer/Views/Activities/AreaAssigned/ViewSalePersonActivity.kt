package com.quamenix.retailer.Views.Activities.AreaAssigned

import androidx.lifecycle.MutableLiveData
import com.quamenix.retailer.ApiClient.ApiResponseModels.AssignedSalesPartnerResponse

/** The sale persons assigned under the area: the sale partners' screen with the persons' list. */
class ViewSalePersonActivity : ViewSalePartnerActivity() {
    override val pageTitle = "Sale Persons"

    override fun loadAssigned(token: String, userSr: String): MutableLiveData<AssignedSalesPartnerResponse>? =
        mViewModel.getAssignedSalePersons(token, "1", "100", userSr, areaSr, "0", "0", "0", allocationTBSrOld, true)
}
