/*
 * Wraps the cart DAO for callers. getCartList runs the cart query and pushes the result into a
 * shared live-event holder, while the other methods hand the DAO's suspend calls and Rx streams
 * straight back. The list reaches mCartLists only after the query emits on the main thread, so
 * callers must observe the returned holder rather than read it at once.
 */
package com.example.android.roomwordssample

import android.os.AsyncTask

import com.quamenix.retailer.ApiClient.ApiResponseModels.AddToCart
import com.quamenix.retailer.Room.AddToCartDao
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.SingleLiveEventJava
import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Declares the DAO as a private property in the constructor. Pass in the DAO
// instead of the whole database, because you only need access to the DAO
class AddToCartRepositoryDb(private val mDao: AddToCartDao) {

    /**
     * Built once when the repository is created; nothing in this class subscribes to it, so
     * getCartList asks the DAO for a new stream on each call instead.
     */
    val mCartList: Maybe<List<AddToCart>> = mDao.getGetCartList()
    var mCartLists: SingleLiveEventJava<List<AddToCart>> =
        SingleLiveEventJava<List<AddToCart>>()


    var mUserList: SingleLiveEventJava<AddToCart> = SingleLiveEventJava<AddToCart>()

    fun getCartList(): SingleLiveEventJava<List<AddToCart>> {
        // subscribeOn puts the DAO query on the io pool and observeOn delivers the list on the
        // main thread, so the assignment to mCartLists.value runs on the main thread.
        mDao.getGetCartList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("DBResponseError", error.message.toString())
            }
            .subscribe({ response
                ->
                try {
                    AppLog.printLog("DBResponseApi__", Gson().toJson(response))
                    mCartLists.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            },
                { error -> AppLog.printLog("ThrowableError", error.toString()) })

        // Returned before the query finishes; every call returns the same holder instance, which
        // receives each new result.
        return mCartLists
    }

    /**
     * These suspend wrappers only forward to the DAO and must be called from a coroutine.
     */
    suspend fun insertItem(data: AddToCart) {
        return mDao.insertItem(data)
    }

    suspend fun updateItem(data: AddToCart) {
        return mDao.updateItem(data)
    }

    suspend fun deleteItem(productId: String) {
        return mDao.deleteItem(productId)
    }

    suspend fun deleteAll() {
        return mDao.deleteAll()
    }

    fun getItemById(productId: String): Maybe<AddToCart> {
        return mDao.getItemById(productId)
    }

    fun getCount(productId: String): Maybe<Int> {
        return mDao.getCount(productId)
    }
    fun checkProductId(productId : String):Flowable<AddToCart>{
        return mDao.checkProductId(productId)
    }
    /**
     * The two overloads differ only in the last argument: this one matches the row by a String
     * productId, the next by an Int id.
     */
    fun updateAmountQyt(totalPrice : Double, price:String,qty:String, productId : String){
        return mDao.updateAmountQyt(totalPrice,price,qty,productId)
    }

    fun updateAmountQyt(totalPrice : Double, price:String,qty:String, id : Int){
        return mDao.updateAmountQyt(totalPrice,price,qty,id)
    }



    /**
     * Static nested class that allows running asynchronous tasks off the main thread.
     */
    private class UpdateItemAsyncTask internal constructor(private val addToCartDao: AddToCartDao) : AsyncTask<AddToCart, Void, Void>() {

        override fun doInBackground(vararg params: AddToCart): Void? {
            addToCartDao.updateItem(params[0])
            return null
        }
    }
}
