/*
 * Lock screen shown while the session is Locked. The user picks an employee from the active list
 * (the last one who signed in is preselected) and enters a PIN, which goes to `onLoginWithPin`
 * with the chosen id. When `allowBiometrics` is on, the device can authenticate and the screen is
 * hosted by a FragmentActivity, a fingerprint button opens a BiometricPrompt whose
 * LoginBiometricCallback reads the selection at success time and calls `onLoginWithBiometric`.
 * The selection is therefore kept as a MutableState object that the callback shares.
 */
package com.example.ui.screens

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.example.data.local.entity.EmployeeEntity
import com.example.domain.accounting.MoneyUtils
import com.example.ui.theme.Emerald600

/**
 * شاشة تسجيل الدخول: اختيار الموظف ثم إدخال الرقم السري أو الدخول بالبصمة.
 */
@Composable
fun LoginScreen(
    employees: List<EmployeeEntity>,
    lastEmployeeId: Long,
    allowBiometrics: Boolean,
    onLoginWithPin: (employeeId: Long?, pin: String) -> Unit,
    onLoginWithBiometric: (employeeId: Long?) -> Unit
) {
    // A state object, not a delegate, because LoginBiometricCallback holds it and reads its value
    // when the prompt succeeds. The last employee is preselected, else the first one.
    val selected = remember(employees, lastEmployeeId) {
        mutableStateOf(employees.find { it.id == lastEmployeeId } ?: employees.firstOrNull())
    }
    var pin by remember { mutableStateOf("") }

    val context = LocalContext.current
    // The prompt needs the hosting FragmentActivity (MainActivity is one); under any other host
    // the biometric button is simply not offered.
    val activity = context as? FragmentActivity
    val canUseBiometrics = remember(allowBiometrics, activity) {
        allowBiometrics && activity != null &&
            BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }
    val biometricPrompt = remember(activity, onLoginWithBiometric) {
        activity?.let { BiometricPrompt(it, ContextCompat.getMainExecutor(it), LoginBiometricCallback(onLoginWithBiometric, selected)) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Default.Lock, contentDescription = null, tint = Emerald600, modifier = Modifier.size(56.dp))
        Text("تسجيل الدخول", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)

        Text("اختر الموظف", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall, modifier = Modifier.fillMaxWidth())
        employees.forEach { emp ->
            FilterChip(
                selected = selected.value?.id == emp.id,
                onClick = { selected.value = emp },
                label = { Text(emp.fullName) },
                leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
                modifier = Modifier.fillMaxWidth().testTag("login_employee_${emp.id}")
            )
        }

        OutlinedTextField(
            value = pin,
            onValueChange = { pin = MoneyUtils.normalizeArabicDigits(it) },
            label = { Text("الرقم السري (PIN)") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().testTag("login_pin_input"),
            singleLine = true
        )

        Button(
            onClick = { onLoginWithPin(selected.value?.id, pin) },
            enabled = pin.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().height(52.dp).testTag("login_button"),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
        ) {
            Text("دخول", fontWeight = FontWeight.Bold)
        }

        if (canUseBiometrics && biometricPrompt != null) {
            OutlinedButton(
                onClick = {
                    val info = BiometricPrompt.PromptInfo.Builder()
                        .setTitle("الدخول بالبصمة")
                        .setSubtitle(selected.value?.fullName ?: "")
                        .setNegativeButtonText("إلغاء")
                        .build()
                    biometricPrompt.authenticate(info)
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).testTag("login_biometric_button"),
                shape = RoundedCornerShape(14.dp)
            ) {
                Icon(Icons.Default.Fingerprint, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("الدخول بالبصمة")
            }
        }
    }
}
