/*
 * Checks two Room-backed stores under Robolectric: the user detail record, written and read
 * through UserDetailViewModel, and the country list, read through CountryRepository. Both are read
 * as LiveData, so awaitValue keeps each one observed while it idles the main looper until a
 * predicate on the value holds.
 */
package com.quamenix.retailer.Room

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.android.roomwordssample.CountryRepository
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.Utils.Utils
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    // Room answers on its own threads; the main looper is run until the value arrives.
    private fun <T> awaitValue(liveData: LiveData<T>, until: (T?) -> Boolean): T? {
        // A LiveData only delivers values while it is observed, so this empty observer keeps it
        // active during the wait.
        val observer = Observer<T> { }
        liveData.observeForever(observer)
        // After ten seconds the current value is returned as it is, and the caller's assertion
        // decides the result.
        val end = System.currentTimeMillis() + 10_000
        while (!until(liveData.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        liveData.removeObserver(observer)
        return liveData.value
    }

    @Test
    fun loggedInUserIsStoredAndReadBackAsTheSplashScreenReadsIt() {
        val mUserDbVM = ViewModelProvider.AndroidViewModelFactory(app).create(UserDetailViewModel::class.java)
        val userList = listOf(ApiResponseModels.Response.UserList(partyAcTBSr = "101", partyAcName = "Demo Dairy"))
        // The response carries the token that the read-back below must find.
        mUserDbVM.initInsertUser(ApiResponseModels.Response(0, userList, "token-1"))

        // The wait is for a non-null value because the first value delivered can be null before
        // Room's query returns.
        val user = awaitValue(mUserDbVM.mUserDetailDB!!) { it != null }!!
        assertEquals("token-1", user.tokenKey)
        assertEquals("Demo Dairy", user.appApiuserLst[0].partyAcName)

        // Logging out leaves no user, so the splash screen goes to the login screen.
        mUserDbVM.deleteUser()
        // The wait is for null. A user that was still stored would run out the ten seconds, be
        // returned, and fail assertNull.
        assertNull(awaitValue(mUserDbVM.getMUserDetailDB()!!) { it == null })
    }

    // The country picker's list, read as LoginViewModel reads it and searched by name prefix.
    @Test
    fun countryListIsSeededAndSearchedByName() {
        // The repository reads through the same database singleton the app uses, opened with a
        // MainScope.
        val allCountry = CountryRepository(CanDatabase.getDatabase(app, MainScope()).countryDao()).allCountries
        val countries = awaitValue(allCountry) { !it.isNullOrEmpty() }!!
        // Names and codes are stored encrypted, so each one is passed through Utils.decrypt before
        // it is compared.
        val india = countries.first { Utils.decrypt(it.countryName) == "India" }
        assertEquals("91", Utils.decrypt(india.code))

        val found = countries.filter { Utils.decrypt(it.countryName)!!.toLowerCase().startsWith("ind") }
        assertEquals(listOf("India", "Indonesia"), found.map { it.countryName })
    }
}
