/*
 * Room entity storing one row of device and app details. Each text property maps to a snake_case
 * column and defaults to an empty string.
 */
package com.xm.newcmysdk.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class User {
    /**
     * Left at 0, the id is assigned by Room on insert, because autoGenerate treats 0 as unset.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Long=0

    @ColumnInfo(name = "ydk")
    var ydk=""

    @ColumnInfo(name = "android_id")
    var androidId=""

    /**
     * The column name pack_name differs from the property name, so queries must use the column
     * name.
     */
    @ColumnInfo(name = "pack_name")
    var packageName=""

    @ColumnInfo(name = "user_local_time")
    var userLocalTime=""

    @ColumnInfo(name = "model")
    var model: String = ""

    @ColumnInfo(name = "brand")
    var brand: String = ""

    @ColumnInfo(name = "os_version")
    var osVersion: String = ""

    @ColumnInfo(name = "network")
    var network = ""

    @ColumnInfo(name = "params")
    var params = ""


    /**
     * Joins every field as name:value pairs separated by commas, using property names rather than
     * column names.
     */
    override fun toString(): String {
        return "id:$id" +
                ",ydk:$ydk" +
                ",androidId:$androidId" +
                ",packageName:$packageName" +
                ",userLocalTime:$userLocalTime" +
                ",model:$model" +
                ",brand:$brand" +
                ",osVersion:$osVersion" +
                ",network:$network" +
                ",params:$params"
    }
}
