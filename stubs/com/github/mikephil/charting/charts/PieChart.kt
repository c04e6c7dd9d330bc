// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart), which no registry here
// serves: a view that holds a PieData and draws its entries as slices, clockwise from the top, with an
// optional hole, the values (plain or in percent) and the entry labels; animateY grows the slices in.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData

class PieChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var data: PieData? = null
        set(value) {
            field = value
            invalidate()
        }
    var isDrawHoleEnabled = true
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The description is kept but never drawn in this stub, whereas MPAndroidChart draws an
     * enabled description's text on the chart.
     */
    val description = Description()
    private var usePercentValues = false
    private var drawEntryLabels = true
    private var entryLabelColor = Color.WHITE
    private var phaseY = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
        invalidate()
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        drawEntryLabels = enabled
        invalidate()
    }

    fun setEntryLabelColor(color: Int) {
        entryLabelColor = color
        invalidate()
    }

    fun animateY(durationMillis: Int, easing: Easing.EasingFunction) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener {
                phaseY = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data, this stub draws nothing, unlike MPAndroidChart, which writes its no-data
        // text instead.
        val dataSet = data?.dataSet ?: return
        val total = dataSet.values.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        if (radius <= 0f) return
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        val gap = Math.toDegrees((dp(dataSet.sliceSpace) / radius).toDouble()).toFloat()
        var angle = -90f
        dataSet.values.forEachIndexed { index, entry ->
            val sweep = entry.value / total * 360f * phaseY
            paint.color = if (dataSet.colors.isEmpty()) Color.GRAY else dataSet.colors[index % dataSet.colors.size]
            if (sweep > gap) canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint)
            angle += sweep
        }
        // Only the white hole is drawn here; by default MPAndroidChart also draws a translucent
        // circle just around the hole.
        if (isDrawHoleEnabled) {
            paint.color = Color.WHITE
            canvas.drawCircle(centerX, centerY, radius / 2, paint)
        }
        if (!dataSet.isDrawValuesEnabled && !drawEntryLabels) return
        paint.textAlign = Paint.Align.CENTER
        angle = -90f
        dataSet.values.forEach { entry ->
            val sweep = entry.value / total * 360f * phaseY
            val middle = Math.toRadians((angle + sweep / 2).toDouble())
            val x = centerX + (radius * 0.7f * Math.cos(middle)).toFloat()
            var y = centerY + (radius * 0.7f * Math.sin(middle)).toFloat()
            if (dataSet.isDrawValuesEnabled) {
                paint.color = dataSet.valueTextColor
                paint.textSize = dp(dataSet.valueTextSize)
                val text = if (usePercentValues) String.format("%.1f %%", entry.value / total * 100) else entry.value.toString()
                canvas.drawText(text, x, y, paint)
                y += paint.textSize
            }
            if (drawEntryLabels) {
                paint.color = entryLabelColor
                paint.textSize = dp(ENTRY_LABEL_TEXT_SIZE)
                canvas.drawText(entry.label, x, y, paint)
            }
            angle += sweep
        }
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private companion object {
        const val ENTRY_LABEL_TEXT_SIZE = 13f
    }
}
