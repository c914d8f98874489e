/*
 * Room DAO for the User table: insert that replaces the row on conflict, read all rows, and read
 * the row with id 1 either as a blocking call or as LiveData.
 */
package com.xm.newcmysdk.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserDao {
    // 只存一行（id 为 1），再次插入即替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    @Query("SELECT * FROM User")
    fun loadAllUsers(): List<User>

    @Query("SELECT * FROM User WHERE id = 1")
    fun loadSpecifyUsers(): User

    @Query("SELECT * FROM User WHERE id = 1")
    fun loadLiveDataUsers(): LiveData<User>
}
