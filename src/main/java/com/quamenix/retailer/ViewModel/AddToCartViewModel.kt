/*
 * Keeps a shopping cart stored in a Room database in sync with the screen. init must run before
 * any other call: it builds the repository that every method below dereferences with !!, and it
 * subscribes to the repository's cart stream so each emission lands in mCartData on the main
 * thread. Writes are launched on the IO dispatcher in viewModelScope. Single-item and count
 * queries each return fresh live data that is filled later.
 */
package com.quamenix.retailer.ViewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.quamenix.retailer.ApiClient.ApiResponseModels.AddToCart
import com.quamenix.retailer.Room.CanDatabase
import com.quamenix.retailer.Utils.AppLog
import com.quamenix.retailer.Utils.SingleLiveEventJava
import com.example.android.roomwordssample.AddToCartRepositoryDb
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AddToCartViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Null until init runs, so each method below throws if it is called before then.
     */
    var mRepository: AddToCartRepositoryDb?=null
    val mCartData= SingleLiveEventJava<List<AddToCart>>()

    fun init(context: Context){
       val addToCartDao =CanDatabase.getDatabase(context,viewModelScope).addToCart()
        mRepository= AddToCartRepositoryDb(addToCartDao).apply {
            // The work is subscribed on the IO scheduler and observed on the main thread, where
            // the value assignment below runs; errors are only logged.
            mCartList
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.doOnError { AppLog.printLog("DBResponseError",it.message.toString()) }
                ?.subscribe(
                    {
                        try {
                            mCartData.value = it
                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                    },
                    { AppLog.printLog("ThrowableError",it.toString()) }
                )
        }

    }
    /**
     * Delegates to the repository on every read and throws if init has not run or the repository
     * returns null.
     */
    val cartList:SingleLiveEventJava<List<AddToCart>>
    get() = mRepository!!.getCartList()!!
    /**
     * Launching a new coroutine to insert the data in a non-blocking way
     */
    fun insertItem(mData: AddToCart) = viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.insertItem(mData)
    }
    /**
     * As with insertItem, each write returns its Job at once and runs on the IO dispatcher;
     * callers needing completion must join that Job.
     */
    fun updateItem(mData:AddToCart) = viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.updateItem(mData)

    }
    fun deleteItem(productId: String) = viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.deleteItem(productId)
    }
    fun deleteAll()=viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.deleteAll()
    }
    fun updateAmountQyt(totalPrice:Double,price: String, qty: String,productId: String)=viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.updateAmountQyt(totalPrice, price, qty, productId)
    }

    /**
     * The same update, keyed by the row's integer id instead of the product id through the
     * repository overload.
     */
    fun updateAmountQytById(totalPrice:Double,price: String, qty: String,id: Int)=viewModelScope.launch(Dispatchers.IO) {
        mRepository!!.updateAmountQyt(totalPrice, price, qty, id)
    }
    fun getItemById1(
        lifecycleOwner: LifecycleOwner,
        productId: String
    ): AddToCart? {
        // Only set when the observer runs at once (a started owner and a loaded cart); else, or
        // when no entry matches, this returns null.
        var response:AddToCart?=null
        // Dropping this owner's earlier observers stops repeated calls from stacking observers
        // that each rescan the list.
        mCartData.removeObservers(lifecycleOwner)
        mCartData.observe(lifecycleOwner, Observer {
            // Scans every entry without breaking, so when several entries share the id the last
            // one wins; the match ignores case, so "ab" finds "AB".
            for (i in 0..it!!.size-1){
                if (productId.equals(it.get(i).ProductId,true)) {
                    response=it.get(i)
                }
            }
        })
        return response
    }

    /**
     * Returns a new live data right away. Its value is set later, on the main thread, each time
     * the repository query emits, and it is never set if the query is null.
     */
    fun getItemById(productId: String): SingleLiveEventJava<AddToCart> {
        val mLiveData=SingleLiveEventJava<AddToCart>()
        mRepository!!.getItemById(productId)
        ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.doOnError { AppLog.printLog("DBResponseError",it.message.toString()) }
                ?.subscribe(
                {
                  try {
                        AppLog.printLog("getItemById", Gson().toJson(it))
                        mLiveData.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { AppLog.printLog("ThrowableError",it.toString()) }
        )
        return mLiveData

    }
    /**
     * Works like getItemById but for the repository's count for productId; the log line reuses the
     * same tag.
     */
    fun getCount(productId: String): SingleLiveEventJava<Int> {
        val mLiveData=SingleLiveEventJava<Int>()
        mRepository!!.getCount(productId)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribeOn(Schedulers.io())
        ?.doOnError { AppLog.printLog("DBResponseError",it.message.toString()) }
        ?.subscribe(
                {
                  try {
                        AppLog.printLog("getItemById", Gson().toJson(it))
                        mLiveData.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                { AppLog.printLog("ThrowableError",it.toString()) }
        )
        return mLiveData

    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope also stops any insert, update or delete launched above that has not
        // yet finished.
        viewModelScope.cancel()
    }
}
