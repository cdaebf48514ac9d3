/*
 * Fixed homework screen states for previews. Each enum entry carries one HomeworkScreenState.
 * SUCCESS_DATA_BY_DATE holds two seven-day ranges that follow one another, and the first of them
 * is current.
 */
package com.renbera.modules.factsfamily.homework.view.preview

import com.renbera.modules.factsfamily.api.model.homework.HomeworkDateRange
import org.joda.time.DateTime

/**
 * The part of the homework screen's state that the previews read.
 */
data class HomeworkScreenState(
    val dateRangeList: List<HomeworkDateRange> = emptyList(),
    val currentRange: HomeworkDateRange? = null,
)

/**
 * Screen states for the previews.
 */
enum class HomeworkScreenStateType(val state: HomeworkScreenState) {
    /**
     * The current range equals the first list entry, so a preview shows the first range selected.
     */
    SUCCESS_DATA_BY_DATE(
        HomeworkScreenState(
            dateRangeList = listOf(
                HomeworkDateRange(DateTime("2024-04-28T00:00:00Z"), DateTime("2024-05-04T00:00:00Z")),
                HomeworkDateRange(DateTime("2024-05-05T00:00:00Z"), DateTime("2024-05-11T00:00:00Z")),
            ),
            currentRange = HomeworkDateRange(DateTime("2024-04-28T00:00:00Z"), DateTime("2024-05-04T00:00:00Z")),
        )
    ),
}
