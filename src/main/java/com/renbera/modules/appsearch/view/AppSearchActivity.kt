/*
 * Lets the user type a name, sends it encrypted to the setup server's app list call, and lists the
 * returned names. Tapping a name stores that app as AppSetupManager's current app, starts
 * LaunchActivity and finishes this screen. The apps field holds the last results, and list
 * positions index into it, so the field and the adapter are replaced together.
 */
package com.renbera.modules.appsearch.view

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.renbera.general.api.model.AppObject
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.LaunchActivity
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.base.BaseActivity
import com.renbera.general.databinding.ActivityAppSearchBinding
import com.renbera.general.log.LogUtils
import com.renbera.helpers.encryption.EncryptionUtility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A container app with no linked app: the user searches the setup server's apps by name and picks
 * one; the launch then goes on with that app.
 */
@AndroidEntryPoint(BaseActivity::class)
class AppSearchActivity : Hilt_AppSearchActivity() {
    @Inject lateinit var launchApiService: LaunchApiService
    @Inject lateinit var appSetupManager: AppSetupManager

    private lateinit var binding: ActivityAppSearchBinding
    private var apps: List<AppObject> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appSearchButton.setOnClickListener { search(binding.appSearchInput.text.toString()) }
        // The position indexes apps. This holds because the adapter is rebuilt from apps right
        // after every change to the field.
        binding.appSearchResults.setOnItemClickListener { _, _, position, _ ->
            appSetupManager.currentApp = apps[position]
            startActivity(Intent(this, LaunchActivity::class.java))
            finish()
        }
    }

    private fun search(text: String) {
        lifecycleScope.launch {
            try {
                // The query is sent as a JSON object with one search key, encrypted into a single
                // payload.
                val payload = EncryptionUtility.encryptData(JSONObject().put("search", text).toString())
                // A missing data or apps field gives an empty list rather than an error.
                apps = launchApiService.getAppList(payload).data?.apps.orEmpty()
            } catch (e: Throwable) {
                LogUtils.log("Error searching apps: ${e.message}")
                apps = emptyList()
            }
            // Runs after the try on success and on failure alike, on the main thread that
            // lifecycleScope uses.
            binding.appSearchResults.adapter =
                ArrayAdapter(this@AppSearchActivity, android.R.layout.simple_list_item_1, apps.map { it.name })
        }
    }
}
