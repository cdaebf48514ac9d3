/*
 * Draws a row with a left arrow, a bordered box showing the current range, and a right arrow, plus
 * a preview that fills it with sample strings. Tapping the box opens a dropdown that lists every
 * entry of dateRangeList, with optional previous-term and next-term items above and below it. The
 * composable keeps only two local states: whether the menu is open, and the measured size of the
 * box, which sets the menu's width. The caller owns all selection state, since every click is
 * passed out through a callback, and the menu closes itself after any item is clicked.
 */
package com.renbera.helpers.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

import com.renbera.R
import com.renbera.general.composeconfig.style.appTypography
import com.renbera.general.composeconfig.style.grey_dark_15
import com.renbera.general.composeconfig.style.grey_divider

/**
 * Works for any element type T: each entry is shown through toString(), and the entry equal to
 * currentRange is drawn bold. The arrow buttons carry the test tags previous_term and next_term
 * but call onPreviousClick and onNextClick, not the term callbacks, and they do not open or close
 * the menu.
 */
@Composable
fun <T> DateDropdown(
    modifier: Modifier = Modifier,
    dateRangeList: List<T>,
    currentRange: T?,
    showSelected: Boolean = false,
    hasPreviousTerm: Boolean,
    hasNextTerm: Boolean,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onPreviousTermClick: () -> Unit,
    onNextTermClick: () -> Unit,
    onDateSelected: (T) -> Unit = {}
) {
    // Remembered across recompositions. A tap on the box flips it, and dismissal or any item click
    // sets it back to false.
    var isDropdownExpanded by remember { mutableStateOf(false) }
    // Starts at Size.Zero, so until the box has been laid out the menu width works out to 0 dp.
    // onGloballyPositioned then stores the box size in pixels.
    var dropdownSize by remember { mutableStateOf(Size.Zero) }
    // Needed to turn the stored pixel width into dp for the menu. For example, 300 px at density
    // 2.0 becomes 150 dp.
    val density = LocalDensity.current

    // Because the box has weight 1f, SpaceBetween keeps the two arrows at the edges and gives the
    // box all the width left over.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 0.dp)
            .semantics { testTag = "date_dropdown" },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            modifier = Modifier
                .background(Color.White)
                .semantics { testTag = "previous_term" },
            onClick = onPreviousClick,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = "Previous date",
                    tint = Color.Unspecified,
                )
            }
        )
        // The border is drawn before the 6 dp padding, so the padding sits inside the rounded
        // outline. The clickable modifier toggles the menu rather than only opening it, so a
        // second tap closes it.
        Box(
            modifier = Modifier
                .weight(1f)
                .border(
                    border = BorderStroke(
                        width = 1.dp,
                        color = grey_divider
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(6.dp)
                .clickable { isDropdownExpanded = !isDropdownExpanded }
                .semantics { testTag = "date_range_dropdown" }
                .onGloballyPositioned { coordinates ->
                    dropdownSize = coordinates.size.toSize()
                },
        ) {
            // Stays blank when showSelected is false or currentRange is null. With the default
            // showSelected = false, nothing shows even when a range is given.
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .semantics { testTag = "date_selected" },
                text = if (!showSelected || currentRange == null) "" else currentRange.toString(),
                style = appTypography.bodySmall.copy(
                    color = grey_dark_15,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
            // Placed inside the Box so the menu anchors to it, and sized to the box's measured
            // width so the two line up.
            DropdownMenu(
                modifier = Modifier
                    .width(with(density) { dropdownSize.width.toDp() })
                    .align(Alignment.Center)
                    .semantics { testTag = "date_dropdown_menu" },
                expanded = isDropdownExpanded,
                onDismissRequest = { isDropdownExpanded = false },
                content = {
                    if (hasPreviousTerm) {
                        // Only added when hasPreviousTerm is true. Its click calls
                        // onPreviousTermClick first and then closes the menu.
                        DropdownMenuItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(alignment = Alignment.CenterHorizontally)
                                .semantics {
                                    // The same string serves as content description and test tag.
                                    // testTagsAsResourceId exposes the tag as a resource id so UI
                                    // automation can find the item.
                                    contentDescription = "date_dropdown_item_previous_term"
                                    testTag = "date_dropdown_item_previous_term"
                                    testTagsAsResourceId = true
                                },
                            onClick = {
                                onPreviousTermClick()
                                isDropdownExpanded = false
                            },
                            content = {
                                Text(
                                    text = stringResource(id = R.string.previous_term),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                            }
                        )
                    }
                    dateRangeList.forEachIndexed { index, dateRange ->
                        DropdownMenuItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(alignment = Alignment.CenterHorizontally)
                                .semantics {
                                    // The tags come from the list position, so the first entry
                                    // gets date_dropdown_item0 and the third gets
                                    // date_dropdown_item2. Reordering the list moves the tags with
                                    // it.
                                    contentDescription = "date_dropdown_item$index"
                                    testTag = "date_dropdown_item$index"
                                    testTagsAsResourceId = true
                                },
                            onClick = {
                                onDateSelected(dateRange)
                                isDropdownExpanded = false
                            },
                            content = {
                                Text(
                                    text = dateRange.toString(),
                                    modifier = Modifier.fillMaxWidth(),
                                    fontWeight = if (dateRange == currentRange) FontWeight.Bold else FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                        )
                    }
                    if (hasNextTerm) {
                        // Mirrors the previous-term item: shown only when hasNextTerm is true,
                        // calls onNextTermClick and then closes the menu.
                        DropdownMenuItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(alignment = Alignment.CenterHorizontally)
                                .semantics {
                                    contentDescription = "date_dropdown_item_next_term"
                                    testTag = "date_dropdown_item_next_term"
                                    testTagsAsResourceId = true
                                },
                            onClick = {
                                onNextTermClick()
                                isDropdownExpanded = false
                            },
                            content = {
                                Text(
                                    text = stringResource(id = R.string.next_term),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center
                                )
                            }
                        )
                    }
                }
            )
        }
        // The right arrow passes straight to onNextClick. It is given a white background just like
        // the left arrow.
        IconButton(
            modifier = Modifier
                .background(Color.White)
                .semantics { testTag = "next_term" },
            onClick = onNextClick,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "Next date",
                    tint = Color.Unspecified
                )
            })
    }
}

/**
 * The preview sets an opaque ARGB background so the white arrow buttons stand out.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFEF7FF
)
@Composable
fun DateDropdownPreview() {
    // T is inferred as String, so toString() shows each entry unchanged. The middle entry equals
    // currentRange, so it appears in the box and is drawn bold in the menu.
    val mockDateList = listOf("2023-01-01", "2023-02-01", "2023-03-01") // Mock data
    // showSelected is set to true here, because otherwise the box would stay empty. Both term
    // flags are true, so the menu shows all five items: previous term, three dates and next term.
    DateDropdown(
        dateRangeList = mockDateList,
        currentRange = "2023-02-01",
        showSelected = true,
        hasPreviousTerm = true,
        hasNextTerm = true,
        onPreviousClick = {},
        onNextClick = {},
        onPreviousTermClick = {},
        onNextTermClick = {},
        onDateSelected = {}
    )
}
