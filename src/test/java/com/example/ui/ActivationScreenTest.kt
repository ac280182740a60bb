/*
 * The licence gate around the app's root, with no activation stored: it must stay closed.
 */
package com.example.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.ui.navigation.LinkCashRoot
import com.example.ui.screens.LicenseManager
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric provides the Compose tree, Base64 and the application object on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun showsRequestCodeAndRefusesUnverifiedCodeWithGateClosed() {
        val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
        // Called before AppStateViewModel is constructed, so the model reads the state that the
        // reset leaves.
        resetDatabase(app)
        val vm = AppStateViewModel(app)
        compose.setContent { LinkCashTheme { LinkCashRoot(vm) } }

        // The gate text appears only after the view model has loaded its state, so the test waits
        // rather than asserting at once.
        compose.awaitCondition { compose.onAllNodes(hasText("البرنامج محتاج تفعيل")).fetchSemanticsNodes().isNotEmpty() }
        // The request code shown must equal the one LicenseManager derives from the application.
        compose.onNodeWithText(LicenseManager.requestCode(app)).assertIsDisplayed()

        // A well-formed but unsigned code: payload "LINKCASH1|<app>|<device>|id|x", signature "AAAA".
        val payload = "LINKCASH1|${LicenseManager.APP_ID}|${LicenseManager.requestCode(app).substringAfter("|")}|id|x"
        // URL-safe Base64 without padding or line breaks keeps the payload in one token, and the
        // dot separates it from the signature part.
        val forged = android.util.Base64.encodeToString(
            payload.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING
        ) + ".AAAA"
        // onNode expects exactly one match, so this also checks that the screen has a single text
        // field.
        compose.onNode(hasSetTextAction()).performTextInput(forged)
        compose.onNodeWithText("تفعيل البرنامج").performClick()

        val reason = "الكود غلط أو ناقص. انسخه كامل تاني."
        // The rejection message appears asynchronously after the click.
        compose.awaitCondition { compose.onAllNodes(hasText(reason)).fetchSemanticsNodes().isNotEmpty() }
        // The app behind the gate is ready to show its setup screen, yet nothing of it is composed.
        compose.awaitCondition { vm.authState.value == AuthSessionState.NeedsInitialSetup }
        // Lets recomposition settle after the auth state changes, so the absence checks below do
        // not run against a stale tree.
        compose.waitForIdle()
        listOf("لينك كاش", "إعداد حساب المدير").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        compose.onNodeWithText("البرنامج محتاج تفعيل").assertIsDisplayed()
    }
}
