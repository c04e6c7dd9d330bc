/*
 * Defines the Room database holding country codes, user details and cart items, and hands out one
 * shared instance through getDatabase. The build attaches a callback that, on every open, replaces
 * the country table with CountrycodeTB.populateData() on an IO coroutine in the scope given at
 * build time. A schema version change with no migration drops and recreates all tables, cart
 * included.
 */
package com.quamenix.retailer.Room

import android.content.Context
import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.quamenix.retailer.ApiClient.ApiResponseModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(
    entities = [CountrycodeTB::class,UserDetailsTB::class,ApiResponseModels.AddToCart::class], version = 2, exportSchema = false
)
@TypeConverters(TypeConvertorsClass::class)
abstract class CanDatabase : RoomDatabase() {

    abstract fun countryDao(): CountryDao
    abstract fun userLoginDataDao(): UserDetailsDao
    abstract fun addToCart(): AddToCartDao

    /**
     * Holds the scope from the call that built the database; scopes passed to later getDatabase
     * calls are never used.
     */
    private class CountryDatabaseCallback(
        private val scope: CoroutineScope
    ) : RoomDatabase.Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            // When INSTANCE is still null at open time, the reseed is skipped for that open.
            INSTANCE?.let { database ->
                scope.launch(Dispatchers.IO) {
                    // Deleting before inserting keeps repeated opens from piling up duplicate
                    // country rows.
                    database.countryDao().deleteAll()
                    database.countryDao().insertAll(CountrycodeTB.populateData())
                }
            }
        }
    }

    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var INSTANCE: CanDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): CanDatabase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the long-lived singleton from holding on to an Activity
                // context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    CanDatabase::class.java,
                    "Mpd_partner_pro_room.db"
                ).fallbackToDestructiveMigration().addCallback(CountryDatabaseCallback(scope))
                    .build()
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }

    override fun clearAllTables() {
    }


    override fun createOpenHelper(config: DatabaseConfiguration?): SupportSQLiteOpenHelper {
        TODO("not implemented")
    }



    override fun createInvalidationTracker(): InvalidationTracker {
        TODO("not implemented")
    }
}
