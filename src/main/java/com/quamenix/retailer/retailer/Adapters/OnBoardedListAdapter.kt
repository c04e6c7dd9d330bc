/*
 * Shows lead rows in a RecyclerView from a list of MerchantListResponse.Response.ObjLst items that
 * the adapter holds in mList. addList appends to that list and getAdapterList hands the same list
 * out. Binding fills each row from one item's fields, using "--" or "INR 0" where a field is
 * empty. The row's distance to the location saved in AppPreference is shown only when both points
 * are known. Tapping a card flips that item's isChecked flag and rebinds every row, so the
 * checkbox icon follows the data item rather than the view.
 */
package com.quamenix.retailer.retailer.Adapters

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels.MerchantListResponse
import com.quamenix.retailer.AppPrefences.AppPreference
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import kotlinx.android.synthetic.main.item_onboarded_leads_raw.view.*

class OnBoardedListAdapter(var viewType: String, var mList: ArrayList<MerchantListResponse.Response.ObjLst>,
var itemClick: (position: Int) -> Unit) : RecyclerView.Adapter<OnBoardedListAdapter.MyHolder>() {
    var mOldDate = ""


    /** In onCreateViewHolder method we will inflate the layout of our row
     and return the ViewHolder class object
     **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // The parent is passed so its layout params apply, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarded_leads_raw, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // Position indexes mList directly, and getItemCount reads the same list, so the two stay
        // in step.
        holder.bindData(mList[position])
    }

    // Appends the new items and announces only the new range, starting at the old size, so
    // existing rows are not rebound. For example, with 10 rows, adding 5 notifies positions 10 to
    // 14; an empty list notifies zero items.
    fun addList(mObj: ArrayList<MerchantListResponse.Response.ObjLst>) {
        val previousDataLength = mList.size
        mList.addAll(mObj)
        val currentDataLength = mList.size
        AppLog.printLog("LeadSizeIs", currentDataLength.toString())
        notifyItemRangeInserted(previousDataLength, mObj.size)
    }

    // Returns the adapter's own list instance, so a caller that changes it must notify the adapter
    // itself.
    fun getAdapterList():ArrayList<MerchantListResponse.Response.ObjLst>{
        return mList
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: MerchantListResponse.Response.ObjLst) {
            // Any exception while binding, such as a number parse failure on rating or
            // coordinates, is logged and ends binding at that step. The later views keep the
            // values from the row's previous use.
            try {
                // The icon and tint both follow isChecked; the tint is only applied on API 21 and
                // above, where imageTintList exists.
                if (mListItem.isChecked) {
                    itemView.checkBox.setImageResource(R.drawable.ic_check_box)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemView.checkBox.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,
                            R.color.colorPrimaryDark))
                    }
                } else {
                    itemView.checkBox.setImageResource(R.drawable.ic_uncheck_box)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemView.checkBox.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,
                            R.color.colorWhiteGray6))
                    }
                }

                if (mListItem.erpName != null && mListItem.erpName != "")
                    itemView.txtUserName.setText(Utils.getFirstCaps(mListItem.erpName))
                else itemView.txtUserName.setText("--")
                if (mListItem.billAmount != null && mListItem.billAmount != "")
                    // The amount is shown with an "INR " prefix after Utils.removeDot.
                    itemView.txtAmount.setText("INR " + Utils.removeDot(mListItem.billAmount))
                else itemView.txtAmount.setText("INR 0")

                var finalAddress = ""
                // The street address and location are joined with ", " only when both are present,
                // so no leading comma appears between them.
                if (mListItem.partyAddress != null && !mListItem.partyAddress.equals("", true)) finalAddress =
                    mListItem.partyAddress
                if (mListItem.partyLocation != null && !mListItem.partyLocation.equals("", true)) {
                    if (!finalAddress.equals(""))
                        finalAddress = finalAddress + ", " + mListItem.partyLocation
                    else finalAddress = mListItem.partyLocation
                }
                // City, state, country and pin code are always appended. For example, address "12
                // Main St", empty location, "Pune", "MH", "IN" and "411001" give "12 Main St,
                // Pune, MH, IN-411001".
                finalAddress = finalAddress + ", " + mListItem.partyCity + ", " + mListItem.partyState + ", " + mListItem.partyCountry + "-" + mListItem.partyPinCode

                itemView.productRatingBar.rating =mListItem.stageRating.toFloat()


                if (!finalAddress.equals("")) {
                    itemView.txtAddress.setText(Utils.getFirstCaps(finalAddress))
                    itemView.lytAddress.visibility = View.VISIBLE
                } else itemView.lytAddress.visibility = View.GONE

                if (mListItem.strLeadStatus != null && !mListItem.strLeadStatus.equals("", true))
                    itemView.txtPartyType.setText(mListItem.strLeadStatus)
                else itemView.txtPartyType.setText("--")

                // The leadStatus code picks the status text colour and border: "0" yellow, "1"
                // green, "2" red. Only "0" and "1" set the visibility of rytStageRating, and any
                // other code leaves colour and background unchanged.
                when (mListItem.leadStatus) {
                    "0" -> {
                        itemView.txtPartyType.setTextColor(ContextCompat.getColor(itemView.context,
                            R.color.colorYellow))
                        itemView.rytStageRating.visibility = View.VISIBLE
                        itemView.txtPartyType.setBackground(ContextCompat.getDrawable(itemView.context,
                            R.drawable.rounded_yellow_border_5dp))
                    }
                    "1" -> {
                        itemView.txtPartyType.setTextColor(ContextCompat.getColor(itemView.context, 
                            R.color.colorGreen))
                        itemView.rytStageRating.visibility = View.GONE
                        itemView.txtPartyType.setBackground(ContextCompat.getDrawable(itemView.context,
                            R.drawable.rounded_green_border_5dp))
                    }
                    "2" -> {
                        itemView.txtPartyType.setTextColor(ContextCompat.getColor(itemView.context, 
                            R.color.colorRed))
                        itemView.txtPartyType.setBackground(ContextCompat.getDrawable(itemView.context,
                            R.drawable.rounded_ori_red_border_5dp))
                    }
                }

                if (mListItem.partyGroupName != null && !mListItem.partyGroupName.equals("", true)) {
                    itemView.txtSourceName.setText(mListItem.partyGroupName)
                    itemView.lytGroupName.visibility = View.VISIBLE
                } else {
                    itemView.txtSourceName.setText("--")
                    itemView.lytGroupName.visibility = View.GONE
                }

                // The distance is computed only when a saved latitude exists. Otherwise
                // txtDistance keeps whatever visibility it already had.
                if (AppPreference.getLat(itemView.context) != null && !AppPreference.getLat(itemView.context)
                        .equals("", true)
                ) {

                    AppLog.printLog("LocationPref", AppPreference.getLat(itemView.context))
                    AppLog.printLog("LocationPref", AppPreference.getLong(itemView.context))

                    if (mListItem.lati != null && !mListItem.lati.equals("", true)) {
                        itemView.txtDistance.visibility = View.VISIBLE
                        itemView.txtDistance.setText(Utils.removeDot(Utils.checkDistance(
                            AppPreference.getLat(itemView.context).toDouble(),
                            AppPreference.getLong(itemView.context).toDouble(), mListItem.lati.toDouble(),
                            mListItem.longti.toDouble(), 'K'
                        ).toString()) + " kms"
                        )
                    } else itemView.txtDistance.visibility = View.GONE
                }

                if (mListItem.stageName != null && !mListItem.stageName.equals("", true))
                    itemView.txtStageName.setText(mListItem.stageName)
                else itemView.txtStageName.setText("--")

                itemView.productRatingBar.rating = mListItem.stageRating.toFloat()
                // The listener is set on every bind so it captures this row's current item.
                // notifyDataSetChanged then rebinds all rows so the toggled checkbox is redrawn.
                itemView.cardViewOpenDeal.setOnClickListener {
                    mListItem.isChecked = !mListItem.isChecked
                    notifyDataSetChanged()
                }
            } catch (e: Exception) {
                AppLog.printLog("AdapterException", e.message.toString())
            }
        }
    }
}
