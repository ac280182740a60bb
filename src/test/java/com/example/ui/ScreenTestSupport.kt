/*
 * Shared setup for the screen, start and repository tests: seeds the database through the app's
 * own repository with the first manager and one wallet line, the state every signed-in screen
 * starts from, and waits for the view model's work on the main looper.
 */
package com.example.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.example.LinkCashApplication
import com.example.data.local.DatabaseSeeder
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.WalletType
import com.example.data.repository.RepositoryResult
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The data of a Success, or a failure that names the Error. */
internal fun <T> RepositoryResult<T>.dataOrFail(): T = when (this) {
    is RepositoryResult.Success -> data
    is RepositoryResult.Error -> throw AssertionError("repository error: $message")
}

/**
 * Runs the main looper, and its clock for delays such as the 850 ms splash, until [done] holds, for
 * at most 15 seconds, so that view model coroutines (Dispatchers.Main) resume after their database
 * work.
 */
internal fun await(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Lets the view model leave the splash state, as the root waits for it before showing a screen. */
internal fun settle(vm: AppStateViewModel): AuthSessionState {
    await("session state") { vm.authState.value != AuthSessionState.Splash }
    return vm.authState.value
}

/** [await] with the composition brought up to date before each check. */
internal fun ComposeContentTestRule.awaitCondition(condition: () -> Boolean) =
    await("condition") { waitForIdle(); condition() }

/** Empties the process-wide database and seeds the defaults again, as a fresh install has them. */
internal fun resetDatabase(app: LinkCashApplication) = runBlocking(Dispatchers.IO) {
    app.database.clearAllTables()
    DatabaseSeeder.ensureSeeded(app.database)
}

/** Seeds defaults, creates the first manager and one line of the first provider; returns both. */
internal fun seedManagerWithLine(app: LinkCashApplication): Pair<EmployeeEntity, Long> =
    runBlocking {
        resetDatabase(app)
        val manager = app.repository.createInitialManager("مدير المحل", "admin", "1234", 100_000L).dataOrFail()
        val provider = app.database.providerAndWalletDao().getAllProvidersOnce().first()
        val lineId = app.repository.addWalletLine(
            provider.id, "01012345678", "خط المحل", "", WalletType.PERSONAL, 500_000L,
            6_000_000L, 6_000_000L, 20_000_000L, 20_000_000L, 20_000_000L, 0L, 0, 1, "", manager.fullName
        ).dataOrFail()
        manager to lineId
    }
