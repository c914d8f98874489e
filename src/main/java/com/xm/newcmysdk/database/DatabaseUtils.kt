/*
 * Singleton facade that fetches the DAO from AppDatabase on each call and forwards the user reads
 * to it. One read returns a User directly and the other returns it as LiveData.
 */
package com.xm.newcmysdk.database

import android.content.Context

import androidx.lifecycle.LiveData

class DatabaseUtils {
    /**
     * The DAO is resolved anew on each call, but the database behind it is the shared AppDatabase
     * instance.
     */
    private fun getDatabase(context: Context):UserDao{
        return AppDatabase.getDatabase(context).userDao()
    }

    fun getSpecifyUser(context: Context): User {
        return getDatabase(context).loadSpecifyUsers()
    }

    fun getLiveDataUsers(context: Context): LiveData<User> {
        return getDatabase(context).loadLiveDataUsers()
    }

    companion object {
        private var instance: DatabaseUtils? = null
        fun getInstance(): DatabaseUtils {
            if (instance == null){
                instance= DatabaseUtils()
                return instance as DatabaseUtils
            }
            return instance as DatabaseUtils
        }
    }
}
