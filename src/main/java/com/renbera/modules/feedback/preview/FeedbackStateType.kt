/*
 * Fixed sample feedback states for previews. Every preset sits at the FORM stage with its last two
 * values null, so the presets differ only in the rating passed to FeedbackState.
 */
package com.renbera.modules.feedback.preview

import com.renbera.modules.feedback.model.FeedbackRating
import com.renbera.modules.feedback.viewmodel.FeedbackStage
import com.renbera.modules.feedback.viewmodel.FeedbackState

enum class FeedbackStateType(val feedbackState: FeedbackState) {
    INITIAL_FEEDBACK(
        FeedbackState(FeedbackStage.FORM, FeedbackRating.DISMISSED, null, null)
    ),
    POSITIVE_FEEDBACK(
        FeedbackState(FeedbackStage.FORM, FeedbackRating.LOVE_IT, null, null)
    ),
    NEGATIVE_FEEDBACK(
        FeedbackState(FeedbackStage.FORM, FeedbackRating.DECENT, null, null)
    )
}
