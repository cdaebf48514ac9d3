/*
 * Names the two screens of the feedback flow: form and thank-you.
 */
package com.renbera.modules.feedback.viewmodel

enum class FeedbackStage {
    FORM,
    THANK_YOU
}
