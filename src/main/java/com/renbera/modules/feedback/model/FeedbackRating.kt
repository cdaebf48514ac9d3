/*
 * Ratings on a 1, 3 and 5 scale, plus DISMISSED, which has no numeric value.
 */
package com.renbera.modules.feedback.model

/**
 * [Feedback] ratings.
 */
enum class FeedbackRating (val ratingValue: Int?, val description: String) {
    BAD(1, "Bad"),
    DECENT(3, "Decent"),
    LOVE_IT(5, "Love it!"),
    DISMISSED(null, "Dismissed")
}
