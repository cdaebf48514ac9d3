/*
 * Maps a lesson-plan error code to what the user sees. 403 and 402 each show a lock icon with
 * their own message, 401 signs the user out and opens FactsAuthActivity, and null or any other
 * code shows a general error. The previews below render every branch except 401.
 */
package com.renbera.modules.factsfamily.homework.view.components

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.renbera.general.R
import com.renbera.helpers.composable.ErrorStatus
import com.renbera.helpers.composable.GeneralError
import com.renbera.modules.factsfamily.announcements.view.screens.getActivity
import com.renbera.modules.factsfamily.announcements.view.screens.logoutFacts
import com.renbera.modules.factsfamily.auth.FactsAuthActivity

@Composable
fun LessonPlansError(errorCode : String ? = null){
    // May be null, because the 401 branch checks it before using it.
    val activity = LocalContext.current.getActivity()
    val context = LocalContext.current
    // Codes are compared as strings, so a null code lands in the else branch.
    when (errorCode){
        "403" -> {
            ErrorStatus(
                icon = R.drawable.ic_lock,
                message = stringResource(R.string.lesson_plan_not_enabled_error_message)
            )
        }
        "402" ->{
            ErrorStatus(
                icon = R.drawable.ic_lock,
                message = stringResource(R.string.account_past_due_error_message)
            )
        }
        "401" ->{
            // The 401 branch draws nothing. When no Activity can be reached from the context, it
            // does nothing at all. The sign-out and sign-in run once when the error is shown, not on
            // each recomposition.
            if (activity != null) LaunchedEffect(errorCode) {
                // The sign-out runs before the sign-in screen is started.
                activity.logoutFacts()
                val authIntent = Intent(context, FactsAuthActivity::class.java)

                val parentIntent: Intent? = activity.intent
                authIntent.putExtra("com.aware3.module.title", activity.title)
                // The sign-in activity receives this screen's launching intent under
                // "factsDestinationIntent", and the activity title under the module title key.
                authIntent.putExtra("factsDestinationIntent", parentIntent)
                activity.startActivity(authIntent)
            }
        }
        else ->{
            GeneralError()
        }
    }
}
@Preview
@Composable
fun LessonPlansGeneralErrorPreview(){
    LessonPlansError()
}
@Preview
@Composable
fun LessonPlans402Error(){
    LessonPlansError("402")
}
@Preview
@Composable
fun LessonPlans403Error(){
    LessonPlansError("403")
}
@Preview
@Composable
fun LessonPlans500Error(){
    // "500" matches no branch, so this preview shows the same GeneralError as the null preview.
    LessonPlansError("500")
}
