package com.renbera.helpers

/**
 * A dotted version such as "55.3.0"; compareTo orders by each number in turn, a missing part
 * counting as 0. A text that is not a dotted version gives an empty version.
 */
class DotVersion(version: String?) : Comparable<DotVersion> {
    val version: String = version?.trim()?.takeIf { Regex("\\d+(\\.\\d+)*").matches(it) } ?: ""

    private val parts: List<Int> = if (this.version.isEmpty()) emptyList() else this.version.split(".").map { it.toInt() }

    override fun compareTo(other: DotVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
