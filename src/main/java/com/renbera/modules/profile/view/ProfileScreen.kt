/*
 * Renders the profile form from ProfileJPCViewModel's Compose state and sends edits and button
 * presses back to it. Text fields write straight into the view model's properties, so the values
 * live there rather than in this composable. The save, verify, reset and delete buttons call the
 * view model with a localized message to show on success. The passcode field and the verify, reset
 * and delete buttons appear only while hasProfile is true.
 */
package com.renbera.modules.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renbera.general.R
import com.renbera.helpers.composable.ProfileDatePickerDialog
import com.renbera.modules.profile.viewmodel.ProfileJPCViewModel

/**
 * The plainest profile form: the end user's name, email, phone and birth date (picked with
 * ProfileDatePickerDialog), a save button and, for an existing profile, a passcode with verify
 * and reset passcode buttons, and a delete button.
 */
@Composable
fun ProfileScreen(viewModel: ProfileJPCViewModel) {
    // Only the dialog's visibility is kept here; remember holds it across recompositions, but it
    // starts over as false if the screen leaves composition.
    var showDatePicker by remember { mutableStateOf(false) }
    // The messages are resolved during composition because the onClick lambdas below run outside
    // it, where stringResource can't be called.
    val savedMessage = stringResource(R.string.profile_saved)
    val deletedMessage = stringResource(R.string.profile_deleted)
    val verifiedMessage = stringResource(R.string.profile_verified)
    val passcodeResetMessage = stringResource(R.string.profile_passcode_reset)

    Column(
        modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Shows the full name when hasProfile is true, e.g. "Ann Lee", and the no-profile text
        // otherwise; it reads the edited fields, so it changes as the user types.
        Text(
            if (viewModel.hasProfile) "${viewModel.firstName} ${viewModel.lastName}"
            else stringResource(R.string.profile_none)
        )
        // Each field is controlled: the value comes from the view model and onValueChange writes
        // it back, which recomposes the field; nothing is validated here.
        OutlinedTextField(
            value = viewModel.firstName,
            onValueChange = { viewModel.firstName = it },
            label = { Text(stringResource(R.string.profile_first_name)) },
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = viewModel.lastName,
            onValueChange = { viewModel.lastName = it },
            label = { Text(stringResource(R.string.profile_last_name)) },
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = viewModel.email,
            onValueChange = { viewModel.email = it },
            label = { Text(stringResource(R.string.profile_email)) },
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = viewModel.phoneNumber,
            onValueChange = { viewModel.phoneNumber = it },
            label = { Text(stringResource(R.string.profile_phone)) },
            modifier = Modifier.fillMaxWidth()
        )
        // Shows the birth date string as the view model holds it, which is empty before a load
        // fills it; tapping opens the picker dialog below.
        OutlinedButton(onClick = { showDatePicker = true }, modifier = Modifier.fillMaxWidth()) {
            Text("${stringResource(R.string.profile_birthdate)}: ${viewModel.birthDate}")
        }
        // Disabled while isLoading is true, so a second save can't start while one is in flight;
        // the saved message appears only once the view model sees success.
        Button(
            onClick = { viewModel.saveEndUser(savedMessage) },
            enabled = !viewModel.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.profile_save))
        }
        // hasProfile follows the end user's id, so these controls stay hidden until a load, save
        // or verify yields an end user with a non-empty id.
        if (viewModel.hasProfile) {
            // The view model never refills the passcode from the end user, so it keeps what the
            // user typed across loads and saves.
            OutlinedTextField(
                value = viewModel.passcode,
                onValueChange = { viewModel.passcode = it },
                label = { Text(stringResource(R.string.profile_passcode)) },
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = { viewModel.verifyEndUser(verifiedMessage) },
                enabled = !viewModel.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.profile_verify))
            }
            OutlinedButton(
                onClick = { viewModel.resetPasscode(passcodeResetMessage) },
                enabled = !viewModel.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.profile_reset_passcode))
            }
            OutlinedButton(
                onClick = { viewModel.deleteEndUser(deletedMessage) },
                enabled = !viewModel.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.profile_delete))
            }
        }
        // The spinner and the disabled buttons both follow isLoading, which is true only while the
        // latest status collected is LOADING.
        if (viewModel.isLoading) {
            CircularProgressIndicator()
        }
        // Either the last success text or the API's error message; a new request's LOADING status
        // clears it.
        viewModel.message?.let { Text(it) }
    }

    // Placed outside the Column so the dialog isn't part of the scrolling layout; onConfirm only
    // stores the picked value, and showDatePicker goes back to false only through onDismiss.
    if (showDatePicker) {
        ProfileDatePickerDialog(
            initialDate = viewModel.birthDate,
            onDismiss = { showDatePicker = false },
            onConfirm = { viewModel.birthDate = it }
        )
    }
}
