/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package com.xm.newcmysdk.utils

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun serialize(any: Any): String = gson.toJson(any)
}
