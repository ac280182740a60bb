/*
 * Forwards a successful biometric check to the login handler, passing the selected employee's id,
 * or null when no employee is selected.
 */
package com.example.ui.screens

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import com.example.data.local.entity.EmployeeEntity

class LoginBiometricCallback(
    private val onLoginBiometric: (Long?) -> Unit,
    private val selectedEmployee: MutableState<EmployeeEntity?>
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // The selection is read when authentication succeeds, not when the callback is built, so a
        // change made while the prompt was open is the one used.
        val emp = selectedEmployee.value
        onLoginBiometric(emp?.id)
    }
}
