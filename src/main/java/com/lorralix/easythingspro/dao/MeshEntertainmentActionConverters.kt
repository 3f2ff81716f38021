/*
 * Lets Room store a List of MeshEntertainmentAction in one text column by converting it to and
 * from Gson JSON.
 */
package com.lorralix.easythingspro.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction

class MeshEntertainmentActionConverters {

    @TypeConverter
    fun stringToObject(value: String): List<MeshEntertainmentAction> {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MeshEntertainmentAction objects instead of plain maps.
        val listType = object : TypeToken<List<MeshEntertainmentAction>>() {

        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<MeshEntertainmentAction>): String {
        return Gson().toJson(list)
    }

}
