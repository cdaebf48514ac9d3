package com.renbera.general.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renbera.modules.factsfamily.api.model.directory.Person

/**
 * The cached people of the directory tabs.
 */
@Dao
interface DirectoryDao {
    /** The people of a tab in the order they were stored (the server's). */
    @Query("SELECT * FROM DirectoryPerson WHERE schoolCode = :schoolCode AND type = :type ORDER BY rowid")
    suspend fun getPeople(schoolCode: String, type: String): List<Person>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPeople(people: List<Person>)

    @Query("DELETE FROM DirectoryPerson")
    suspend fun deleteAllPeople()

    @Query("DELETE FROM TableLastFetched WHERE tableName LIKE :prefix || '%'")
    suspend fun deleteLastFetchedEntries(prefix: String)
}
