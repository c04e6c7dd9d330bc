package com.quamenix.retailer.Login

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.quamenix.retailer.ApiClient.TestBaseActivity
import com.quamenix.retailer.DemoSession
import com.quamenix.retailer.ViewModel.OtpViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.ViewModel.VisitReportViewModel
import com.quamenix.retailer.stubserver.ApiStandInStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login of OtpActivity, through its view models and repositories, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginThroughStandInTest {

    private fun <T> await(liveData: LiveData<T>?, until: (T?) -> Boolean = { it != null }): T? {
        val observer = Observer<T> { }
        liveData!!.observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        while (!until(liveData.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        liveData.removeObserver(observer)
        return liveData.value
    }

    @After
    fun logOut() {
        runBlocking { UserDetailViewModel(RuntimeEnvironment.getApplication()).deleteUser().join() }
    }

    @Test
    fun wrongOtpIsRefusedAndTheRightOneStoresTheUserWithTheIssuedToken() {
        val server = DemoSession.server
        System.setProperty("retailer.api.url", server.baseUrl)
        val activity = Robolectric.buildActivity(TestBaseActivity::class.java).setup().get()
        val otpViewModel = OtpViewModel(activity.application).apply { init(activity) }
        val mobile = ApiStandInStore.DEMO_MOBILE

        assertEquals(false, await(otpViewModel.sendOtpApi(mobile, "0"))!!.hasErrors)
        val otp = server.lastOtp(mobile)!!
        val wrongOtp = ((otp.toInt() + 1) % 10000).toString().padStart(4, '0')

        val refused = await(otpViewModel.verifyOtpApi(mobile, wrongOtp, "91", "India", ""))!!
        assertTrue(refused.hasErrors)
        assertEquals("Invalid OTP.", refused.errors)

        val verified = await(otpViewModel.verifyOtpApi(mobile, otp, "91", "India", ""))!!
        val token = verified.response.loginKey
        assertEquals(ApiStandInStore.DEMO_PARTY_SR, synchronized(server.store) { server.store.sessions[token] })

        // As OtpActivity goes on: the party's details with the new token, then the user row in Room.
        val merchant = VisitReportViewModel(activity.application).apply { init(activity) }
        val party = await(merchant.getLeadDetailsWithContact(token, verified.response.partySr, verified.response.partySr, "10", true))!!
        val contact = party.response.objContactLst[0]
        val user = ApiResponseModels.Response.UserList(
            partyAcTBSr = party.response.sr, partyAcName = party.response.partyAcName,
            customerName = contact.personName, customerMobile = contact.mobile, loginKey = party.response.loginKey
        )
        val userDb = ViewModelProvider.AndroidViewModelFactory(activity.application).create(UserDetailViewModel::class.java)
        userDb.initInsertUser(ApiResponseModels.Response(0, arrayListOf(user), token))

        val stored = await(userDb.getMUserDetailDB()) { it?.tokenKey == token }!!
        assertEquals(token, stored.tokenKey)
        assertEquals(ApiStandInStore.DEMO_PARTY_SR, stored.appApiuserLst[0].partyAcTBSr)
        assertEquals(mobile, stored.appApiuserLst[0].customerMobile)
    }
}
