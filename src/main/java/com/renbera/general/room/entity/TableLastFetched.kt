package com.renbera.general.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When a cached table was last fetched from the network (epoch milliseconds).
 */
@Entity
data class TableLastFetched(
    @PrimaryKey val tableName: String,
    val lastFetched: Long
)
