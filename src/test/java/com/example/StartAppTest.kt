package com.example

import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.data.repository.NotificationHelper
import com.example.ui.await
import com.example.ui.screens.LicenseManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Issue 12: starts the app the way Android does, LinkCashApplication first and then MainActivity,
 * and checks what the first screen shows. It also prints the texts of that screen and saves them
 * to first-screen.txt in the build folder (README, "Start").
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun appStartsOnTheActivationScreenWithItsRequestCode() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()

        // No activation is stored, so the licence gate shows the request code to send.
        val requestCode = LicenseManager.requestCode(app)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(requestCode)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("البرنامج محتاج تفعيل").assertIsDisplayed()
        compose.onNodeWithText("تفعيل البرنامج").assertIsDisplayed()

        // The Application's start: seeded database, notification channel, daily work.
        fun providers() = runBlocking { app.database.providerAndWalletDao().getAllProvidersOnce() }
        val seeded = listOf("VF_CASH", "ORANGE_CASH", "ETISALAT_CASH", "WE_PAY")
        await("seeded providers") { providers().map { it.code }.containsAll(seeded) }
        assertTrue(providers().map { it.code }.containsAll(seeded))
        assertNotNull(runBlocking { app.database.operationsAndAdminDao().getSettingsOnce() })
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(NotificationHelper.ALERTS_CHANNEL_ID))
        val dailyWork = WorkManager.getInstance(app).getWorkInfosForUniqueWork("linkcash_daily_work").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), dailyWork.map { it.state })

        val screen = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { visibleTexts(it) }
            .joinToString("\n")
        println(screen)
        File(buildDir(), "first-screen.txt").writeText(screen + "\n")
    }

    /** Texts of [node] and its descendants, in screen order. */
    private fun visibleTexts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }
        ) + node.children.flatMap { visibleTexts(it) }

    /** The Maven build folder: test-classes/com/example/StartAppTest.class is three levels below it. */
    private fun buildDir(): File =
        File(StartAppTest::class.java.getResource("StartAppTest.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
}
