package com.quamenix.retailer.SyncClass

import com.quamenix.retailer.ApiClient.ApiResponseModels

/** The area levels of the planner template that the add-lead screen fills in, shared while it runs. */
object AreaPlannerData {

    var mArrayList: ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>? = ArrayList()

    @Synchronized
    fun getCount(): Int {
        return mArrayList!!.size
    }

    /** replace the list with the given levels */
    @Synchronized
    fun addArrayList(modelList: ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>) {
        mArrayList = modelList
    }

    @Synchronized
    fun getArrayList(): ArrayList<ApiResponseModels.GetPincodePlannerResponse.Response.Allocations>? {
        return mArrayList
    }

    @Synchronized
    fun getArrayItem(position: Int): ApiResponseModels.GetPincodePlannerResponse.Response.Allocations {
        return mArrayList!![position]
    }

    /** clear all items*/
    @Synchronized
    fun clearArrayList() {
        mArrayList!!.clear()
    }
}
