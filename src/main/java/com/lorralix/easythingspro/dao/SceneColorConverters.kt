/*
 * Room uses this pair to write a List<Int> as one JSON array string and read it back; a null list
 * is written as [] and comes back empty.
 */
package com.lorralix.easythingspro.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a scene's colour list (ARGB ints) as one JSON text column via Gson. No SceneBean field uses
 * it at this schema version; AppDatabase lists it among its converters.
 */
class SceneColorConverters {

    @TypeConverter
    fun stringToColors(value: String?): List<Int> {
        // A NULL or empty column gives an empty list rather than null.
        if (value.isNullOrEmpty()) return emptyList()
        // Without the TypeToken, Gson would read each number as a Double.
        return Gson().fromJson(value, object : TypeToken<List<Int>>() {}.type)
    }

    @TypeConverter
    fun colorsToString(colors: List<Int>?): String {
        return Gson().toJson(colors ?: emptyList<Int>())
    }
}
