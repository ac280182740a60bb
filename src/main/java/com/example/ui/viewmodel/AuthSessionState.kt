/*
 * Models the login lifecycle as a closed set of states, so a `when` over them can cover every case
 * without an else branch.
 */
package com.example.ui.viewmodel

import com.example.data.local.entity.EmployeeEntity

sealed interface AuthSessionState {
    data object Splash : AuthSessionState
    data object NeedsInitialSetup : AuthSessionState
    data class Locked(
        val employees: List<EmployeeEntity>,
        val lastEmployeeId: Long
    ) : AuthSessionState
    data class Authenticated(
        val employee: EmployeeEntity
    ) : AuthSessionState
}
