/*
 * Pages through the image addresses in mList, with one Glide-loaded ImageView per page; a null
 * list gives zero pages.
 */
package com.quamenix.retailer.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

class GalleryPagerAdapter(var mContext: Context, var mList: ArrayList<String>?) : PagerAdapter() {

    override fun getCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so a page matches its key by
     * identity, and destroyItem can remove that key as a view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(mContext)
        Glide.with(mContext).load(mList!![position]).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
