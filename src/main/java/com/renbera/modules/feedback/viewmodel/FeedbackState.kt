/*
 * Holds one snapshot of the feedback screen; its defaults describe an empty form at stage FORM
 * with rating DISMISSED and no area or text.
 */
package com.renbera.modules.feedback.viewmodel

import com.renbera.modules.feedback.model.FeedbackImproveArea
import com.renbera.modules.feedback.model.FeedbackRating

data class FeedbackState(
    val stage: FeedbackStage = FeedbackStage.FORM,
    val selectedRating: FeedbackRating = FeedbackRating.DISMISSED,
    val selectedImproveArea: FeedbackImproveArea? = null,
    val feedbackText: String? = null,
    val hasSubmittedPositiveFeedback: Boolean = false
)
