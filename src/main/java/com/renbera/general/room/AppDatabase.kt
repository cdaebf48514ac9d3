/*
 * Room database with two tables: when each cached table was last fetched, and the directory's
 * people. It is version 1 with no exported schema, and each abstract getter returns Room's
 * generated DAO.
 */
package com.renbera.general.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.renbera.general.room.dao.DirectoryDao
import com.renbera.general.room.dao.TableLastFetchedDao
import com.renbera.general.room.entity.TableLastFetched
import com.renbera.modules.factsfamily.api.model.directory.Person

@Database(entities = [TableLastFetched::class, Person::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tableLastFetchedDao(): TableLastFetchedDao

    abstract fun directoryDao(): DirectoryDao
}
