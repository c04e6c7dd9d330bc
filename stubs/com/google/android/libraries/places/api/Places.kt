// Stand-in for the Places SDK's Places (com.google.android.libraries.places:places), whose only served
// versions need a newer Kotlin and Compose: initialize keeps the API key, createClient hands out a
// client once that is done.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private var apiKey: String? = null

    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    fun createClient(context: Context): PlacesClient {
        checkNotNull(apiKey) { "Places must be initialized first" }
        return object : PlacesClient {}
    }
}
