package com.example.android.roomwordssample

import androidx.lifecycle.LiveData

import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.Room.UserDetailsDao
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.SingleLiveEventJava
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Declares the DAO as a private property in the constructor. Pass in the DAO
// instead of the whole database, because you only need access to the DAO
class UserDetailRepositoryDb(private val mDao: UserDetailsDao) {

    // Observed LiveData will notify the observer when the data has changed.
    val mUserDetailDB: LiveData<Response> = mDao.getGetUser()

    /**
     * Every getList call returns this same holder object.
     */
    var mUserList: SingleLiveEventJava<Response> = SingleLiveEventJava<Response>()

    /**
     * Only the first row is published. If the result is empty, response[0] throws, the catch below
     * prints the error, and the holder keeps its previous value.
     */
    fun getList(): SingleLiveEventJava<Response> {
        mDao.getGetUserSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("DBResponseError", error.message.toString())
            }
            .subscribe({ response
                ->
                try {
                    AppLog.printLog("DBResponseApi__", Gson().toJson(response))
                    mUserList.value = response[0]
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            },
                { error -> AppLog.printLog("ThrowableError", error.toString()) })

        return mUserList
    }

    suspend fun insertUser(data: Response) {
        return mDao.insertUser(data)

    }

    suspend fun updateUser(data: Response) {
        return mDao.updateUser(data)
    }

    suspend fun deleteUser() {
        return mDao.deleteUser()
    }
}
