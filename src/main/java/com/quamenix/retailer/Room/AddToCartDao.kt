/*
 * Room access to the AddToCart table, with most lookups, updates and deletes keyed by productId.
 * Reads use RxJava: Maybe for one-shot queries that complete once, and Flowable for
 * checkProductId, which re-emits whenever the table changes.
 */
package com.quamenix.retailer.Room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quamenix.retailer.ApiClient.ApiResponseModels
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface AddToCartDao {

    /**
     * REPLACE overwrites a row with the same primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(user: ApiResponseModels.AddToCart)

    @Update
    fun updateItem(user: ApiResponseModels.AddToCart)

    @Query("DELETE FROM AddToCart WHERE productId = :productId")
    fun deleteItem(productId:String)

    @Query("DELETE FROM AddToCart")
    fun deleteAll()

    @Query("Select *from AddToCart ")
    fun getGetCartList(): Maybe<List<ApiResponseModels.AddToCart>>

    @Query("Select *from AddToCart WHERE productId = :productId")
    fun getItemById(productId: String): Maybe<ApiResponseModels.AddToCart>

    @Query("Select *from AddToCart WHERE productId = :productId")
    fun checkProductId(productId: String): Flowable<ApiResponseModels.AddToCart>

    /**
     * The totalPrice argument is stored in the qty column, price in productAmount and qyt in
     * productQuantity; this overload matches rows by id, the next by productId.
     */
    @Query("UPDATE AddToCart SET productAmount=:price,productQuantity=:qyt,qty=:totalPrice WHERE id = :id")
    fun updateAmountQyt(totalPrice: Double?,price: String, qyt: String,id:Int)

    @Query("UPDATE AddToCart SET productAmount=:price,productQuantity=:qyt,qty=:totalPrice WHERE productId = :productId")
    fun updateAmountQyt(totalPrice: Double?,price: String, qyt: String,productId:String)

    /**
     * A count always yields a value, 0 when the product is absent, so callers get a number rather
     * than an empty Maybe.
     */
    @Query("SELECT count(*) FROM AddToCart WHERE productId = :productId")
    fun getCount(productId: String):Maybe<Int>
}
