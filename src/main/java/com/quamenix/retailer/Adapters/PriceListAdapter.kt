/*
 * Shows an item's price tiers in RecyclerView rows: the sale volume in bold after "@", the sale
 * price, the MRP, and the rupee gap between MRP and sale price. Prices pass through
 * Utils.removeDot before display and before being parsed back to numbers. addList replaces the
 * whole list and redraws every row, and a tap on a row reports its position through itemClick.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.Utils
import kotlinx.android.synthetic.main.item_price_list_raw.view.*

class PriceListAdapter(
    val mList: ArrayList<ApiResponseModels.GroupItemsResponse.Response.ObjPriceLst>,
    var itemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<PriceListAdapter.MyHolder>() {

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindData(mList: ApiResponseModels.GroupItemsResponse.Response.ObjPriceLst) {

            itemView.lytItemClick.setOnClickListener {
                itemClick(adapterPosition)
            }

            // Html.fromHtml renders the <b> tag, so only the quantity appears bold.
            itemView.txtQty.text =
                Html.fromHtml("@ <b>" + Utils.removeDotQty(mList.saleVol) + "</b>")
            itemView.txtPrice.text = "₹ " + Utils.removeDot(mList.salePrice)

            // The values are kept as formatted strings and converted to Double further down;
            // nothing here checks that they are numeric.
            val mrp=Utils.removeDot(mList.mrp)

            val salePrice=Utils.removeDot(mList.salePrice)

            itemView.txtMrp.text="₹ "+Utils.removeDot(mList.mrp)

            // Logging is wrapped so a failure there cannot stop the rest of the row from binding.
            try {
        AppLog.printLog("$mrp $salePrice")
            }catch (ex:Exception){}

            // Both strings are parsed as Double; if either parse throws, txtSalePrice is
            // cleared. Example: mrp "120", salePrice "100" gives 20.0.
            try {

                // Difference between MRP and sale price
               val mCommission= mrp.toDouble() - salePrice.toDouble()

            itemView.txtSalePrice.text = "₹ "+Utils.removeDot(mCommission.toString())

            }catch (ex:Exception)
            {
                itemView.txtSalePrice.text = ""
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_price_list_raw, parent, false)
        return MyHolder(view)
    }

    fun addList(mUpdateList: ArrayList<ApiResponseModels.GroupItemsResponse.Response.ObjPriceLst>) {

        // The contents are replaced in place rather than appended, and no range is known, so
        // notifyDataSetChanged rebinds every row.
        mList.clear()
        mList.addAll(mUpdateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(
        holder: MyHolder,
        position: Int,
    ) {
        val mList = mList[position]
        holder.bindData(mList)
    }

    // Returns the rounded percent discount of sale price against MRP. For example, salePrice 90
    // and mrp 120 gives 100 - 75 = 25, and salePrice 100 with mrp 100 gives 0.
    fun calculatePercentage(salePrice: Double, mrp: Double): Int {

        val discount: Double = 100 - (salePrice * 100) / mrp
        return Math.round(discount).toInt()
    }


}
