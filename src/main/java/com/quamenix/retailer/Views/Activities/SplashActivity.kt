/*
 * Splash screen that waits for the stored user record, then routes after a 2000 ms delay. A record
 * with a non-empty token opens MainActivity; otherwise CheckNumberActivity opens in "Login" mode
 * with an empty "Email". Every delayed navigation is posted on mHandler, which onDestroy clears so
 * that no navigation runs after the activity is destroyed.
 */
package com.quamenix.retailer.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.ViewModelProvider

import com.quamenix.retailer.R
import com.quamenix.retailer.ViewModel.SplashViewModel
import com.quamenix.retailer.ViewModel.UserDetailViewModel
import com.quamenix.retailer.Views.Base.BaseActivity

class SplashActivity : BaseActivity() {

    private lateinit var mViewModel: SplashViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        hideSystemUI()
        hideKeyboard()

        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(SplashViewModel::class.java)
        mViewModel.initSplash(this)

        // The empty observer keeps the LiveData from getDbUser active for this activity's
        // lifecycle; the record itself is read through mUserDetailDB.
        mUserDbVM.getDbUser().observe(this, { })

        mUserDbVM.mUserDetailDB!!.observe(this, { response ->
            mHandler.postDelayed({
                // A null record or a token that is an empty string goes to login. Every emission
                // schedules its own delayed navigation.
                if (response != null && !response.tokenKey.equals("", true)) {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                    )
                    finish()
                } else {
                    val intent = Intent(this, CheckNumberActivity::class.java)
                    intent.putExtra("ViewType", "Login")
                    intent.putExtra("Email", "")
                    startActivity(intent)
                    finish()
                }
            }, 2000)
        })
    }

    override fun onDestroy() {
        // Passing null removes all pending posts on this handler, including any scheduled
        // navigation.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
