/*
 * Room access to the country table: a live list sorted by name, a bulk insert that replaces rows
 * with the same countryName, and a clear.
 */
package com.quamenix.retailer.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CountryDao {

    /**
     * The LiveData reruns this query after every change to the table, so a deleteAll followed by
     * insertAll reaches observers as new lists.
     */
    @Query("SELECT * FROM CountrycodeTB ORDER BY countryName")
    fun getAllCountries(): LiveData<List<CountrycodeTB>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<CountrycodeTB>)

    @Query("DELETE FROM CountrycodeTB")
    fun deleteAll()
}
