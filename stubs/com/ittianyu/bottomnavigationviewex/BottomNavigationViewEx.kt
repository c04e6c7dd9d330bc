// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx), which no registry
// here serves: a material BottomNavigationView with the extra calls the app makes, done through the
// material view's public API and its label TextViews.
package com.ittianyu.bottomnavigationviewex

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationViewEx(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {

    var currentItem: Int
        get() = (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == selectedItemId } ?: -1
        set(index) {
            selectedItemId = menu.getItem(index).itemId
        }

    // Without the animation a selected item's label keeps the size of the others.
    fun enableAnimation(enable: Boolean) {
        if (!enable) {
            forEachItemLabels { items ->
                val size = items.minOf { it.textSize }
                items.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
            }
        }
    }

    fun enableShiftingMode(enable: Boolean) {
        labelVisibilityMode = if (enable) LABEL_VISIBILITY_SELECTED else LABEL_VISIBILITY_LABELED
    }

    fun enableItemShiftingMode(enable: Boolean) {
        isItemHorizontalTranslationEnabled = enable
    }

    // The material view draws square icons, so the larger side is used.
    fun setIconSize(width: Float, height: Float) {
        itemIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxOf(width, height), resources.displayMetrics).toInt()
    }

    fun setTextSize(sp: Float) {
        forEachItemLabels { items -> items.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp) } }
    }

    private fun forEachItemLabels(action: (List<TextView>) -> Unit) {
        val menuView = menuView as ViewGroup
        for (i in 0 until menuView.childCount) {
            val labels = mutableListOf<TextView>()
            collectTextViews(menuView.getChildAt(i), labels)
            if (labels.isNotEmpty()) action(labels)
        }
    }

    private fun collectTextViews(view: View, into: MutableList<TextView>) {
        if (view is TextView) into.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTextViews(view.getChildAt(i), into)
    }
}
