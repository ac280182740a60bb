/*
 * Writes every security and display setting once through SecurityPreferences, then reads them all
 * back in one LocalPrefsState.
 */
package com.example.data.preferences

import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityPreferencesDataStoreTest {

    @Test
    fun everySettingWrittenIsReadBack() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<LinkCashApplication>().securityPrefs

        prefs.setLastActiveEmployeeId(7L)
        prefs.recordBackgroundTimestamp(1_234L)
        prefs.updateSecuritySettings(pinLockEnabled = false, biometricEnabled = true, autoLockMinutes = 15)
        prefs.setBackupFolderUri("content://backups/tree")
        prefs.setAutoDailyBackup(true)
        prefs.setDarkThemeMode(2)

        // The expected state is built positionally, so it relies on the constructor keeping the
        // order of the writes above.
        assertEquals(
            LocalPrefsState(7L, 1_234L, false, true, 15, "content://backups/tree", true, 2),
            prefs.prefsFlow.first()
        )
    }
}
