/*
 * Filters the merchant view model's list as the user types in the search field, and restores the
 * held full list when the field is cleared.
 */
package com.quamenix.retailer.ViewModel

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import java.util.Locale

class SearchTextWatcher(
    private var editText: EditText,
    private val model: AddMerchantViewModel,
    private val txtView: TextView
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // An empty query restores the full list, otherwise the list is filtered
        if (editText.text.toString().isEmpty()) {
            // Clearing first keeps the refill from duplicating the entries already shown.
            model.mList.clear()
            model.mList.addAll(model.mHoldList)
            model.mAdapter.addList(model.mList)
        } else {
            // The query is lowercased with the default locale before filtering, and the TextView
            // is passed along to searchCountry.
            model.searchCountry(
                editText.text.toString().toLowerCase(Locale.getDefault()),
                txtView
            )
        }


    }
}
