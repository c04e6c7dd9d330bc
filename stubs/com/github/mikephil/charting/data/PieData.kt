// Stand-in for MPAndroidChart's PieData (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: the data set a PieChart shows.
package com.github.mikephil.charting.data

class PieData(val dataSet: PieDataSet) {

    fun setValueTextSize(size: Float) {
        dataSet.valueTextSize = size
    }
}
