/*
 * Renders a scrollable feedback form that reads everything from a FeedbackState and reports each
 * user choice back as a FeedbackAction, so the caller must feed the updated state back in for
 * chips to appear selected. Rating chips send UpdateFeedbackSelection carrying only the rating. A
 * BAD or DECENT rating reveals the improve-area section, whose chips and text field send updates
 * that keep the other current values. The submit button sends a SubmitFeedback built from the
 * state, while the close button submits a DISMISSED entry and then calls closeFeedbackForm.
 */
package com.renbera.modules.feedback.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renbera.general.R
import com.renbera.general.composeconfig.style.appTypography
import com.renbera.general.composeconfig.style.filter_bg
import com.renbera.general.composeconfig.style.grey_dark_20
import com.renbera.general.composeconfig.style.grey_dark_45
import com.renbera.general.composeconfig.style.grey_dark_90
import com.renbera.general.datastore.DataStoreManager
import com.renbera.helpers.ScreenUtils
import com.renbera.modules.feedback.model.Feedback
import com.renbera.modules.feedback.model.FeedbackImproveArea
import com.renbera.modules.feedback.model.FeedbackRating
import com.renbera.modules.feedback.preview.FeedbackPreviewParameter
import com.renbera.modules.feedback.viewmodel.FeedbackAction
import com.renbera.modules.feedback.viewmodel.FeedbackState

import org.joda.time.DateTime

/**
 * Stateless form body: handleFeedbackAction receives every selection and submission, and
 * closeFeedbackForm is called only from the close icon, after its dismissal has been reported.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedbackFormScreen(
    feedbackState: FeedbackState,
    handleFeedbackAction: (FeedbackAction) -> Unit,
    closeFeedbackForm: () -> Unit
) {

    // Vertical scroll keeps the submit button reachable when the improve area expands or large
    // fonts make the content taller than its container.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.share_experience),
                modifier = Modifier.padding(bottom = 16.dp).alignByBaseline()
                    .semantics { testTagsAsResourceId = true; testTag = "modal_title" },
                style = appTypography.headlineMedium.copy(fontSize = 20.sp),
                color = grey_dark_20
            )
            // Closing counts as a response: it first reports a DISMISSED Feedback with the current
            // time and null area and text, then closes the form, in that order, so the dismissal
            // is sent before the form goes away.
            IconButton(
                onClick = {
                    handleFeedbackAction(
                        FeedbackAction.SubmitFeedback(
                            Feedback(DateTime.now(), FeedbackRating.DISMISSED, null, null)
                        )
                    )
                    closeFeedbackForm()
                },
                modifier = Modifier.size(32.dp).align(Alignment.Top)
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "Close Feedback Form",
                    tint = grey_dark_90,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // If storedAppData is null or has no lastSubmittedFeedback, the first-time message is
        // shown; otherwise the follow-up message is shown.
        Text(
            text = stringResource(id =
                if (DataStoreManager.storedAppData?.lastSubmittedFeedback == null)
                    R.string.how_experience_message else R.string.how_experience_follow_up_message),
            style = appTypography.labelLarge.copy(color = Color.Black, fontSize = 15.sp),
            modifier = Modifier.padding(bottom = 24.dp)
                    .semantics { testTagsAsResourceId = true; testTag = "modal_message" }
        )
        // maxItemsInEachRow of Int.MAX_VALUE sets no count limit, so chips wrap only when they run
        // out of width.
        FlowRow(
            modifier = Modifier.fillMaxWidth()
                .semantics { testTagsAsResourceId = true; testTag = "feedback_rating_chips" },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            val rowContext = LocalContext.current
            // With accessibility font sizes the chips keep their natural width and may wrap onto
            // new rows; otherwise weight(1f) splits the row equally among the three chips.
            val chipModifier = if (ScreenUtils.isAccessibilityFontSizeEnabled(rowContext))
                Modifier else Modifier.weight(1f)
            // Only the last chip in each row passes maxSize true; the icon strings are passed
            // through to FeedbackChip unchanged.
            FeedbackChip(
                modifier = chipModifier,
                selected = feedbackState.selectedRating == FeedbackRating.BAD,
                label = FeedbackRating.BAD.description,
                icon = "\ud83d\ude14",
                maxSize = false,
            ) {
                // Choosing a rating sends null for area and text, so switching between ratings,
                // for example from BAD to DECENT, clears any improve area and comment already
                // entered.
                handleFeedbackAction(
                    FeedbackAction.UpdateFeedbackSelection(
                        FeedbackRating.BAD, null, null
                    )
                )
            }
            FeedbackChip(
                modifier = chipModifier,
                selected = feedbackState.selectedRating == FeedbackRating.DECENT,
                label = FeedbackRating.DECENT.description,
                icon = "\ud83d\ude42",
                maxSize = false,
            ) {
                handleFeedbackAction(
                    FeedbackAction.UpdateFeedbackSelection(
                        FeedbackRating.DECENT, null, null
                    )
                )
            }
            FeedbackChip(
                modifier = chipModifier,
                selected = feedbackState.selectedRating == FeedbackRating.LOVE_IT,
                label = FeedbackRating.LOVE_IT.description,
                icon = "\ud83d\ude0d",
                maxSize = true,
            ) {
                handleFeedbackAction(
                    FeedbackAction.UpdateFeedbackSelection(
                        FeedbackRating.LOVE_IT, null, null
                    )
                )
            }
        }
        // The improve section appears only for DECENT or BAD; selecting LOVE_IT, or having no
        // matching rating, animates it out.
        AnimatedVisibility(visible =
        feedbackState.selectedRating == FeedbackRating.DECENT ||
                feedbackState.selectedRating == FeedbackRating.BAD) {
            // Each callback resends the full selection, replacing only the field that changed: an
            // area tap keeps the current rating and text, and a text edit keeps the current rating
            // and area.
            FeedbackImproveArea(
                area = feedbackState.selectedImproveArea,
                message = feedbackState.feedbackText,
                onAreaChange = {
                    handleFeedbackAction(
                        FeedbackAction.UpdateFeedbackSelection(
                            feedbackState.selectedRating, it, feedbackState.feedbackText
                        )
                    )
                },
                onMessageChange = {
                    handleFeedbackAction(
                        FeedbackAction.UpdateFeedbackSelection(
                            feedbackState.selectedRating, feedbackState.selectedImproveArea, it
                        )
                    )
                },
            )
        }
        // Because && binds tighter than ||, this reads LOVE_IT or (not DISMISSED and an area
        // chosen). So LOVE_IT needs nothing more, BAD or DECENT need an improve area, and typed
        // text alone does not enable the button.
        val enableSubmitButton = feedbackState.selectedRating == FeedbackRating.LOVE_IT ||
                feedbackState.selectedRating != FeedbackRating.DISMISSED &&
                feedbackState.selectedImproveArea != null
        // Submitting sends the current rating, area and text with the current time; unlike the
        // close icon, this button does not call closeFeedbackForm itself.
        Button(
            onClick = {
                handleFeedbackAction(
                    FeedbackAction.SubmitFeedback(
                        Feedback(
                            DateTime.now(), feedbackState.selectedRating,
                            feedbackState.selectedImproveArea,
                            feedbackState.feedbackText
                        )
                    )
                )
            },
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
                .semantics { testTagsAsResourceId = true; testTag = "submit_feedback_button" },
            enabled = enableSubmitButton,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = filter_bg
            )
        ) {
            Text(
                stringResource(R.string.submit), style = appTypography.labelLarge,
                modifier = Modifier.padding(vertical = 4.dp), color = Color.White
            )
        }
    }
}

/**
 * Draws the area chips and the comment field from the values it is given, reporting taps and edits
 * only through its two callbacks. The selected area is highlighted by comparing each chip's value
 * with area, so a null area leaves every chip unselected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeedbackImproveArea(
    area: FeedbackImproveArea?,
    message: String?,
    onAreaChange: (FeedbackImproveArea) -> Unit,
    onMessageChange: (String) -> Unit
) {

    Column(
        modifier =
            Modifier.semantics { testTagsAsResourceId = true; testTag = "feedback_improve_area" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The context is read once at column scope and reused by the FlowRow below for the
        // font-size check.
        val columnContext = LocalContext.current
        Divider(modifier = Modifier.padding(vertical = 24.dp))
        Text(
            text = stringResource(R.string.what_to_improve),
            style = appTypography.labelLarge.copy(color = Color.Black, fontSize = 15.sp),
            modifier = Modifier.semantics { testTagsAsResourceId = true; testTag = "improve_area_title" }
        )
        FlowRow(
            modifier =
                Modifier.fillMaxWidth().padding(vertical = 24.dp)
                    .semantics { testTagsAsResourceId = true; testTag = "improve_area_chips" },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Same sizing rule as the rating chips: equal weights normally, and natural widths
            // that can wrap when accessibility font sizes are on.
            val chipModifier = if (ScreenUtils.isAccessibilityFontSizeEnabled(columnContext))
                Modifier else Modifier.weight(1f)
            // Area chips carry no icon; as in the rating row, only the last chip passes maxSize
            // true.
            FeedbackChip(
                modifier = chipModifier,
                selected = area  == FeedbackImproveArea.LAYOUT,
                label = FeedbackImproveArea.LAYOUT.description,
                icon = null,
                maxSize = false,
            ) {
                onAreaChange(FeedbackImproveArea.LAYOUT)
            }
            FeedbackChip(
                modifier = chipModifier,
                selected = area  == FeedbackImproveArea.FUNCTIONALITY,
                label = FeedbackImproveArea.FUNCTIONALITY.description,
                icon = null,
                maxSize = false,
            ) {
                onAreaChange(FeedbackImproveArea.FUNCTIONALITY)
            }
            FeedbackChip(
                modifier = chipModifier,
                selected = area  == FeedbackImproveArea.FEATURE,
                label = FeedbackImproveArea.FEATURE.description,
                icon = null,
                maxSize = true,
            ) {
                onAreaChange(FeedbackImproveArea.FEATURE)
            }
        }
        // A null message shows as an empty field. The field starts at six lines tall and grows to
        // ten before scrolling, and each edit is forwarded straight to onMessageChange without
        // trimming.
        OutlinedTextField(
            value = message ?: "",
            onValueChange = {
                onMessageChange(it)
            },
            modifier = Modifier.fillMaxWidth().background(Color.White)
                .semantics { testTagsAsResourceId = true; testTag = "improve_area_message" },
            placeholder = {
                Text(
                    text = stringResource(R.string.add_comment_duration),
                    style = appTypography.bodySmall,
                    color = grey_dark_45,
                )
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            maxLines = 10,
            minLines = 6,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = filter_bg,
                focusedIndicatorColor = filter_bg
            )
        )
    }
}

/**
 * Preview rendered once for each FeedbackState supplied by FeedbackPreviewParameter, since the
 * limit of Int.MAX_VALUE sets no cap on the number of values.
 */
@Preview
@Composable
fun FeedbackFormScreenPreview(@PreviewParameter(
    FeedbackPreviewParameter::class, Int.MAX_VALUE
) screenState : FeedbackState) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .padding(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Callbacks are no-ops, so chip taps in the preview change nothing; each preview shows
        // only the state it was given.
        FeedbackFormScreen(
            feedbackState = screenState,
            handleFeedbackAction = {

            },
            closeFeedbackForm = {

            }
        )
    }
}
