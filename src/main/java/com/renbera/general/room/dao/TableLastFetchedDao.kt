/*
 * Reads, writes and deletes the single row per cached table that records when it was last fetched,
 * keyed by table name.
 */
package com.renbera.general.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renbera.general.room.entity.TableLastFetched

@Dao
interface TableLastFetchedDao {
    /**
     * With REPLACE, inserting a name that is already stored overwrites its time instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntry(lastFetched: TableLastFetched)

    @Query("DELETE FROM TableLastFetched WHERE tableName = :tableName")
    suspend fun deleteEntry(tableName: String)

    /**
     * Returns null when the name has no row, for example a table never fetched.
     */
    @Query("SELECT * FROM TableLastFetched where tableName = :tableName")
    suspend fun fetchEntry(tableName: String): TableLastFetched?
}
