/*
 * Shows the user's subscriptions in a RecyclerView, one row per entry with its image, name,
 * quantity with unit and sale price. Each row's status decides its actions: "1" shows a paused
 * message with a Resume action, "2" offers only Re-Subscribe, and any other value shows Pause,
 * Modify, Cancel and the weekday calendar. Every tap goes to the single onClickView listener as
 * the row position plus an action string, so the host screen decides what each action does.
 * setOnClickListener must be called before any row is tapped, and addList appends further entries
 * to the same list.
 */
package com.quamenix.retailer.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.my_subscription_item_raw.view.*

class MySubscriptionListAdapter(
    var mList: ArrayList<ApiResponseModels.MySubscriptionResponse.Response.ObjLst>,

) :
    RecyclerView.Adapter<MySubscriptionListAdapter.MyHolder>() {

    // Assigned only through setOnClickListener; every click handler reads it, so a tap before it
    // is set throws UninitializedPropertyAccessException.
    lateinit var onClick: onClickView

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * A row view can be recycled from another entry, so each status branch sets the visibility
         * and labels of the action views it relies on.
         */
        fun bindData(mListItem: ApiResponseModels.MySubscriptionResponse.Response.ObjLst) {
            itemView.apply {
                Glide.with(itemView.context).load(mListItem.imgUrl).into(imgItem)
                txtItemName.text = mListItem.itemName
                // Quantity and unit are joined by one space; how removeDotQty formats the number
                // is decided in Utils.
                txtQty.text = Utils.removeDotQty(mListItem.qty).plus(" ").plus(mListItem.unit)
                txtTotalAmount.text = "INR "+Utils.removeDot(mListItem.salePrice)

                // Status is compared as text, ignoring case, and checked in order "1", then "2",
                // then everything else.
                if (mListItem.status.equals("1", true))
                {
                    lytModify.visibility=View.GONE
                    lytPause.visibility=View.VISIBLE
                    txtCancel.text = "Cancel"
                    txtPauseMessage.visibility=View.VISIBLE
                    // The two dates are inserted as received, giving "paused from A to B."
                    // followed by the resume hint.
                    txtPauseMessage.text = "Your subscription has been paused from ".plus(mListItem.modifyFromDate)
                        .plus(" to ").plus(mListItem.modifyToDate).plus(". To continue service tab on resume.")

                    Glide.with(itemView.context).load(R.drawable.ic_resume).into(imgPauseResume)
                    txtPauseResume.text = "Resume"

                    // The lambda reads adapterPosition when tapped, not when bound, so it reports
                    // the row's current position, or RecyclerView.NO_POSITION (-1) while the row
                    // is being removed.
                    lytPause.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Resume")
                    }
                    lytCancel.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Cancel")
                    }
                    lytModify.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Modify")
                    }

                }else if(mListItem.status.equals("2", true))
                {
                    lytModify.visibility=View.GONE
                    lytPause.visibility=View.GONE
                    txtPauseMessage.visibility=View.GONE
                    txtCancel.text = "Re-Subscribe"
                    // The Cancel view is reused here: its label becomes Re-Subscribe and its
                    // listener sends that action instead of Cancel.
                    lytCancel.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Re-Subscribe")
                    }
                }
                else
                {
                    lytModify.visibility=View.VISIBLE
                    lytPause.visibility=View.VISIBLE

                    // The weekday colours and the daily label are refreshed only in this branch.
                    setWeekCal(itemView.context,mListItem,txtMon, txtTue, txtWed, txtThu, txtFri, txtSat, txtSun,lytWeekDays,txtDaily)

                    txtCancel.text = "Cancel"
                    lytModify.visibility=View.VISIBLE
                    txtPauseMessage.visibility=View.GONE


                    Glide.with(itemView.context).load(R.drawable.ic_pause).into(imgPauseResume)
                    txtPauseResume.text = "Pause"

                    lytPause.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Pause")
                    }
                    lytCancel.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Cancel")
                    }
                    lytModify.setOnClickListener {
                        onClick.onClickView(adapterPosition,"Modify")
                    }
                }

                // The product tap is wired in every status branch.
                lytProduct.setOnClickListener {
                    onClick.onClickView(adapterPosition,"Product")
                }
            }

        }

    }

    // Highlights the active weekdays; shows the daily label instead when all seven are active
    fun setWeekCal(context:Context,mListItem: ApiResponseModels.MySubscriptionResponse.Response.ObjLst, txtMon: TextView, txtTue: TextView, txtWed: TextView, txtThu: TextView, txtFri: TextView, txtSat: TextView, txtSun: TextView,lyt:LinearLayout,txtDaily:TextView) {

        // A null or empty day list leaves the colours and visibility this view had for its
        // previous entry. Indices 0 to 6 are read as Monday to Sunday, so a non-empty list needs
        // at least seven entries or indexing throws.
        if (mListItem.objsubscriptionDay != null && mListItem.objsubscriptionDay.size>0)
        {
            var mon=false
            var tue=false
            var wed=false
            var thu=false
            var fri=false
            var sat=false
            var sun=false

            // Active days are drawn in colorPrimaryDark and inactive ones in colorGray; the flag
            // records the day for the all-week check below.
            if (mListItem.objsubscriptionDay[0].isActive)
            {
                txtMon.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                mon=true
            }
            else
            {
                txtMon.setTextColor(context.resources.getColor(R.color.colorGray))
                mon=false
            }
            if (mListItem.objsubscriptionDay[1].isActive)
            {
                txtTue.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                tue=true
            }
            else
            {
                txtTue.setTextColor(context.resources.getColor(R.color.colorGray))
                tue=false
            }
            if (mListItem.objsubscriptionDay[2].isActive)
            {
                txtWed.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                wed=true
            }
            else
            {
                txtWed.setTextColor(context.resources.getColor(R.color.colorGray))
                wed=false
            }
            if (mListItem.objsubscriptionDay[3].isActive)
            {
                txtThu.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                thu=true
            }
            else
            {
                txtThu.setTextColor(context.resources.getColor(R.color.colorGray))
                thu=false
            }
            if (mListItem.objsubscriptionDay[4].isActive)
            {
                txtFri.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                fri=true
            }
            else
            {
                txtFri.setTextColor(context.resources.getColor(R.color.colorGray))
                fri=false
            }
            if (mListItem.objsubscriptionDay[5].isActive)
            {
                txtSat.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                sat=true
            }
            else
            {
                txtSat.setTextColor(context.resources.getColor(R.color.colorGray))
                sat=false
            }
            if (mListItem.objsubscriptionDay[6].isActive)
            {
                txtSun.setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                sun=true
            }
            else
            {
                txtSun.setTextColor(context.resources.getColor(R.color.colorGray))
                sun=false
            }

            // With all seven active the weekday row is hidden and only the daily label shows; with
            // six active the row shows with the one day in gray.
            if (mon && tue && wed && thu &&  fri && sat && sun)
            {
                lyt.visibility=View.GONE
                txtDaily.visibility=View.VISIBLE
            }
            else
            {
                lyt.visibility=View.VISIBLE
                txtDaily.visibility=View.GONE
            }
        }
    }

    // With 10 entries and 5 new ones, j is 10 and notifyItemRangeInserted(10, 5) adds positions 10
    // to 14 without rebinding rows 0 to 9; j must be read before addAll.
    fun addList(mObj: ArrayList<ApiResponseModels.MySubscriptionResponse.Response.ObjLst>) {
        val j = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(j, mObj.size)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.my_subscription_item_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bindData(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // The type string is one of "Resume", "Pause", "Cancel", "Modify", "Re-Subscribe" or
    // "Product".
    interface onClickView {
        fun onClickView(position: Int, type: String)
    }

    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }
}
