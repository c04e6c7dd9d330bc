/*
 * Shows banner thumbnails, each in an elastic card whose margins are reset on every bind, and
 * reports taps by position through itemClick. The image is loaded from thmbnailUrl with Glide.
 * addList appends new banners and notifies only the inserted range, so banners already shown stay
 * bound.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticCardView

class BannerListAdapter(
    var mList: ArrayList<ApiResponseModels.BannerListReponse.Response.ObjLst>,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<BannerListAdapter.MyHolder>() {

    var mOldDate = ""

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(mListItem: ApiResponseModels.BannerListReponse.Response.ObjLst) {

            // The YouTube overlay stays hidden for every banner type
            if (mListItem.bannerType.equals("3", true)) {
                itemView.findViewById<RelativeLayout>(R.id.rytForYoutube).visibility = View.GONE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rytForYoutube).visibility = View.GONE
            }

            // Glide loads the thumbnail asynchronously into imgBanner. Starting a load on a
            // recycled ImageView replaces that view's earlier request.
            Glide.with(itemView.context).load(mListItem.thmbnailUrl)
                .into(itemView.findViewById<ImageView>(R.id.imgBanner))

            // The cast requires the card's parent to supply MarginLayoutParams. Any other params
            // type would throw ClassCastException here.
            val mParams =
                (itemView.findViewById<ElasticCardView>(R.id.clickOnView).layoutParams as ViewGroup.MarginLayoutParams)
            // Top and bottom margins of -3dp, converted to pixels for the screen density by
            // Utils.dpToPx, let each card reach 3dp beyond its row above and below. Left and right
            // margins stay at zero.
            mParams.setMargins(Utils.dpToPx(itemView.context, 0), Utils.dpToPx(itemView.context, -3), Utils.dpToPx(itemView.context, 0), Utils.dpToPx(itemView.context, -3))
            // Assigning layoutParams back makes the view request a new layout, so the changed
            // margins take effect.
            itemView.findViewById<ElasticCardView>(R.id.clickOnView).layoutParams = mParams

            itemView.findViewById<ElasticCardView>(R.id.clickOnView).setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_banner_raw, parent, false)
        return MyHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mObj = mList[position]
        holder.bindData(mObj)
    }

    fun addList(mObj: ArrayList<ApiResponseModels.BannerListReponse.Response.ObjLst>) {
        // The size is read before appending so it marks the first new position. For example, 5
        // banners plus 3 more notifies an insert at 5 with count 3.
        var previousSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(previousSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
