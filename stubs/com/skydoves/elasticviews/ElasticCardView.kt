// Stand-in for ElasticViews' ElasticCardView (com.skydoves:elasticviews), which no registry here serves:
// a plain CardView; a click reaches its listener at once, without the library's scale animation.
package com.skydoves.elasticviews

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class ElasticCardView(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs)
