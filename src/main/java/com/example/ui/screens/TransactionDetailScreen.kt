/*
 * Shows one transaction and its ledger entries. `transaction` is null until the database answers,
 * and the screen shows a loading line until then. With `canReverse`, a completed transaction that
 * is not itself a reversal offers a reversal: a dialog asks for the reason and hands id and reason
 * to `onReverseTransaction`; leaving the screen afterwards is up to the caller.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.local.entity.AccountingEntryEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import com.example.ui.theme.Emerald600
import com.example.ui.theme.LossRed

/**
 * شاشة تفاصيل العملية: بيانات العملية وقيودها المحاسبية، وإلغاؤها بقيد عكسي لمن يملك الصلاحية.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionDetailScreen(
    transaction: FinancialTransactionEntity?,
    accountingEntries: List<AccountingEntryEntity>,
    providers: List<TelecomProviderEntity>,
    lines: List<WalletLineEntity>,
    canReverse: Boolean,
    onNavigateBack: () -> Unit,
    onReverseTransaction: (txId: Long, reason: String) -> Unit
) {
    var showReverseDialog by remember { mutableStateOf(false) }
    var reason by remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("تفاصيل العملية", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "عودة")
                    }
                }
            )
        }
    ) { padding ->
        if (transaction == null) {
            Column(
                modifier = Modifier.fillMaxSize().padding(padding),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = Emerald600)
                Text("جاري تحميل العملية…")
            }
        } else {
            val tx = transaction
            val provider = providers.find { it.id == tx.providerId }
            val line = lines.find { it.id == tx.lineId }
            val targetLine = tx.targetLineId?.let { id -> lines.find { it.id == id } }
            val reversible = canReverse && tx.status == TransactionStatus.COMPLETED && tx.txType != TransactionType.REVERSAL

            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(tx.txType.labelAr, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                            Text(
                                MoneyUtils.formatEgp(tx.amountPiasters),
                                fontWeight = FontWeight.ExtraBold,
                                fontSize = 22.sp,
                                color = if (tx.status == TransactionStatus.REVERSED) Color.Gray else Emerald600
                            )
                            HorizontalDivider()
                            DetailRow("رقم العملية", tx.txNumber)
                            DetailRow("الحالة", tx.status.labelAr)
                            DetailRow("التاريخ", PeriodDateUtils.formatDateTimeAr(tx.timestamp))
                            DetailRow("الخط", line?.lineName ?: "خط محذوف")
                            if (tx.targetLineId != null) DetailRow("الخط المستلم", targetLine?.lineName ?: "خط محذوف")
                            DetailRow("شركة الاتصالات", provider?.nameAr ?: "مجهول")
                            DetailRow("عمولة العميل", MoneyUtils.formatEgp(tx.customerCommissionPiasters))
                            DetailRow("رسوم الشركة", MoneyUtils.formatEgp(tx.providerFeePiasters))
                            DetailRow("تكلفة التشغيل", MoneyUtils.formatEgp(tx.operationCostPiasters))
                            DetailRow("صافي الربح", MoneyUtils.formatEgp(tx.netProfitPiasters))
                            if (tx.customerName.isNotBlank()) DetailRow("اسم العميل", tx.customerName)
                            if (tx.customerPhone.isNotBlank()) DetailRow("رقم هاتف العميل", tx.customerPhone)
                            if (tx.referenceNumber.isNotBlank()) DetailRow("رقم المرجع", tx.referenceNumber)
                            DetailRow("الموظف", tx.employeeName)
                            if (tx.notes.isNotBlank()) DetailRow("ملاحظات", tx.notes)
                            if (tx.reversalReason.isNotBlank()) DetailRow("سبب الإلغاء", tx.reversalReason)
                        }
                    }
                }

                item {
                    Text("القيود المحاسبية", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
                if (accountingEntries.isEmpty()) {
                    item {
                        Text("لا توجد قيود محاسبية لهذه العملية.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                items(accountingEntries) { entry ->
                    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(entry.accountType.labelAr, fontWeight = FontWeight.SemiBold)
                            if (entry.description.isNotBlank()) {
                                Text(entry.description, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                            Row {
                                Text("مدين: ${MoneyUtils.formatEgp(entry.debitPiasters)}", fontSize = 12.sp, color = Emerald600, modifier = Modifier.weight(1f))
                                Text("دائن: ${MoneyUtils.formatEgp(entry.creditPiasters)}", fontSize = 12.sp, color = LossRed, modifier = Modifier.weight(1f))
                            }
                            Text("الرصيد بعد القيد: ${MoneyUtils.formatEgp(entry.balanceAfterPiasters)}", fontSize = 12.sp)
                        }
                    }
                }

                if (reversible) {
                    item {
                        Spacer(modifier = Modifier.height(4.dp))
                        Button(
                            onClick = { reason = ""; showReverseDialog = true },
                            modifier = Modifier.fillMaxWidth().height(52.dp).testTag("reverse_tx_button"),
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = LossRed)
                        ) {
                            Icon(Icons.AutoMirrored.Filled.Undo, contentDescription = null)
                            Spacer(modifier = Modifier.width(6.dp))
                            Text("إلغاء العملية بقيد عكسي", fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            if (showReverseDialog) {
                AlertDialog(
                    onDismissRequest = { showReverseDialog = false },
                    title = { Text("إلغاء العملية") },
                    text = {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("سيتم إنشاء قيد عكسي وحفظ العملية الأصلية في السجل.")
                            OutlinedTextField(
                                value = reason,
                                onValueChange = { reason = it },
                                label = { Text("سبب الإلغاء") },
                                modifier = Modifier.fillMaxWidth().testTag("reverse_reason_input")
                            )
                        }
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showReverseDialog = false
                                onReverseTransaction(tx.id, reason.trim())
                            },
                            enabled = reason.isNotBlank()
                        ) { Text("تأكيد الإلغاء") }
                    },
                    dismissButton = {
                        TextButton(onClick = { showReverseDialog = false }) { Text("تراجع") }
                    }
                )
            }
        }
    }
}

/** One label/value line of the transaction card. */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.weight(1f))
        Text(value, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
