// Stand-in for ElasticViews' ElasticImageView (com.skydoves:elasticviews), which no registry here serves:
// a plain AppCompat image view; a click reaches its listener at once, without the library's scale animation.
package com.skydoves.elasticviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ElasticImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs)
