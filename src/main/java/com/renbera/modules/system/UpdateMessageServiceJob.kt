/*
 * Registers or unregisters the settings service's notification handler with the service context,
 * as chosen by isPushed, and logs any failure.
 */
package com.renbera.modules.system

import com.renbera.general.log.LogUtils

internal class UpdateMessageServiceJob(
    private val isPushed: Boolean,
    private val service: SystemSettingsService
) {

    suspend fun run() {

        // Any Throwable is logged and swallowed, so run returns normally.
        try {

            val handler = service.notificationHandler
            val context = service.context
            if (isPushed) handler.register(context)
            else handler.unRegister(context= context)

        } catch (e: Throwable) { LogUtils.log(
            "Exception in SystemSettingsService.updateMessageService()",
            hashMapOf("exception" to e)
        )}
    }
}
