/*
 * Shows a Material 3 date picker dialog that takes an optional initial date string and reports the
 * chosen day back as an MM/dd/yyyy string. The initial string is parsed and moved to UTC midnight
 * for the picker state. The picker's UTC selection is moved back to local midnight before it is
 * formatted, so the same calendar day goes in and comes out. Both buttons call onDismiss, and only
 * the confirm button also calls onConfirm. Optional colour strings replace the default green
 * buttons and white text.
 */
package com.renbera.helpers.composable

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renbera.general.R
import com.renbera.general.composeconfig.style.green
import com.renbera.modules.factsfamily.gradebook.FactsFamilyUtils
import com.renbera.modules.factsfamily.servicehours.view.helper.isMMddyyyy

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * [DatePicker] displayed inside a [DatePickerDialog].
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ProfileDatePickerDialog(
    buttonColor: String? = null,
    textColor: String? = null,
    initialDate: String? = null,
    onDismiss: () -> Unit,
    onConfirm: (dateString: String) -> Unit,
) {
    // One formatter with a fixed US locale serves both parsing and formatting, so the input and
    // output strings use the same pattern.
    val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    // rememberDatePickerState reads the initial millis only when the state is first created, so a
    // later change to initialDate does not move the selection.
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = convertDateToMillis(simpleDateFormat, initialDate),
        )
    // This is recomputed on every recomposition, so the confirm lambda formats the current
    // selection; with no selection, onConfirm receives an empty string.
    val outputDate = datePickerState.selectedDateMillis?.let { convertMillisToDate(simpleDateFormat, it) }
    val datePickerColors =
        DatePickerDefaults.colors(
            containerColor = Color.White,
        )
    // The test tags are exposed as resource ids so UI tests can locate the dialog and its two
    // buttons.
    DatePickerDialog(
        modifier = Modifier.shadow(5.dp, DatePickerDefaults.shape).semantics { testTagsAsResourceId = true; testTag = "date_picker_dialog" },
        onDismissRequest = {
            onDismiss()
        },
        confirmButton = {
            Button(
                onClick = {
                    onDismiss()
                    onConfirm(outputDate ?: "")
                },
                modifier = Modifier.semantics { testTagsAsResourceId = true; testTag = "ok_button" },
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonColor != null) Color(android.graphics.Color.parseColor(buttonColor)) else green),
            ) {
                // textColor goes through android.graphics.Color.parseColor, for example "#FFFFFF";
                // null keeps the text white.
                Text(
                    text = stringResource(id = R.string.error_ok),
                    color = if (textColor != null) Color(android.graphics.Color.parseColor(textColor)) else Color.White)
            }
        },
        dismissButton = {
            Button(
                onClick = {
                    onDismiss()
                },
                modifier = Modifier.semantics { testTagsAsResourceId = true; testTag = "cancel_button" },
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (buttonColor != null) Color(android.graphics.Color.parseColor(buttonColor)) else green),
            ) {
                // This uses the same colour rule as the confirm button, so both buttons look the
                // same.
                Text(
                    text = stringResource(id = R.string.cancel),
                    color = if (textColor != null) Color(android.graphics.Color.parseColor(textColor)) else Color.White
                )
            }
        },
        colors = datePickerColors
    ) {
        // The empty title slot removes the picker's default heading, and the selected-day,
        // today-border and year highlights take the button colour.
        DatePicker(
            state = datePickerState,
            dateFormatter = DatePickerDefaults.dateFormatter("MM/dd/yyyy"),
            title = {},
            colors = DatePickerDefaults.colors(
                selectedDayContainerColor = if (buttonColor != null) Color(android.graphics.Color.parseColor(buttonColor)) else green,
                todayDateBorderColor = if (buttonColor != null) Color(android.graphics.Color.parseColor(buttonColor)) else green,
                selectedYearContainerColor = if (buttonColor != null) Color(
                    android.graphics.Color.parseColor(buttonColor)
                ) else green,
            )
        )
    }
}

/**
 * Adjusts a UTC date in milliseconds to the device's local timezone.
 * Ensures that the date's time is set to midnight in the local timezone.
 */
private fun adjustDateToDeviceTimezone(millis: Long?) = millis?.let { millisValue ->
    val dateTime = DateTime(millisValue).withZone(DateTimeZone.UTC)
    // The picker reports UTC midnight. In a UTC-5 zone, UTC midnight of day D is 19:00 on day D-1
    // locally. Rebuilding from the UTC year, month and day gives local midnight of day D, so the
    // formatter prints D.
    DateTime(
        dateTime.year,
        dateTime.monthOfYear,
        dateTime.dayOfMonth,
        0, 0, 0, 0,
        DateTimeZone.getDefault(),
    )
        .millis
}

/**
 * Adjusts a date in the device's local timezone to its equivalent in UTC.
 * Ensures that the date's time is set to midnight in UTC.
 */
private fun adjustDateToUTC(millis: Long?) = millis?.let { millisValue ->
    val dateTime = DateTime(millisValue).withZone(DateTimeZone.getDefault())
    // SimpleDateFormat.parse yields local midnight. In a UTC+9 zone, that is 15:00 UTC on the
    // previous day. Rebuilding from the local fields gives UTC midnight of the intended day, which
    // the picker expects.
    DateTime(
        dateTime.year,
        dateTime.monthOfYear,
        dateTime.dayOfMonth,
        0, 0, 0, 0,
        DateTimeZone.UTC,
    )
        .millis
}

/**
 * Converts a date in milliseconds to a formatted date string.
 *
 * The date is first adjusted to the device's local timezone before being formatted.
 */
private fun convertMillisToDate(simpleDateFormat: SimpleDateFormat, millis: Long) = adjustDateToDeviceTimezone(millis)?.let { simpleDateFormat.format(Date(it)) }
    ?: ""

/**
 * Converts a formatted date string to milliseconds.
 *
 * The date string is parsed and then adjusted to UTC before conversion to milliseconds.
 */
private fun convertDateToMillis(
    simpleDateFormat: SimpleDateFormat,
    dateString: String?,
): Long? = if (dateString?.isNotEmpty() == true) {
    // Only ParseException is caught; any other exception passes to the caller.
    try {
        adjustDateToUTC(
            simpleDateFormat.parse(
                if (!dateString.isMMddyyyy()) {
                    // A string not already in MM/dd/yyyy form is reformatted first and then parsed
                    // with the same pattern. If the result does not match, parsing fails and the
                    // dialog opens with no selection.
                    FactsFamilyUtils.formatDate(dateString)
                } else {
                    dateString
                },
            )?.time,
        )
    } catch (e: ParseException) {
        null
    }
} else {
    // A null or empty initialDate leaves the picker with no preselected day.
    null
}

/**
 * The preview passes no colours or date, so it shows green buttons, white text and no selection.
 */
@Preview
@Composable
fun ProfileDatePickerDialogPreview() {
    ProfileDatePickerDialog(onDismiss = {}, onConfirm = {})
}
