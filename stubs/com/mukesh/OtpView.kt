// Stand-in for OtpView (com.mukesh.OtpView, android-otpview-pinview), which no registry here serves:
// an EditText that takes digits only, up to the length of the OTPs the app sends (4). The app learns
// of a complete OTP through its own TextWatcher, which this view calls as each digit is entered.
package com.mukesh

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OtpView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(ITEM_COUNT))
    }

    private companion object {
        const val ITEM_COUNT = 4
    }
}
