/*
 * Fixed set of improvement areas, each with a display description.
 */
package com.renbera.modules.feedback.model

/**
 * [Feedback] improvement areas.
 */
enum class FeedbackImproveArea (val description: String) {
    LAYOUT("Layout"),
    FEATURE("Feature"),
    FUNCTIONALITY("Functionality")
}
