/*
 * Room database over the User table. getDatabase builds its instance lazily with the application
 * context and then reuses it, and userDao gives access to the rows.
 */
package com.xm.newcmysdk.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [User::class], version = 1, exportSchema = false)
@TypeConverters(UserConverter::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private var instance: AppDatabase? = null
        /**
         * The first call builds the database file, and later calls return the cached instance. On
         * a schema version change, existing data is dropped instead of migrated.
         */
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null){
                instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "mitano.db")
                    .fallbackToDestructiveMigration().build()
                return instance as AppDatabase
            }
            return instance as AppDatabase
        }
    }
    abstract fun userDao(): UserDao
}
