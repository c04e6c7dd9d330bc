/*
 * Lists CRM stages as radio-button rows with a rating bar. mIndex tracks the one checked row, and
 * each stage object holds its own enabled flag. Tapping a row reports its position, moves mIndex
 * there and rebinds every row, so only that radio stays checked. selectedItem finds a stage by its
 * sr value, checks it and disables all earlier stages. enableAll turns every stage back on. Both
 * rewrite isEnable on the list's objects, so the list passed in the constructor changes too.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.skydoves.elasticviews.ElasticLayout

class UpdateCrmStagesListAdapter(
    val mList: java.util.ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst>,
    var itemClick: ((Int) -> Unit))
    : RecyclerView.Adapter<UpdateCrmStagesListAdapter.MyHolder>() {


    /**
     * -1 matches no bound position, so no radio is checked until a tap or a successful
     * selectedItem.
     */
    var mIndex=-1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.crm_stages_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val list = mList[position]
        holder.bindData(list)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        @SuppressLint("NotifyDataSetChanged")
        fun bindData(mList: ApiResponseModels.CrmStageResponse.Response.ObjStageLst) {
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).text = mList.stageName

            AppLog.printLog(mList.isEnable)
            // Both branches set the enabled flag and the background, so a recycled holder never
            // keeps the previous stage's look.
            if (mList.isEnable) {
                itemView.findViewById<ElasticLayout>(R.id.clickRatingNC).isEnabled=true
                itemView.findViewById<ElasticLayout>(R.id.clickRatingNC).setBackgroundResource(R.color.colorWhite)
            }else{
                itemView.findViewById<ElasticLayout>(R.id.clickRatingNC).isEnabled=false
                itemView.findViewById<ElasticLayout>(R.id.clickRatingNC).setBackgroundResource(R.color.colorWhiteGray3)
            }

            // mIndex is compared with every row on each bind, which is why a full rebind is enough
            // to move the check mark.
            itemView.findViewById<RadioButton>(R.id.radioBtnStage).isChecked = mIndex==adapterPosition

            // With a stage rating of 0 the bar gets five stars. Otherwise the star count equals
            // the rating truncated to an integer: a rating of 3.0 gives three stars, all filled by
            // the next line.
            if (mList.stageRating == 0.0F){itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars=5}else{
                itemView.findViewById<RatingBar>(R.id.ratingBarStages).numStars=mList.stageRating.toInt() }

            itemView.findViewById<RatingBar>(R.id.ratingBarStages).rating =mList.stageRating
            // itemClick receives the position before mIndex changes. notifyDataSetChanged then
            // rebinds every row, which clears the old radio and checks the new one.
            itemView.findViewById<ElasticLayout>(R.id.clickRatingNC).setOnClickListener {itemClick(adapterPosition)
                mIndex=adapterPosition
                notifyDataSetChanged() }
        }

    }

    /**
     * The sr match ignores case, and the break keeps the first match. With five stages and a match
     * at index 2, mIndex becomes 2, rows 0 and 1 are disabled, and rows 2 to 4 are enabled. If
     * nothing matches, mIndex, the flags and the display are all left unchanged.
     */
    fun selectedItem(sr: String) {
        AppLog.printLog("Adapter",sr)
        AppLog.printLog("AdapterList",mList)
        if (mList.size > 0) {
            for (i in 0 until mList.size) {
                if (mList[i].sr.equals(sr, true)) {
                    AppLog.printLog("Pos",i)
                    mIndex=i
                    disablePrevious(i)
                    break
                }
            }
        }
    }

    /**
     * mIndex is not touched, so the checked row stays checked while every stage becomes enabled.
     */
    fun enableAll() {
        if (mList.size > 0) {
            for (i in 0 until mList.size) {
                AppLog.printLog("PosTrue",i)
                mList[i].isEnable = true
            }
        }
        notifyDataSetChanged()
    }

    // Stages before the given position are disabled, the rest are enabled
    @SuppressLint("NotifyDataSetChanged")
    private fun disablePrevious(position: Int) {
        // When position is 0, the range -1 downTo 0 is empty and no stage is disabled.
        for (i in position-1 downTo  0) {
            AppLog.printLog("PosFalse",i)
            mList[i].isEnable = false }

        // The loop runs from the selected position itself, so the chosen stage always ends up
        // enabled.
        for (i in position until mList.size) {
            AppLog.printLog("PosTrue",i)
            mList[i].isEnable = true }

        notifyDataSetChanged()
    }

}
