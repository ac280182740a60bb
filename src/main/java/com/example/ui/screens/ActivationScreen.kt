/*
 * Gates the app behind a license check and supplies the screen for activating it. LicenseGate
 * counts distinct customer phone numbers in the database and passes that count to
 * LicenseManager.status off the main thread. It then shows either the wrapped content or
 * ActivationScreen. ActivationScreen sends the typed code to LicenseManager.activate and shows the
 * known failure reasons inline; on any other result it calls back, and the gate loads a fresh
 * status. The gate's decision therefore always comes from a newly loaded status, never from the
 * activation result alone.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.LinkCashApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Number of distinct customers with a phone number; 0 when unavailable or on any error. */
private fun countCustomers(app: LinkCashApplication?): Int {
    // Without the application instance there is no database, so the count is 0, the same value
    // used for errors.
    if (app == null) return 0
    // Any failure while opening or querying the database becomes 0 rather than propagating into
    // the caller's coroutine. Empty phones are excluded, and NULL phones drop out too because a
    // comparison with NULL is never true. For phones 010, 010, empty and 011, the result is 2.
    return runCatching {
        app.database.openHelper.readableDatabase
            .query("SELECT COUNT(DISTINCT customerPhone) FROM financial_transactions WHERE customerPhone <> ''")
            .use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }.getOrDefault(0)
}

/**
 * Loads the license status and shows [content] only when the app is not blocked;
 * otherwise shows the activation screen. Successful activation re-checks the status.
 */
@Composable
fun LicenseGate(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The safe cast yields null when the application is not LinkCashApplication, which makes the
    // customer count 0.
    val app = context.applicationContext as? LinkCashApplication
    // Null means the first status load has not finished yet.
    val status = remember { mutableStateOf<LicenseStatus?>(null) }
    // Used only as the LaunchedEffect key: changing it restarts the effect and cancels a load
    // still in progress.
    val refresh = remember { mutableStateOf(0) }

    LaunchedEffect(refresh.value) {
        // The database query and the status computation run on the IO dispatcher. Writing the
        // result into state recomposes the gate.
        status.value = withContext(Dispatchers.IO) {
            LicenseManager.status(context.applicationContext, countCustomers(app))
        }
    }

    val current = status.value
    // Status is never reset to null on refresh, so a re-check keeps the previous screen visible
    // until the new status arrives.
    if (current == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
        return
    }

    if (current.blocked) {
        // Activation never unblocks directly. Incrementing refresh makes the effect load a new
        // status, and only that status can switch to content.
        ActivationScreen(current, onActivated = { refresh.value = refresh.value + 1 })
    } else {
        content()
    }
}

/**
 * Shown instead of the app while the license is blocked. It shows the request
 * code, lets the user copy it and accepts the issued activation code (scrollable).
 */
@Composable
fun ActivationScreen(
    status: LicenseStatus,
    onActivated: () -> Unit
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()

    // Computed once while this screen stays in composition, so the displayed code and the copied
    // code stay identical across recompositions.
    val requestCode = remember { LicenseManager.requestCode(context) }
    val input = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // While true, the button is disabled, so a second tap cannot start a parallel activate call.
    val busy = remember { mutableStateOf(false) }

    // Unknown or null reasons fall back to the generic activation-needed headline.
    val reason = when (status.reason) {
        "trial_expired" -> "انتهت المدة التجريبية"
        "trial_customers_full" -> "خلص عدد العملاء في النسخة التجريبية"
        "other_device" -> "الكود ده مش للجهاز دا"
        else -> "البرنامج محتاج تفعيل"
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = reason,
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // Request code the user sends to get an activation code.
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "ابعت الكود ده للمهندس كريم، وهياخد منه كود التفعيل:",
                    style = MaterialTheme.typography.bodyMedium
                )
                // Allows manual selection of the code as an alternative to the copy button.
                SelectionContainer {
                    Text(
                        text = requestCode,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                OutlinedButton(onClick = {
                    clipboard.setText(AnnotatedString(requestCode))
                }) { Text("نسخ الكود") }
            }
        }

        if (status.kind == LicenseKind.TRIAL) {
            Text(
                text = buildString {
                    // Each line appears only when its limit is above zero. With usedCustomers 12
                    // and maxCustomers 50, the first line shows 12 of 50; with no limits, the text
                    // is empty.
                    if (status.maxCustomers > 0) {
                        append("العملاء: ${status.usedCustomers} من ${status.maxCustomers}\n")
                    }
                    if (status.expiresAtMs > 0L) {
                        append("باقي ${status.remainingDays} يوم على نهاية التجربة")
                    }
                },
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Each edit clears the previous error, so a stale message never sits beside new input.
        OutlinedTextField(
            value = input.value,
            onValueChange = { input.value = it; error.value = "" },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("كود التفعيل") },
            minLines = 3
        )

        if (error.value.isNotBlank()) {
            Text(
                text = error.value,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Button(
            onClick = {
                busy.value = true
                scope.launch {
                    val result = withContext(Dispatchers.IO) {
                        LicenseManager.activate(context.applicationContext, input.value)
                    }
                    // Cleared before the result is examined, so the button re-enables after every
                    // outcome and a retry is possible.
                    busy.value = false
                    // Only these three reasons are shown as errors. Any other reason, including
                    // null, clears the input and hands control back to LicenseGate, whose fresh
                    // status decides whether the app opens.
                    when (result.reason) {
                        "invalid_code" ->
                            error.value = "الكود غلط أو ناقص. انسخه كامل تاني."
                        "other_app" ->
                            error.value = "الكود ده لبرنامج تاني."
                        "other_device" ->
                            error.value = "الكود ده معمول لجهاز تاني. ابعت كود الطلب بتاع الجهاز دا."
                        else -> {
                            input.value = ""
                            onActivated()
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = input.value.isNotBlank() && !busy.value
        ) {
            Text(if (busy.value) "بيتم التفعيل…" else "تفعيل البرنامج")
        }

        Row(modifier = Modifier.fillMaxWidth()) {
            // A static footer note that is not tied to any state.
            Text(
                text = "التفعيل بيتم بدون إنترنت، والبيانات اللي على الجهاز مش بتتمسح.",
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}
