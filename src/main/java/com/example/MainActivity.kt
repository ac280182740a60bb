/*
 * Hosts the Compose UI in one activity, themed from the settings flow of an activity-scoped view
 * model. It forwards foreground and background transitions and plain-text share intents to that
 * view model.
 */
package com.example

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.navigation.LinkCashRoot
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel

/**
 * Single-activity host for the Compose UI.
 */
class MainActivity : FragmentActivity() {

    private val viewModel: AppStateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Handle incoming SMS share intent on cold launch
        handleIncomingShareIntent(intent)

        // Limit alerts are posted as system notifications, which API 33+ shows only once the user
        // has granted POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }

        setContent {
            // Collection pauses while the activity is below STARTED, and each new settings value
            // recomposes the theme.
            val settings by viewModel.settings.collectAsStateWithLifecycle()

            // Any stored value other than 1 or 2, including unexpected numbers, falls back to the
            // system setting.
            val darkTheme = when (settings.darkThemePreference) {
                1 -> false // Explicit Light
                2 -> true  // Explicit Dark
                else -> isSystemInDarkTheme() // 0 or others follow system
            }

            LinkCashTheme(darkTheme = darkTheme) {
                LinkCashRoot(viewModel = viewModel)
            }
        }
    }

    /**
     * Runs when an existing instance receives a new intent, so shares that arrive while the
     * activity is alive are handled the same way as on cold launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIncomingShareIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onAppMovedToForeground()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onAppMovedToBackground()
    }

    /**
     * Extracts shared plain text from an Intent.ACTION_SEND share intent and
     * passes it to [AppStateViewModel.setPendingSharedSms].
     */
    private fun handleIncomingShareIntent(intent: Intent?) {
        // Both conditions must hold: a null intent fails the first check, and a share with any
        // other MIME type is ignored.
        if (intent?.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
            // Missing or whitespace-only text is dropped instead of being passed on.
            if (!sharedText.isNullOrBlank()) {
                viewModel.setPendingSharedSms(sharedText)
            }
        }
    }
}
