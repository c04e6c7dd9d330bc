/*
 * setListener is called before the dialog is shown. The years and the day are saved in the
 * instance state and read back in onCreateDialog, while the listener is looked up again on the
 * parent fragment or the activity. onCreateDialog fills two NumberPickers and caps the month at
 * the current one whenever the current year is chosen, and OK hands the picked values to the
 * listener.
 */
package com.quamenix.retailer.Utils

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.quamenix.retailer.R
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Picks a month and a year between minYear and maxYear, no later than the current month. The
 * listener gets the month 1-based (1 = January) and the given day.
 */
class MonthYearPickerDialogMax : DialogFragment() {

    private var listener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Without setListener only the current year can be picked.
     */
    private var maxYear = Calendar.getInstance().get(Calendar.YEAR)
    private var minYear = maxYear
    private var day = 1

    fun setListener(listener: DatePickerDialog.OnDateSetListener, maxYear: Int, minYear: Int, day: Int) {
        this.listener = listener
        this.maxYear = maxYear
        this.minYear = minYear
        this.day = day
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("maxYear", maxYear)
        outState.putInt("minYear", minYear)
        outState.putInt("day", day)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            maxYear = it.getInt("maxYear", maxYear)
            minYear = it.getInt("minYear", minYear)
            day = it.getInt("day", day)
        }
        if (listener == null) {
            // After recreation the listener given to setListener is gone, so only a host that
            // implements OnDateSetListener still gets the result.
            listener = parentFragment as? DatePickerDialog.OnDateSetListener
                ?: activity as? DatePickerDialog.OnDateSetListener
        }
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_month_year_picker, null)
        val now = Calendar.getInstance()
        val monthPicker = view.findViewById<NumberPicker>(R.id.pickerMonth)!!
        val yearPicker = view.findViewById<NumberPicker>(R.id.pickerYear)!!

        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // shortMonths has a thirteenth entry; copyOf(12) keeps one label for each value 1..12.
        monthPicker.displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
        yearPicker.minValue = minYear
        yearPicker.maxValue = maxYear
        // Opens on the current year, or on maxYear when that is earlier.
        yearPicker.value = minOf(maxYear, now.get(Calendar.YEAR))

        fun limitMonth() {
            // Lowering maxValue also lowers a month above it, so switching to the current year
            // with a later month picked drops back to the current month.
            monthPicker.maxValue = if (yearPicker.value == now.get(Calendar.YEAR)) now.get(Calendar.MONTH) + 1 else 12
        }
        limitMonth()
        // Set after limitMonth, so the current month always fits under the cap.
        monthPicker.value = now.get(Calendar.MONTH) + 1
        yearPicker.setOnValueChangedListener { _, _, _ -> limitMonth() }

        // The listener gets null for the DatePicker view argument.
        return AlertDialog.Builder(requireActivity())
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                listener?.onDateSet(null, yearPicker.value, monthPicker.value, day)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> dialog?.cancel() }
            .create()
    }
}
