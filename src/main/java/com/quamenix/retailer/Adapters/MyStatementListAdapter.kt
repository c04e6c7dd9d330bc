/*
 * Fills the rows of an account statement list from ledger entries. Each row shows the date,
 * voucher number and bill type. It puts the entry's amount in the increase or the decrease column
 * depending on crDrType, with "--" in the other. When isRechargeHistory is true, the balance and
 * decrease columns are hidden. addList appends pages and notifies only the inserted range, which
 * starts at the list size read before the append.
 */
package com.quamenix.retailer.Adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.skydoves.elasticviews.ElasticCardView

class MyStatementListAdapter (var isRechargeHistory: Boolean, var mList : ArrayList<ApiResponseModels.AccountLedgerReponse.Response.ObjLst>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<MyStatementListAdapter.MyHolder>() {
    var mOldDate = ""

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MyHolder {
        val mInflatedView : View
        mInflatedView = LayoutInflater.from(p0.context).inflate(R.layout.item_my_statement_raw,p0,false)
        return MyHolder(mInflatedView)
    }

    override fun onBindViewHolder(p0: MyHolder, p1: Int) {
        val mListItem = mList[p1]
        p0.bindData(mListItem)

    }

    fun addList(mObj:ArrayList<ApiResponseModels.AccountLedgerReponse.Response.ObjLst>){
        val sizeIndex = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(sizeIndex, mObj.size);
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        @SuppressLint("SetTextI18n")
        fun bindData(mListItem : ApiResponseModels.AccountLedgerReponse.Response.ObjLst) {

            itemView.findViewById<TextView>(R.id.txtDate).text = Utils.convertDateFormat("dd-MMM-yyyy", "dd-MMM-yyyy", mListItem.billDate)!!

            // Both branches set both views, because holders are recycled between rows.
            if(isRechargeHistory){
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txtDecrease).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.txtDecrease).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txtBalance).visibility = View.VISIBLE
            }

            // A crDrType of "0", compared ignoring case, counts as a decrease; any other value,
            // null included, puts the amount under increase. Only the column that shows "--" is
            // recoloured here.
            if(mListItem.crDrType.equals("0", true)){
                itemView.findViewById<TextView>(R.id.txtIncrease).text = "--"
                itemView.findViewById<TextView>(R.id.txtIncrease).setTextColor(itemView.context.resources.getColor(R.color.colorWhiteGray6))
                itemView.findViewById<TextView>(R.id.txtDecrease).text = Utils.removeDot(mListItem.totalAmt)
            }else{
                itemView.findViewById<TextView>(R.id.txtIncrease).text = Utils.removeDot(mListItem.totalAmt)
                itemView.findViewById<TextView>(R.id.txtDecrease).text = "--"
                itemView.findViewById<TextView>(R.id.txtDecrease).setTextColor(itemView.context.resources.getColor(R.color.colorWhiteGray6))
            }

            // The balance is written even when its column is hidden for recharge history.
            itemView.findViewById<TextView>(R.id.txtBalance).text = Utils.removeDot(mListItem.balanceAmt)

            // Only null falls back to "--"; an empty voucher number or bill type is shown as empty
            // text.
            if(mListItem.invoiceNo!=null){
                itemView.findViewById<TextView>(R.id.txtVoucherNo).text = mListItem.invoiceNo
            }else{
                itemView.findViewById<TextView>(R.id.txtVoucherNo).text = "--"
            }

            if(mListItem.strBillType!=null){
                itemView.findViewById<TextView>(R.id.txtRemarks).text = mListItem.strBillType
            }else{
                itemView.findViewById<TextView>(R.id.txtRemarks).text = "--"
            }

            // The tapped row's position is read at click time and passed to itemClick.
            itemView.findViewById<ElasticCardView>(R.id.clickCardItem).setOnClickListener {
                itemClick.invoke(
                    adapterPosition
                )
            }

        }

    }


}
