/*
 * Exposes the stored user record from a Room-backed repository and runs inserts, updates and
 * deletes of that record on the IO dispatcher inside viewModelScope.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.ApiClient.ApiResponseModels.Response
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Utils.SingleLiveEventJava
import com.example.android.roomwordssample.UserDetailRepositoryDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The logged-in user kept in Room. Callers read the members both as properties and as get...()
 * calls, so each property has another JVM name.
 */
class UserDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The repository wraps the user-login DAO from CanDatabase, and both readable members below
     * come from it.
     */
    private val mRepository: UserDetailRepositoryDb =
        UserDetailRepositoryDb(CanDatabase.getDatabase(application, viewModelScope).userLoginDataDao())

    /**
     * Read once when the object is built, so every read returns the same repository LiveData
     * instance.
     */
    @get:JvmName("mUserDetailDBLiveData")
    val mUserDetailDB: LiveData<Response>? = mRepository.mUserDetailDB

    fun getMUserDetailDB(): LiveData<Response>? {
        return mUserDetailDB
    }

    /**
     * Unlike mUserDetailDB, this getter calls mRepository.getList() on every access rather than
     * caching the result.
     */
    @get:JvmName("dbUserLiveData")
    val dbUser: SingleLiveEventJava<Response>
        get() = mRepository.getList()

    fun getDbUser(): SingleLiveEventJava<Response> {
        return mRepository.getList()
    }

    /**
     * Each write launches its own coroutine on Dispatchers.IO and returns its Job, so this class
     * does not order one write against another.
     */
    fun initInsertUser(response: Response) = viewModelScope.launch(Dispatchers.IO) {
        mRepository.insertUser(response)
    }

    fun initUpdateUser(user: Response) = viewModelScope.launch(Dispatchers.IO) {
        mRepository.updateUser(user)
    }

    fun deleteUser() = viewModelScope.launch(Dispatchers.IO) {
        mRepository.deleteUser()
    }
}
