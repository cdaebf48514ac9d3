/*
 * Renders a feedback choice as a Material filter chip whose text is the optional icon and the
 * label joined on one line, drawn by FeedbackAutoSizeText. The chip colours its border and
 * background from the selected flag and exposes the label through its content description.
 * FeedbackAutoSizeText keeps its font size in remembered state starting at maxSize; when a layout
 * pass reports overflow it lowers that state, and the recomposition lays the text out again at the
 * smaller size.
 */
package com.renbera.modules.feedback.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renbera.general.composeconfig.style.appTypography
import com.renbera.general.composeconfig.style.blue_slate
import com.renbera.general.composeconfig.style.filter_bg
import com.renbera.general.composeconfig.style.filter_border
import com.renbera.modules.feedback.model.FeedbackRating

/**
 * Filter chip showing an optional icon and a label in one auto-sized line. With maxSize the chip
 * drops the trailing 8dp gap.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FeedbackChip(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    label: String? = FeedbackRating.LOVE_IT.description,
    icon: String? = "\uD83D\uDE0D",
    maxSize: Boolean = false,
    onClick: () -> Unit = {}
    ) {

    // An unselected chip has a white fill, and a selected one uses filter_bg at 10% alpha, so the
    // full-strength filter_bg border stays visible against it.
    val chipColors = ChipDefaults.filterChipColors(
        backgroundColor = Color.White,
        selectedBackgroundColor = filter_bg.copy(alpha = 0.10f),
    )

    // The border is always 1dp wide and uses filter_bg when selected and filter_border otherwise.
    FilterChip(
        selected = selected,
        onClick = {  onClick()  },
        border =   BorderStroke(width =  1.dp, if (selected) filter_bg else filter_border),
        colors = chipColors,
        content = {
                FeedbackAutoSizeText(
                    buildAnnotatedString {
                            // A null icon adds nothing, so only the label is shown; otherwise the
                            // icon comes first, followed by three spaces before the label.
                            icon?.let {
                                withStyle(style = SpanStyle(color = MaterialTheme.colors.onSurface)) {
                                    append("$icon   ")
                                }
                            }

                         append("$label")

                    }.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = appTypography.headlineSmall.copy(color = blue_slate),
                    maxLines = 1
                )
        },
        modifier =
            modifier
                .semantics {
                    // The label is embedded in the description, so a label "Good" gives
                    // "feedback_chip_Good".
                    contentDescription = "feedback_chip_${label}"
                }
                .padding(end = 8.dp.takeIf { !maxSize } ?: 0.dp),
    )
}

@Composable
fun FeedbackAutoSizeText(
    text : String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(),
    maxLines:Int = 1,
    minSize: TextUnit = 6.sp,
    maxSize: TextUnit = 14.sp,
    stepSize: TextUnit = 0.1.sp
) {

    // The size is remembered without keys, so a size lowered after one layout carries into later
    // ones; no code here ever raises it again.
    val mTextSize = remember { mutableStateOf(maxSize) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

        Text(
            text = text,
            maxLines = maxLines,
            textAlign = TextAlign.Center,
            modifier = modifier.align(Alignment.Center),
            onTextLayout = remember(maxLines, minSize, stepSize) {
                { result: TextLayoutResult ->
                    // Shrink the font while the laid-out text overflows, down to the minimum size
                    if (result.lineCount > maxLines || result.size.width > result.layoutInput.constraints.maxWidth) {

                        // This works on a plain Float copy of the stored sp value, for example 14f
                        // with the default maxSize.
                        var textSize = mTextSize.value.value

                        // Overflow means more lines than maxLines or a measured width beyond the
                        // layout's maxWidth. The loop also stops once textSize is no longer above
                        // minSize, so with the defaults (14sp down to 6sp in 0.1sp steps) it runs
                        // about 80 passes at most.
                        while ((result.lineCount > maxLines || result.size.width > result.layoutInput.constraints.maxWidth) && textSize > minSize.value) {
                            textSize -= stepSize.value
                            // Writing the state recomposes the Text with the new fontSize, which
                            // triggers a new layout and a fresh call to this callback.
                            mTextSize.value = textSize.sp
                        }

                    }
                }
            }, style = style.copy(fontSize = mTextSize.value)
        )

    }
}
