/*
 * Form for recording one transaction. The user picks the type, the line (and the receiving line
 * for an internal transfer), the amount and the customer's details. Customer commission and
 * provider fee are proposed from the settings (CommissionRules, for receive and transfer) and the
 * commission and fee rules (CommissionCalculator), and stay editable until the type, line, amount
 * or customer kind changes again. A confirmation SMS, pasted here or shared into the app, is read
 * with SmsConfirmationParser: a secret-code message is refused, otherwise it fills type, amount,
 * reference, phone and the line of its provider, and keeps its fingerprint. A message from a
 * provider no active line belongs to does not match the chosen line and is reported through
 * `onReportSmsMismatch`; shared text is cleared through `onClearPendingSms` once read. Saving
 * hands a TransactionRequest to `onComplete`.
 */
package com.example.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.data.repository.TransactionRequest
import com.example.domain.accounting.CommissionCalculator
import com.example.domain.accounting.CommissionRules
import com.example.domain.accounting.CustomerKind
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.SmsConfirmationParser
import com.example.domain.accounting.toRuleSettings
import com.example.ui.theme.Emerald600
import kotlin.math.abs

/**
 * Types offered on the form. A reversal is made only from a transaction's detail screen; for a
 * balance settlement the amount field takes the signed difference.
 */
private val recordableTypes = TransactionType.entries.filter { it != TransactionType.REVERSAL }

/**
 * شاشة تسجيل عملية جديدة: النوع، الخط، المبلغ، بيانات العميل، العمولة والرسوم، وقراءة رسالة التأكيد.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordTransactionScreen(
    initialType: TransactionType,
    pendingSharedSms: String?,
    providers: List<TelecomProviderEntity>,
    lines: List<WalletLineEntity>,
    commissionRules: List<CommissionRuleEntity>,
    feeRules: List<ProviderFeeRuleEntity>,
    commSettings: CommissionSettingsEntity,
    allTransactions: List<FinancialTransactionEntity>,
    currentEmployee: EmployeeEntity,
    onClearPendingSms: () -> Unit,
    onReportSmsMismatch: (message: String) -> Unit,
    onNavigateBack: () -> Unit,
    onComplete: (request: TransactionRequest) -> Unit
) {
    val providersById = remember(providers) { providers.associateBy { it.id } }
    // Archived lines cannot take new transactions, so they are not offered.
    val activeLines = remember(lines) { lines.filter { !it.isArchived } }

    var txType by remember { mutableStateOf(initialType) }
    // Null until the user or an SMS picks a line; the first active line is used meanwhile, also
    // when the lines arrive after the screen opened.
    var lineId by remember { mutableStateOf<Long?>(null) }
    var targetLineId by remember { mutableStateOf<Long?>(null) }
    var amountText by remember { mutableStateOf("") }
    var customerKind by remember { mutableStateOf(CustomerKind.NORMAL) }
    var customerPhone by remember { mutableStateOf("") }
    var customerName by remember { mutableStateOf("") }
    var reference by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    var smsText by remember { mutableStateOf("") }
    // Fingerprint of the last SMS read, sent with the request so the repository refuses the same
    // confirmation twice.
    var smsFingerprint by remember { mutableStateOf<String?>(null) }
    var smsMessage by remember { mutableStateOf<String?>(null) }
    var smsIsError by remember { mutableStateOf(false) }
    var validationError by remember { mutableStateOf<String?>(null) }

    val selectedLine = activeLines.find { it.id == lineId } ?: activeLines.firstOrNull()
    val targetLine = activeLines.find { it.id == targetLineId }
    val amountPiasters = MoneyUtils.egpStringToPiasters(amountText) ?: 0L

    // The proposal is recomputed whenever one of its inputs changes, which also resets any manual
    // edit. The settings rule decides receive and transfer commissions; for the other types it
    // returns null and the best matching commission rule applies.
    var commissionText by remember(txType, selectedLine?.id, amountPiasters, customerKind) {
        val breakdown = selectedLine?.let {
            CommissionCalculator.calculate(
                providerId = it.providerId,
                txType = txType,
                amountPiasters = amountPiasters,
                commissionRules = commissionRules,
                feeRules = feeRules,
                provider = providersById[it.providerId]
            )
        }
        val commission = CommissionRules.calculate(txType, amountPiasters, customerKind, commSettings.toRuleSettings())
            ?: breakdown?.customerCommissionPiasters ?: 0L
        mutableStateOf(MoneyUtils.piastersToInputString(commission))
    }
    var feeText by remember(txType, selectedLine?.id, amountPiasters) {
        val fee = selectedLine?.let {
            CommissionCalculator.calculate(
                providerId = it.providerId,
                txType = txType,
                amountPiasters = amountPiasters,
                commissionRules = commissionRules,
                feeRules = feeRules,
                provider = providersById[it.providerId]
            ).providerFeePiasters
        } ?: 0L
        mutableStateOf(MoneyUtils.piastersToInputString(fee))
    }

    fun lineLabel(line: WalletLineEntity?): String =
        line?.let { "${it.lineName} (${providersById[it.providerId]?.nameAr ?: "مجهول"})" } ?: ""

    // Reads one SMS text into the form.
    fun readSms(raw: String) {
        val parsed = SmsConfirmationParser.parse(raw)
        if (parsed.isBlockedSensitiveSms) {
            // Nothing of a blocked message is kept, not even the pasted text.
            smsText = ""
            smsFingerprint = null
            smsIsError = true
            smsMessage = parsed.blockedReason ?: "تم حظر الرسالة لحماية خصوصيتك."
            return
        }
        parsed.txType?.let { if (it in recordableTypes) txType = it }
        parsed.amountPiasters?.let { amountText = MoneyUtils.piastersToInputString(it) }
        parsed.referenceNumber?.let { reference = it }
        parsed.counterPartyPhone?.let { customerPhone = it }
        smsFingerprint = parsed.fingerprint

        val smsNotes = mutableListOf<String>()
        smsIsError = false
        if (parsed.detectedProviderCode != null) {
            val matches = { line: WalletLineEntity ->
                val p = providersById[line.providerId]
                p != null && (p.code.equals(parsed.detectedProviderCode, ignoreCase = true) || p.nameAr == parsed.detectedProviderNameAr)
            }
            // The chosen line is kept when it belongs to the message's provider; otherwise the
            // first line of that provider is chosen.
            val current = activeLines.find { it.id == lineId } ?: activeLines.firstOrNull()
            if (current == null || !matches(current)) {
                activeLines.firstOrNull(matches)?.let { lineId = it.id }
            }
            val chosen = activeLines.find { it.id == lineId } ?: activeLines.firstOrNull()
            if (chosen == null || !matches(chosen)) {
                val mismatch = "رسالة التأكيد من ${parsed.detectedProviderNameAr ?: parsed.detectedProviderCode} لا تطابق الخط المختار ${lineLabel(chosen)}."
                onReportSmsMismatch(mismatch)
                smsNotes += mismatch
                smsIsError = true
            }
        }
        allTransactions.find { it.smsFingerprint == parsed.fingerprint }?.let {
            smsNotes += "رسالة التأكيد هذه مسجلة مسبقًا برقم عملية ${it.txNumber}."
            smsIsError = true
        }
        if (smsNotes.isEmpty()) smsNotes += "تمت قراءة الرسالة وتعبئة البيانات."
        smsMessage = smsNotes.joinToString("\n")
    }

    // Text shared from another app arrives once: it is read into the form and then cleared, so
    // the shell does not open the form for it again. Reading waits for the lines and providers,
    // which can arrive after the screen opened, as the message's line is chosen among them.
    val listsLoaded = activeLines.isNotEmpty() && providers.isNotEmpty()
    LaunchedEffect(pendingSharedSms, listsLoaded) {
        val shared = pendingSharedSms
        if (!shared.isNullOrBlank() && listsLoaded) {
            smsText = shared
            readSms(shared)
            onClearPendingSms()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("تسجيل عملية جديدة", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "عودة")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // رسالة التأكيد
            OutlinedTextField(
                value = smsText,
                onValueChange = { smsText = it },
                label = { Text("نص رسالة التأكيد (SMS)") },
                modifier = Modifier.fillMaxWidth().testTag("tx_sms_input"),
                minLines = 2
            )
            OutlinedButton(
                onClick = { if (smsText.isNotBlank()) readSms(smsText) },
                modifier = Modifier.testTag("tx_read_sms_button")
            ) {
                Icon(Icons.Default.Sms, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("قراءة الرسالة")
            }
            if (smsMessage != null) {
                Text(
                    text = smsMessage!!,
                    color = if (smsIsError) MaterialTheme.colorScheme.error else Emerald600,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // نوع العملية
            Text("نوع العملية", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                recordableTypes.forEach { type ->
                    FilterChip(
                        selected = txType == type,
                        onClick = { txType = type },
                        label = { Text(type.labelAr) }
                    )
                }
            }

            // الخط
            OptionDropdownField(
                label = { Text("الخط / المحفظة") },
                selectedText = lineLabel(selectedLine),
                options = activeLines.map { it.id to lineLabel(it) },
                onSelect = { lineId = it }
            )

            if (txType == TransactionType.INTERNAL_TRANSFER) {
                OptionDropdownField(
                    label = { Text("الخط المستلم") },
                    selectedText = lineLabel(targetLine),
                    options = activeLines.filter { it.id != selectedLine?.id }.map { it.id to lineLabel(it) },
                    onSelect = { targetLineId = it }
                )
            }

            OutlinedTextField(
                value = amountText,
                onValueChange = { amountText = MoneyUtils.normalizeArabicDigits(it) },
                label = { Text(if (txType == TransactionType.BALANCE_SETTLEMENT) "فرق الرصيد (ج.م، بالسالب للنقص)" else "المبلغ (ج.م)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth().testTag("tx_amount_input"),
                singleLine = true
            )

            // بيانات العميل
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CustomerKind.entries.forEach { kind ->
                    FilterChip(
                        selected = customerKind == kind,
                        onClick = { customerKind = kind },
                        label = { Text(kind.labelAr) }
                    )
                }
            }
            OutlinedTextField(
                value = customerPhone,
                onValueChange = { customerPhone = MoneyUtils.normalizeArabicDigits(it) },
                label = { Text("رقم هاتف العميل") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth().testTag("tx_customer_phone_input"),
                singleLine = true
            )
            OutlinedTextField(
                value = customerName,
                onValueChange = { customerName = it },
                label = { Text("اسم العميل") },
                modifier = Modifier.fillMaxWidth().testTag("tx_customer_name_input"),
                singleLine = true
            )
            OutlinedTextField(
                value = reference,
                onValueChange = { reference = it },
                label = { Text("رقم المرجع") },
                modifier = Modifier.fillMaxWidth().testTag("tx_reference_input"),
                singleLine = true
            )

            // العمولة والرسوم
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = commissionText,
                    onValueChange = { commissionText = MoneyUtils.normalizeArabicDigits(it) },
                    label = { Text("عمولة العميل (ج.م)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f).testTag("tx_commission_input"),
                    singleLine = true
                )
                OutlinedTextField(
                    value = feeText,
                    onValueChange = { feeText = MoneyUtils.normalizeArabicDigits(it) },
                    label = { Text("رسوم الشركة (ج.م)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f).testTag("tx_fee_input"),
                    singleLine = true
                )
            }

            OutlinedTextField(
                value = notes,
                onValueChange = { notes = it },
                label = { Text("ملاحظات") },
                modifier = Modifier.fillMaxWidth()
            )

            if (validationError != null) {
                Text(validationError!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }

            Button(
                onClick = {
                    val line = selectedLine
                    val amount = MoneyUtils.egpStringToPiasters(amountText.ifBlank { "0" })
                    val commission = MoneyUtils.egpStringToPiasters(commissionText.ifBlank { "0" })
                    val fee = MoneyUtils.egpStringToPiasters(feeText.ifBlank { "0" })
                    val settlement = txType == TransactionType.BALANCE_SETTLEMENT
                    validationError = when {
                        line == null -> "اختر الخط."
                        amount == null || (if (settlement) amount == 0L else amount <= 0L && txType != TransactionType.SERVICE_COMMISSION) -> "أدخل مبلغًا صحيحًا أكبر من صفر."
                        txType == TransactionType.INTERNAL_TRANSFER && targetLine == null -> "اختر الخط المستلم."
                        commission == null || fee == null -> "قيمة العمولة أو الرسوم غير صالحة."
                        else -> null
                    }
                    if (validationError != null || line == null || amount == null || commission == null || fee == null) return@Button
                    onComplete(
                        TransactionRequest(
                            lineId = line.id,
                            targetLineId = if (txType == TransactionType.INTERNAL_TRANSFER) targetLine?.id else null,
                            txType = txType,
                            amountPiasters = if (settlement) abs(amount) else amount,
                            settlementDeltaSignedPiasters = if (settlement) amount else null,
                            customerPhone = customerPhone.trim(),
                            customerName = customerName.trim(),
                            referenceNumber = reference.trim(),
                            customerCommissionPiasters = commission,
                            providerFeePiasters = fee,
                            employeeId = currentEmployee.id,
                            employeeName = currentEmployee.fullName,
                            notes = notes,
                            smsFingerprint = smsFingerprint,
                            customerKind = customerKind.name
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).testTag("tx_save_button"),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
            ) {
                Icon(Icons.Default.Save, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                Text("حفظ العملية", fontWeight = FontWeight.Bold)
            }
        }
    }
}
