// Stand-in for ElasticViews' ElasticButton (com.skydoves:elasticviews), which no registry here serves:
// a plain AppCompat button; a click reaches its listener at once, without the library's scale animation.
package com.skydoves.elasticviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ElasticButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs)
