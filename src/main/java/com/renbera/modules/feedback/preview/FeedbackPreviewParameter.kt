/*
 * Supplies Compose previews with three sample feedback states: positive, then negative, then
 * initial. Each one is taken from the FeedbackStateType presets.
 */
package com.renbera.modules.feedback.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.renbera.modules.feedback.viewmodel.FeedbackState

class FeedbackPreviewParameter : PreviewParameterProvider<FeedbackState> {
    override val values: Sequence<FeedbackState>
        get() = sequenceOf(
            FeedbackStateType.POSITIVE_FEEDBACK.feedbackState,
            FeedbackStateType.NEGATIVE_FEEDBACK.feedbackState,
            FeedbackStateType.INITIAL_FEEDBACK.feedbackState
        )
}
