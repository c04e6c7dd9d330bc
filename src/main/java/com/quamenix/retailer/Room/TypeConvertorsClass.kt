/*
 * Room type converters that store the UserList list as Gson JSON text and parse it back on read,
 * with the TypeToken keeping the element type that erasure would lose.
 */
package com.quamenix.retailer.Room

import androidx.room.TypeConverter
import com.quamenix.retailer.ApiClient.ApiResponseModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Stores the user's appApiuserLst as JSON text.
class TypeConvertorsClass {

    @TypeConverter
    fun fromUserList(list: List<ApiResponseModels.Response.UserList>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toUserList(json: String): List<ApiResponseModels.Response.UserList> {
        return Gson().fromJson(json, object : TypeToken<List<ApiResponseModels.Response.UserList>>() {}.type)
    }
}
