/*
 * Renders the thank-you view that ends the feedback flow: a header row with a centred title and a
 * close icon, a centred message, and a full-width close button. The icon and the button both call
 * the same onCloseFeedbackForm callback, so the caller decides what dismissing means; the screen
 * itself keeps no state. The title, the message and the button each carry test tags published as
 * resource ids so UI tests can find them.
 */
package com.renbera.modules.feedback.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renbera.general.R
import com.renbera.general.composeconfig.style.appTypography
import com.renbera.general.composeconfig.style.filter_bg
import com.renbera.general.composeconfig.style.grey_dark_20

/**
 * Internal, so only this module can show it; the caller passes the close action in.
 */
@Composable
internal fun FeedbackThankYouScreen(onCloseFeedbackForm: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth().padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This weight-1 spacer and the weight-1 Box on the right split the leftover width
            // equally, so the title stays centred in the row while the icon sits at the right
            // edge.
            Spacer(Modifier.weight(1f))

            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .semantics(mergeDescendants = false) {
                        // Turning this on publishes the testTag as the view's resource id, so
                        // UiAutomator-style tests can find the node as well as Compose tests.
                        testTagsAsResourceId = true
                        testTag = "thank_you_title"
                    },
                text = stringResource(R.string.feedback_thanks_title),
                color = grey_dark_20,
                textAlign = TextAlign.Center,
                style = appTypography.headlineMedium.copy(
                    fontSize = 20.sp,
                    lineHeight = 24.sp
                )
            )
            // The Box takes the same weight as the left spacer and pins the 32 dp icon button to
            // its end.
            Box(modifier = Modifier
                .weight(1f).alignByBaseline(), contentAlignment = Alignment.CenterEnd) {
                IconButton(
                    modifier = Modifier.size(32.dp),
                    onClick = { onCloseFeedbackForm() }
                ) {
                    // A tint of Color.Unspecified draws the vector in its own colours instead of
                    // recolouring it.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(R.string.icon_close),
                        tint = Color.Unspecified,
                    )
                }
            }
        }

        // Takes the full width so that TextAlign.Center centres the message across the screen.
        Text(
            modifier = Modifier
                .fillMaxWidth().padding(bottom = 24.dp)
                .semantics(mergeDescendants = false) {
                    testTagsAsResourceId = true
                    testTag = "thank_you_message"
                },
            text = stringResource(R.string.feedback_thanks),
            textAlign = TextAlign.Center,
            style = appTypography.labelLarge.copy(
                color = grey_dark_20,
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
        )

        // Gives a second, larger way to dismiss the screen, and it calls the same callback as the
        // header icon.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    testTagsAsResourceId = true
                    testTag = "thanks_close_button"
                },
            onClick = { onCloseFeedbackForm() },
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = filter_bg
            ),
        ) {
            Text("Close")
        }
    }
}

@LightDarkPreview
@Composable
fun FeedbackThankYouScreenPreview() {
    // A no-op lambda lets the preview render without any navigation wired up.
    FeedbackThankYouScreen(onCloseFeedbackForm = {})
}
