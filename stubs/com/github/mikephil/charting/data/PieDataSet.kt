// Stand-in for MPAndroidChart's PieDataSet (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: the slices of a pie with their colours (by index, repeated when fewer) and how they are drawn.
package com.github.mikephil.charting.data

class PieDataSet(val values: MutableList<PieEntry>, val label: String) {
    var colors: MutableList<Int> = mutableListOf()
    var sliceSpace = 0f
    var valueTextColor = 0
    var valueTextSize = 0f
    var isDrawValuesEnabled = true
        private set

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}
