package com.quamenix.retailer.ApiClient

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services. The base URL is the system property retailer.api.url, read at each
 * createService call, else the production server.
 */
object ApiClient {

    private const val BASE_URL = "https://api.retailer.example/api/"

    private val client = OkHttpClient()

    fun <S> createService(serviceClass: Class<S>): S {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("retailer.api.url", BASE_URL)!!)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofit.create(serviceClass)
    }
}
