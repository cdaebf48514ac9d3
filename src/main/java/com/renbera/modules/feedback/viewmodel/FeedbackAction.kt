/*
 * Defines the three inputs the feedback view model reacts to: clearing the form, submitting a
 * finished Feedback, and changing the current rating, improve area and text.
 */
package com.renbera.modules.feedback.viewmodel

import com.renbera.modules.feedback.model.Feedback
import com.renbera.modules.feedback.model.FeedbackImproveArea
import com.renbera.modules.feedback.model.FeedbackRating

sealed class FeedbackAction {
    data object ResetFeedbackForm : FeedbackAction()
    data class  SubmitFeedback(val feedback: Feedback) : FeedbackAction()
    data class  UpdateFeedbackSelection(
        val rating : FeedbackRating,
        val improveArea: FeedbackImproveArea?,
        val feedbackText: String?
    ) : FeedbackAction()
}
