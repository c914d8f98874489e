/*
 * Room type converters that turn a map of integer keys to string maps into JSON text through Gson,
 * and turn that text back into a map.
 */
package com.xm.newcmysdk.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserConverter {
    @TypeConverter
    fun stringToMap(value:String): HashMap<Int,HashMap<String,String>>{
        val tType = object:TypeToken<HashMap<Int,HashMap<String,String>>>(){}.type
        return Gson().fromJson(value,tType)
    }

    @TypeConverter
    fun mapToString(value: HashMap<Int,HashMap<String,String>>?): String {
        return if (value == null) {
            ""
        } else {
            Gson().toJson(value)
        }
    }
}
