/*
 * Draws a horizontally scrolling row with a bold label and a tappable text per option. The caller
 * supplies each option's text and handles the tap. The composable keeps no selection of its own,
 * so the bold option changes only when the caller passes a new selected value.
 */
package com.renbera.helpers.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A label followed by the options to choose from; the selected one is bold.
 */
@Composable
fun <T> ChoiceRow(
    label: String,
    options: List<T>,
    selected: T?,
    text: (T) -> String,
    onSelected: (T) -> Unit,
) {
    // Horizontal scrolling lets a long option list run past the screen width instead of wrapping.
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text(text = label, fontWeight = FontWeight.Bold, modifier = Modifier.padding(end = 8.dp))
        // Options are compared to selected with ==, so an equal copy of a data class also shows
        // bold, and a null selected leaves every option in normal weight.
        options.forEach { option ->
            Text(
                text = text(option),
                fontWeight = if (option == selected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.clickable { onSelected(option) }.padding(end = 12.dp),
            )
        }
    }
}
