package com.quamenix.retailer.Login

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Activities.SelectCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 3: the country picker of the login screen; India shows +91 with its flag and is handed back to the caller. */
@RunWith(RobolectricTestRunner::class)
class CountryPickerTest {

    @Test
    fun searchingIndiaShowsPlus91AndChoosingItReturnsTheCode() {
        val activity = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rvCountries)
        val end = System.currentTimeMillis() + 10_000
        while ((rows.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        activity.findViewById<EditText>(R.id.editSearchCountry).setText("ind")
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        assertEquals(2, rows.adapter!!.itemCount)
        val india = rows.getChildAt(0)
        assertEquals("India", india.findViewById<TextView>(R.id.txtCountryName).text.toString())
        assertEquals("+91", india.findViewById<TextView>(R.id.txtCountryCode).text.toString())
        assertNotNull(india.findViewById<ImageView>(R.id.imgCountryFlag).drawable)

        india.findViewById<android.view.View>(R.id.lytClickCountry).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(100, shadowOf(activity).resultCode)
        assertEquals("91", shadowOf(activity).resultIntent.getStringExtra("mCountryCode"))
        assertEquals("India", shadowOf(activity).resultIntent.getStringExtra("mCountryName"))
    }
}
