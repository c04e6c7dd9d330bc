/*
 * Shows KYC images as a list where each entry is either a picture or an "Add" tile, and passes
 * taps back through the onClickView interface with the position and a kind string. Entries go from
 * the shared mList into MyHolder.bindData, which switches which of the two views is visible.
 * setOnClickListener must be called before any tap, because onClick is lateinit and is read on
 * click. addList appends and notifies only the new range.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.bumptech.glide.Glide

class KYCImagesListAdapter(var mList: ArrayList<ApiResponseModels.KycUpdate>) :RecyclerView.Adapter<KYCImagesListAdapter.MyHolder>() {

    var mOldDate = ""
    /**
     * Assigned only through setOnClickListener; reading it before that raises an
     * uninitialized-property error.
     */
    lateinit var onClick: onClickView


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater: View = LayoutInflater.from(parent.context).inflate(R.layout.kyc_images_item_raw, parent,false)
        return MyHolder(inflater)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mList = mList[position]
        holder.bindData(mList)
    }

    fun addList( mObj: ArrayList<ApiResponseModels.KycUpdate>){
        // Captured before addAll: 3 existing rows plus 2 new ones report an insert at position 3
        // with count 2.
        val lastPage=mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(lastPage, mObj.size)
    }

    fun setOnClickListener(onClickListener: onClickView) {
        this.onClick = onClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    interface onClickView {
        fun onClickView(position: Int, type: String)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.KycUpdate){
            // An "Add" entry shows the add tile instead of an image
            if (mListItem.type.equals("Add",true)){
                itemView.findViewById<RelativeLayout>(R.id.lytAdd).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility = View.GONE
            }else{
                // Glide shows ic_dashboard_bg until the image has loaded.
                Glide.with(itemView.context).load(mListItem.imgUrl).placeholder(R.drawable.ic_dashboard_bg).into(itemView.findViewById<ImageView>(R.id.imgPic))
                // Both branches set both visibilities because holders are recycled, so a row that
                // showed the add tile before does not keep that state.
                itemView.findViewById<RelativeLayout>(R.id.lytAdd).visibility = View.GONE
                itemView.findViewById<CardView>(R.id.cardViewImage).visibility = View.VISIBLE
            }

            // Listeners are attached to both views on every bind, but only the visible one can be
            // tapped, so "View" comes from image rows and "Add" from add tiles.
            itemView.findViewById<CardView>(R.id.cardViewImage).setOnClickListener {
                onClick.onClickView(adapterPosition,"View")
            }
            itemView.findViewById<RelativeLayout>(R.id.lytAdd).setOnClickListener {
                onClick.onClickView(adapterPosition,"Add")
            }
        }
    }
}
