package com.renbera.modules.factsfamily.lessonplan

/**
 * Which range of a fetched term becomes current: the default one, the first (stepping into the
 * next term) or the last (stepping back into the previous term).
 */
enum class FetchRangeType {
    FETCH_DEFAULT_RANGE,
    FETCH_NEXT_RANGE,
    FETCH_PREVIOUS_RANGE,
}
