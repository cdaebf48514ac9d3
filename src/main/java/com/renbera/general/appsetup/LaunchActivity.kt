/*
 * Launch screen that starts an app session, shows its layout, and records navigation and crash
 * context. It also queues a one-time background job that refreshes the push token once a
 * connection exists. appSetupManager is filled in by Hilt during super.onCreate, so it must not be
 * read before that call.
 */
package com.renbera.general.appsetup

import android.os.Bundle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.renbera.general.base.BaseActivity
import com.renbera.general.databinding.ActivityLaunchNewBinding
import com.renbera.general.log.LogUtils
import com.renbera.helpers.AppSessionHelper
import com.renbera.helpers.CrashHelper
import com.renbera.helpers.messaging.UpdateTokenWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class LaunchActivity : Hilt_LaunchActivity() {
    @Inject lateinit var appSetupManager: AppSetupManager

    /**
     * Runs on every creation, including recreation after a configuration change, so
     * createAppSessionUUID is called again and another token worker is queued, since enqueue here
     * uses no unique work name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppSessionHelper.createAppSessionUUID()

        val binding = ActivityLaunchNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        LogUtils.log("Navigation Log: onCreate activity ${javaClass.simpleName}")
        CrashHelper.updateCrashData(appSetupManager, javaClass.simpleName)
        // A push token left "not_set" by a failed registration is registered once a network is there.
        WorkManager.getInstance(this).enqueue(
            OneTimeWorkRequestBuilder<UpdateTokenWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
    }
}
