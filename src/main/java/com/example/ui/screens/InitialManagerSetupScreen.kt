/*
 * First-run form shown while no employee exists. It collects the manager's full name, user name,
 * PIN (entered twice) and the opening cash drawer amount in pounds. The screen itself checks that
 * the two PIN entries match and that the amount parses; the name and PIN length are checked by
 * the repository, whose message reaches the user through the root snackbar. On success it hands
 * the four values, the amount converted to piasters, to `onCreateManager`.
 */
package com.example.ui.screens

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
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.domain.accounting.MoneyUtils
import com.example.ui.theme.Emerald600

/**
 * شاشة الإعداد الأول: إنشاء حساب المدير وتحديد رصيد الخزنة الافتتاحي.
 */
@Composable
fun InitialManagerSetupScreen(
    onCreateManager: (fullName: String, username: String, pin: String, openingDrawerPiasters: Long) -> Unit
) {
    var fullName by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    var confirmPin by remember { mutableStateOf("") }
    // Held as typed pounds; a blank field means an empty drawer.
    var openingCash by remember { mutableStateOf("") }
    var validationError by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Default.AdminPanelSettings, contentDescription = null, tint = Emerald600, modifier = Modifier.size(56.dp))
        Text("إعداد حساب المدير", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(
            "أول تشغيل للبرنامج: أنشئ حساب المدير وحدد رصيد الخزنة الافتتاحي.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        OutlinedTextField(
            value = fullName,
            onValueChange = { fullName = it },
            label = { Text("اسم المدير الكامل") },
            modifier = Modifier.fillMaxWidth().testTag("setup_full_name_input"),
            singleLine = true
        )
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text("اسم المستخدم") },
            modifier = Modifier.fillMaxWidth().testTag("setup_username_input"),
            singleLine = true
        )
        // Arabic-Indic digits are turned into Western ones as they are typed, so the stored hash
        // is the same whichever keyboard enters the PIN.
        OutlinedTextField(
            value = pin,
            onValueChange = { pin = MoneyUtils.normalizeArabicDigits(it); validationError = null },
            label = { Text("الرقم السري (PIN)") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().testTag("setup_pin_input"),
            singleLine = true
        )
        OutlinedTextField(
            value = confirmPin,
            onValueChange = { confirmPin = MoneyUtils.normalizeArabicDigits(it); validationError = null },
            label = { Text("تأكيد الرقم السري") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().testTag("setup_confirm_pin_input"),
            singleLine = true
        )
        OutlinedTextField(
            value = openingCash,
            onValueChange = { openingCash = MoneyUtils.normalizeArabicDigits(it); validationError = null },
            label = { Text("رصيد الخزنة الافتتاحي (ج.م)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth().testTag("setup_opening_cash_input"),
            singleLine = true
        )

        if (validationError != null) {
            Text(validationError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        Spacer(modifier = Modifier.height(4.dp))
        Button(
            onClick = {
                val openingPiasters = if (openingCash.isBlank()) 0L else MoneyUtils.egpStringToPiasters(openingCash)
                when {
                    pin != confirmPin -> validationError = "الرقم السري وتأكيده غير متطابقين."
                    openingPiasters == null -> validationError = "رصيد الخزنة الافتتاحي غير صالح."
                    else -> {
                        validationError = null
                        onCreateManager(fullName.trim(), username.trim(), pin, openingPiasters)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(52.dp).testTag("setup_create_manager_button"),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
        ) {
            Icon(Icons.Default.Save, contentDescription = null)
            Spacer(modifier = Modifier.width(6.dp))
            Text("إنشاء حساب المدير", fontWeight = FontWeight.Bold)
        }
    }
}
