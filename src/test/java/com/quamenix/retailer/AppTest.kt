/*
 * Under a Hindi device locale (the "hi" qualifier), checks that the application's first configured
 * locale is English and that App.resourses gives the English app name "Retailer".
 */
package com.quamenix.retailer

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hi")
class AppTest {

    @Test
    fun appForcesEnglishWhateverTheDeviceLocale() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("en", app.resources.configuration.locales[0].language)
        assertEquals("Retailer", App.resourses.getString(R.string.app_name))
    }
}
