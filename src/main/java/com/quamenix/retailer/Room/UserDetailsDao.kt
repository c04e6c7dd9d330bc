/*
 * Room access to UserDetailsTB, the table holding the logged-in user's Response: read as LiveData
 * for the UI or once as an RxJava Single, replaced on insert, updated in place, and emptied by
 * deleteUser.
 */
package com.quamenix.retailer.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quamenix.retailer.ApiClient.ApiResponseModels
import io.reactivex.Single

@Dao
interface UserDetailsDao {

    /**
     * Gives null while the table is empty, otherwise the first row.
     */
    @Query("SELECT * FROM UserDetailsTB")
    fun getGetUser(): LiveData<ApiResponseModels.Response>

    @Query("SELECT * FROM UserDetailsTB")
    fun getGetUserSingle(): Single<List<ApiResponseModels.Response>>

    /**
     * The user is always stored with srno 0, so REPLACE keeps a single logged-in user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(data: ApiResponseModels.Response)

    @Update
    fun updateUser(data: ApiResponseModels.Response)

    @Query("DELETE FROM UserDetailsTB")
    fun deleteUser()
}
