package com.example.android.roomwordssample

import androidx.lifecycle.LiveData

import com.quamenix.retailer.Room.CountryDao
import com.quamenix.retailer.Room.CountrycodeTB

// Declares the DAO as a private property in the constructor. Pass in the DAO
// instead of the whole database, because you only need access to the DAO
class CountryRepository(private val mDao: CountryDao) {

    // Read as allCountries and as getAllCountries(); the property gets another JVM name so both exist.
    @get:JvmName("allCountriesLiveData")
    val allCountries: LiveData<List<CountrycodeTB>> = mDao.getAllCountries()

    fun getAllCountries(): LiveData<List<CountrycodeTB>> {
        return allCountries
    }
}
