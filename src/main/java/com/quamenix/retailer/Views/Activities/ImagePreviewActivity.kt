/*
 * Shows a list of image strings in a swipeable pager. The list comes from the launching intent
 * under "imageArray" and is passed to GalleryPagerAdapter.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import com.quamenix.retailer.Adapters.GalleryPagerAdapter
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_image_preview.*

class ImagePreviewActivity : BaseActivity() {
    var currPos: Int = 0
    lateinit var mAdapter: GalleryPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        imgBack.setOnClickListener { finish() }

        txtPageTitle.text = ""

        val extras = intent.extras
        val mList = extras!!.getStringArrayList("imageArray")

        mAdapter = GalleryPagerAdapter(this, mList)
        pagerView.adapter = mAdapter
        val totalCount = mAdapter.count
        // currPos is still 0 here, so the pager opens on the first page and jumps there without a
        // scroll animation.
        pagerView.setCurrentItem(currPos, false)
    }
}
