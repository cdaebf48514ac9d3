/*
 * Clears the view model's loading flag, shows a fixed message telling the user to open the file
 * from Downloads, then logs the throwable's message.
 */
package com.renbera.modules.factsfamily.responsiveweb.viewmodel

import com.renbera.general.log.LogUtils

fun handleDownloadError(model: ResponsiveWebViewModel, error: Throwable) {
    model.setLoadingStatus(false);
    model.setErrorMessage("Error Opening File! Try open it from Downloads folder.");

    LogUtils.log("Error in downloadFile in Responsive Web: ${error.message}");
}
