/*
 * Application subclass that, when the process starts, stores itself and its Resources in the
 * companion for static access, sets up the default FirebaseApp, and then forces the locale of the
 * resource configuration to English.
 */
package com.quamenix.retailer

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import com.google.firebase.FirebaseApp
import java.util.Locale

class App : Application() {

    companion object {
        /**
         * lateinit, so reading either field before onCreate has run throws.
         */
        lateinit var instance: Application
        lateinit var resourses: Resources

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        resourses = resources
        // Firebase Messaging needs the default FirebaseApp, made from the app's own settings.
        FirebaseApp.initializeApp(this)
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            val configuration: Configuration = resources.configuration
            // setLocale is available from API 17; older versions assign the locale field directly.
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(Locale("en".toLowerCase()))
            } else {
                configuration.locale = Locale("en".toLowerCase())
            }
            // Applies the changed locale to this Resources object.
            resources.updateConfiguration(configuration, displayMetrics)


    }
}
