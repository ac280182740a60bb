package com.example.ui.screens

import android.os.Looper
import com.example.ui.viewmodel.AppStateViewModel
import com.example.ui.viewmodel.AuthSessionState
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Waits shared by the session and transaction screen tests. */
internal object SessionScreensSupport {

    /** Runs the main looper (view model jobs, its 850 ms splash delay) until [done] holds. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets the view model leave the splash state, as the root waits for it before showing a screen. */
    fun settle(vm: AppStateViewModel): AuthSessionState {
        await("session state") { vm.authState.value != AuthSessionState.Splash }
        return vm.authState.value
    }
}
