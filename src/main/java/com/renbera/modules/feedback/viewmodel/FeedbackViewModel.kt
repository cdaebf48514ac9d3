/*
 * Keeps the feedback screen's state in a Compose state holder and rewrites it for each
 * FeedbackAction given to handleAction, which routes it to a private handler. Selection changes
 * copy the current state, and a reset swaps in a fresh default one. Submitting stores the
 * feedback, logs it to analytics and, when it has text, to LogUtils, then shows the thank-you
 * stage unless the rating is DISMISSED.
 */
package com.renbera.modules.feedback.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.renbera.general.BuildConfig
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import com.renbera.modules.feedback.model.Feedback
import com.renbera.modules.feedback.model.FeedbackImproveArea
import com.renbera.modules.feedback.model.FeedbackRating
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val dataStoreManager: DataStoreManager,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager,
) : FeatureViewModel(appSetupManager, chatManager) {
    private val _feedbackState = mutableStateOf(FeedbackState())
    val feedbackState: MutableState<FeedbackState> = _feedbackState

    private fun updateFeedbackSelection(
        rating: FeedbackRating,
        improveArea: FeedbackImproveArea?,
        feedbackText: String?
    ) {
        // Stage and hasSubmittedPositiveFeedback carry over unchanged; a null area or text clears
        // the earlier value rather than keeping it.
        _feedbackState.value = feedbackState.value.copy(
            selectedRating = rating,
            selectedImproveArea = improveArea,
            feedbackText = feedbackText
        )
    }

    private fun submitFeedback(feedback: Feedback) {
        // Storing and logging run for every rating, so a DISMISSED submission is still saved.
        dataStoreManager.storeNewFeedback(feedback)
        firebaseAnalytics.logEvent("in_app_feedback_${BuildConfig.APP_ID}_prod", feedback.toAnalyticsObject())

        // Null, empty or whitespace-only text skips this second log.
        if(!feedback.feedbackText.isNullOrBlank()) {
            LogUtils.log("in_app_feedback_${BuildConfig.APP_ID}_prod", mutableMapOf("feedback" to feedback.toDataDogObject()))
        }

        if(feedback.rating != FeedbackRating.DISMISSED) {
            _feedbackState.value = feedbackState.value.copy(
                stage = FeedbackStage.THANK_YOU
            )
        }
    }

    private fun resetFeedbackForm() {
        _feedbackState.value = FeedbackState()
    }

    fun handleAction(action: FeedbackAction) {
        // The when is exhaustive over the sealed class, so a new action type must be handled here.
        when (action) {
            is FeedbackAction.UpdateFeedbackSelection -> updateFeedbackSelection(action.rating, action.improveArea, action.feedbackText)
            is FeedbackAction.ResetFeedbackForm -> resetFeedbackForm()
            is FeedbackAction.SubmitFeedback -> submitFeedback(action.feedback)
        }
    }
}
