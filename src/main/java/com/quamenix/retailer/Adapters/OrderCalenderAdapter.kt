/*
 * Shows a list of calendar days, styling each relative to the entry whose day of month is
 * tomorrow's and to the entry the user last selected. A tap first calls itemClick, then may update
 * mIndex, then reports "Same" or "New" through the onClickView listener. Finally it rebinds every
 * row, so styling is recomputed everywhere. setOnClickListener must be called before the first tap
 * because onClick is lateinit. getCurrentDatePos scans the whole list again on each bind and each
 * tap, so its result always reflects the current list contents.
 */
package com.quamenix.retailer.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamenix.retailer.R
import com.quamenix.retailer.Utils.Utils

class OrderCalenderAdapter(
    var mList: ArrayList<Utils.WeekCalender>,
    var itemClick: ((Int) -> Unit)
) :
    RecyclerView.Adapter<OrderCalenderAdapter.MyHolder>() {

    /**
     * If this is read before setOnClickListener has run, Kotlin throws
     * UninitializedPropertyAccessException, and that read happens on the first tap.
     */
    lateinit var onClick: onClickView
    /**
     * Selected position, with -1 meaning nothing is selected yet. It is only set by a tap at or
     * after getCurrentDatePos, and bindData reads it to move the accent.
     */
    var mIndex = -1

    // Position of the entry whose day of month is tomorrow's, or 0 if there is none
    fun getCurrentDatePos(): Int {
        // Only the day of month is compared, with month and year ignored. For example, if today is
        // 14, the match is the entry whose date converts to "15"; on the 31st, it is "01".
        val tomorrowDate =
            Utils.getTomorrowDate("dd").toInt()

        // Falling back to 0 means "no match" cannot be told apart from a match at index 0. In both
        // cases, no entry counts as being before tomorrow.
        var pos = 0
        if (mList.size > 0) {
            mList.forEachIndexed { index, weekCalender ->
                val myDate = Utils.convertDateFormat("dd-MMM-yyyy", "dd", weekCalender.date)
                // The result is force-unwrapped, so a date that convertDateFormat returns as null
                // throws a NullPointerException here. The "dd" text is compared as an integer, so
                // "05" equals 5.
                if (myDate!!.toInt() == tomorrowDate) {
                    pos = index
                    // The scan stops at the first match, so if the list spans more than a month
                    // and two entries share the day of month, the earlier one wins.
                    return pos
                }
            }
        }

        return pos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val rawView = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_calnder_item_raw, parent, false)
        return MyHolder(rawView)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val obj = mList.get(position)
        holder.bindData(obj)
    }

    /**
     * Same in-place append as in the other list adapters: with 7 rows and 7 new ones, positions 7
     * to 13 are notified as inserted.
     */
    fun addList(mObj: ArrayList<Utils.WeekCalender>) {
        val currentSize = mList.size
        mList.addAll(mObj)
        notifyItemRangeInserted(currentSize, mObj.size)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every branch sets the visibility, both text colours and the background, because recycled
         * views keep whatever styling their previous row left behind.
         */
        fun bindData(mListItem: Utils.WeekCalender) {
            // Default styling has three states: the entry matching tomorrow gets accent text and
            // the line, entries before getCurrentDatePos get the tinted background, and all others
            // are plain.
            val tomorrowDate = Utils.getTomorrowDate("dd").toInt()

            itemView.findViewById<TextView>(R.id.txCalenderDate).text =
                Utils.convertDateFormat("dd-MMM-yyyy", "dd", mListItem.date)
            itemView.findViewById<TextView>(R.id.txCalenderDay).text = mListItem.day

            // This repeats the conversion used for the displayed date. Like getCurrentDatePos, it
            // matches on day of month alone, so it can also throw on a null result.
            val myDate = Utils.convertDateFormat("dd-MMM-yyyy", "dd", mListItem.date)
            if (myDate!!.toInt() == tomorrowDate) {
                itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorAccent
                    )
                )
                itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorAccent
                    )
                )
                itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                    itemView.resources.getColor(
                        android.R.color.transparent
                    )
                )
            } else if (getCurrentDatePos() > adapterPosition) {
                itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorBlack
                    )
                )
                itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorBlack
                    )
                )
                itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                    itemView.resources.getColor(
                        R.color.colorAccentLite1111
                    )
                )
            } else {
                itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorBlack
                    )
                )
                itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                    itemView.resources.getColor(
                        R.color.colorBlack
                    )
                )
                itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                    itemView.resources.getColor(
                        android.R.color.transparent
                    )
                )
            }

            // Runs after the default styling and overrides it. Once something is selected, the
            // accent moves from tomorrow's entry to the selected entry. A selected entry
            // exactly at getCurrentDatePos is left with its default styling.
            if (mIndex != -1) {
                // Worked case: getCurrentDatePos is 3 and the user taps index 5, so mIndex is 5.
                // Row 5 gets the accent and line. Row 3 falls into the else branch below and turns
                // plain, so tomorrow loses its highlight. Rows 0 to 2 stay tinted.
                if (mIndex == adapterPosition) {
                    if (getCurrentDatePos() < adapterPosition) {
                        itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorAccent
                            )
                        )
                        itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorAccent
                            )
                        )
                        itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                            itemView.resources.getColor(
                                android.R.color.transparent
                            )
                        )
                    }
                } else {
                    // Non-selected rows are restyled here using the same rule as the default
                    // block. The only visible change is that tomorrow's entry, which the default
                    // gave the accent, becomes plain.
                    if(getCurrentDatePos() > adapterPosition) {
                        itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorBlack
                            )
                        )
                        itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorBlack
                            )
                        )
                        itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                            itemView.resources.getColor(
                                R.color.colorAccentLite1111
                            )
                        )
                    }else{
                        itemView.findViewById<View>(R.id.viewDot).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.txCalenderDate).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorBlack
                            )
                        )
                        itemView.findViewById<TextView>(R.id.txCalenderDay).setTextColor(
                            itemView.resources.getColor(
                                R.color.colorBlack
                            )
                        )
                        itemView.findViewById<RelativeLayout>(R.id.lytMain).setBackgroundColor(
                            itemView.resources.getColor(
                                android.R.color.transparent
                            )
                        )
                    }
                }
            }

            // With getCurrentDatePos at 3, tapping index 2 reports "New" and leaves mIndex as it
            // was. Tapping index 3 or later sets mIndex and reports "Same". itemClick runs first
            // in both cases.
            itemView.findViewById<RelativeLayout>(R.id.lytMain).setOnClickListener {
                itemClick.invoke(adapterPosition)
                if (getCurrentDatePos() <= adapterPosition) {
                    mIndex = adapterPosition
                    onClick.onClickView(adapterPosition, "Same")
                }else{
                    onClick.onClickView(adapterPosition, "New")
                }
                // A full rebind is needed because one tap changes the styling of the newly
                // selected row, the previously selected row and tomorrow's row.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * This must run before any row is tapped, because the click handler calls onClick without
     * checking that it has been set.
     */
    fun setOnClickListener(onClickListener: onClickView) {
        onClick = onClickListener
    }

    /**
     * The click handler only ever passes type as "Same" or "New", depending on whether the tapped
     * position is at or after getCurrentDatePos.
     */
    interface onClickView {
        fun onClickView(position: Int, type: String)
    }
}
