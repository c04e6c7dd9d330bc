/*
 * Shows item categories as tiles, each with an image, a name and a background color picked by row
 * position, and reports taps to the caller as a position. The list passed in is kept and shared:
 * addList appends to it and announces only the new range, so earlier rows stay bound.
 * onBindViewHolder hands each item to MyHolder.bindData, which fills the inflated row and sets the
 * tap handler.
 */
package com.quamenix.retailer.Adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils
import com.bumptech.glide.Glide
import com.skydoves.elasticviews.ElasticCardView

class ItemCategoriesListAdapter(var mList: ArrayList<ApiResponseModels.ItemCategoryResponse.Response.ObjItemGroup>,var  itemClick:(Int) -> Unit) :RecyclerView.Adapter<ItemCategoriesListAdapter.MyHolder>() {

    var mOldDate = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val inflater: View = LayoutInflater.from(parent.context).inflate(R.layout.items_categories_raw, parent,false)
        return MyHolder(inflater)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val mList = mList[position]
        holder.bindData(mList)
    }

    /**
     * Size is captured before addAll, so with 10 rows and 5 new ones the insert is reported at
     * positions 10 to 14.
     */
    fun addList( mObj: ArrayList<ApiResponseModels.ItemCategoryResponse.Response.ObjItemGroup>){
        val lastPage=mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(lastPage, mObj.size)
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(mListItem: ApiResponseModels.ItemCategoryResponse.Response.ObjItemGroup){
            Glide.with(itemView.context).load(mListItem.imgUrl).into(itemView.findViewById<ImageView>(R.id.imgItem))
            // The color string comes from Utils.color at the row's adapter position, not from the
            // item, so a given position always shows the same color.
            itemView.findViewById<LinearLayout>(R.id.lytMain).setBackgroundColor(Color.parseColor(Utils.color[adapterPosition]))
            itemView.findViewById<ElasticCardView>(R.id.clickCategoryItem).setCardBackgroundColor(Color.parseColor(Utils.color[adapterPosition]))
            itemView.findViewById<TextView>(R.id.txtItemName).text = mListItem.groupName

            // adapterPosition is read when the tap happens, so it follows later inserts instead of
            // the position at bind time.
            itemView.findViewById<ElasticCardView>(R.id.clickCategoryItem).setOnClickListener {
                itemClick(adapterPosition)
            }
        }
    }
}
