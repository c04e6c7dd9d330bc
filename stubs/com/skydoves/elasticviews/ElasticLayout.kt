// Stand-in for ElasticViews' ElasticLayout (com.skydoves:elasticviews), which no registry here serves:
// a plain FrameLayout; a click reaches its listener at once, without the library's scale animation.
package com.skydoves.elasticviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ElasticLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs)
