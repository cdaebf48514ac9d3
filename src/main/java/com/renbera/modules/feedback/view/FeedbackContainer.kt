/*
 * Shows the feedback flow inside a bottom sheet and, after a LOVE_IT rating, asks the Play review
 * API for an in-app review. FeedbackContainer reads the view model's state to pick between the
 * form and thank-you screens, and it forwards user actions to handleAction. Both close paths first
 * reset the form through the view model and then call the close function that BottomSheetWrapper
 * hands back. showPlayStoreDialog runs only from the thank-you close path.
 */
package com.renbera.modules.feedback.view

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renbera.general.log.LogUtils
import com.renbera.helpers.composable.BottomSheetWrapper
import com.renbera.modules.factsfamily.announcements.view.screens.getActivity
import com.renbera.modules.feedback.model.FeedbackRating
import com.renbera.modules.feedback.viewmodel.FeedbackAction
import com.renbera.modules.feedback.viewmodel.FeedbackStage
import com.renbera.modules.feedback.viewmodel.FeedbackViewModel
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager

@Composable
fun FeedbackContainer(
  viewGroup: ViewGroup,
  composeView: ComposeView,
  model: FeedbackViewModel = viewModel(),
  reviewManager: ReviewManager
) {
  // Starts as a no-op, and BottomSheetWrapper replaces it through its onCloseFeedbackForm
  // callback. Until that happens, closing only resets the form.
  var onCloseFeedbackForm: () -> Unit = remember { {} }
  val context = LocalContext.current
  BottomSheetWrapper(
    parent = viewGroup,
    composeView = composeView,
    false,
    content = { Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(15.dp, 15.dp))
        .padding(20.dp),
    ) {
      val feedbackState = model.feedbackState.value
      // Only the FORM and THANK_YOU stages render a screen; any other stage leaves the sheet's box
      // empty.
      if (feedbackState.stage == FeedbackStage.FORM) {
        // Keyed on model, so the same lambda instance reaches FeedbackFormScreen across
        // recompositions until the view model instance changes.
        val onAction = remember(model) { { it: FeedbackAction ->
          model.handleAction(it)
        } }
        FeedbackFormScreen(
          feedbackState = feedbackState,
          handleFeedbackAction = onAction,
          closeFeedbackForm = {
            model.handleAction(FeedbackAction.ResetFeedbackForm)
            onCloseFeedbackForm()
          }
        )
      } else if (feedbackState.stage == FeedbackStage.THANK_YOU) {
        FeedbackThankYouScreen(
          onCloseFeedbackForm = {
            if (FeedbackRating.LOVE_IT == model.feedbackState.value.selectedRating) {
              // Throws if getActivity returns null for this context.
              val activity: Activity = context.getActivity()!!
              showPlayStoreDialog(reviewManager, activity)
            }
            model.handleAction(FeedbackAction.ResetFeedbackForm)
            onCloseFeedbackForm()
          }
        )
      }
    } },
    onCloseFeedbackForm = {
      onCloseFeedbackForm = it
    }
  )
}

fun showPlayStoreDialog(reviewManager: ReviewManager, activity: Activity) {
  // The request is asynchronous and the listener runs on completion, so no result or failure
  // reaches the caller.
  val request = reviewManager.requestReviewFlow()
  request.addOnCompleteListener { task ->
    if (task.isSuccessful) {
      // if a proper result is received, kick off the Play Store flow
      val reviewInfo = task.result
      reviewManager.launchReviewFlow(activity, reviewInfo)
    } else {
      // some error occurred. Log the error code and move on
      val reviewErrorCode = (task.exception as? ReviewException)?.errorCode
      LogUtils.log("Error in submitting Play Store review. Error code: $reviewErrorCode")
    }
  }
}
