/*
 * The transactions tab: a list of every recorded transaction in the order given, each card showing
 * its type, amount, line, provider, status, number and time. Tapping a card reports its id through
 * `onOpenTransactionDetail`, and the floating button asks the caller for a new transaction. The
 * screen reads providers and lines only to name them; it writes nothing itself.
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
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import com.example.ui.components.EmptyStatePanel
import com.example.ui.components.ProviderDotBadge
import com.example.ui.theme.Emerald600
import com.example.ui.theme.LossRed
import com.example.ui.theme.WarningAmber

/**
 * شاشة سجل العمليات: قائمة العمليات المالية، وزر لعملية جديدة، والضغط على عملية يفتح تفاصيلها.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransactionsLogScreen(
    providers: List<TelecomProviderEntity>,
    lines: List<WalletLineEntity>,
    transactions: List<FinancialTransactionEntity>,
    onNewTransaction: () -> Unit,
    onOpenTransactionDetail: (txId: Long) -> Unit
) {
    val providersById = remember(providers) { providers.associateBy { it.id } }
    val linesById = remember(lines) { lines.associateBy { it.id } }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("سجل العمليات (${transactions.size})", fontWeight = FontWeight.Bold) })
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = onNewTransaction,
                modifier = Modifier.testTag("new_transaction_fab"),
                containerColor = Emerald600,
                contentColor = Color.White,
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                text = { Text("عملية جديدة") }
            )
        }
    ) { padding ->
        if (transactions.isEmpty()) {
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                EmptyStatePanel(
                    icon = Icons.AutoMirrored.Filled.ReceiptLong,
                    title = "لا توجد عمليات مسجلة بعد",
                    description = "سجّل أول عملية تحويل أو استقبال أو إيداع لتظهر هنا."
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                // The larger bottom padding keeps the last card clear of the floating button.
                contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(transactions) { tx ->
                    val provider = providersById[tx.providerId]
                    val line = linesById[tx.lineId]
                    Card(
                        onClick = { onOpenTransactionDetail(tx.id) },
                        modifier = Modifier.fillMaxWidth().testTag("tx_row_${tx.id}"),
                        shape = RoundedCornerShape(16.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                    ) {
                        Column(modifier = Modifier.padding(14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(tx.txType.labelAr, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                                    Text(
                                        text = "${line?.lineName ?: "خط محذوف"} • ${tx.txNumber}",
                                        fontSize = 11.sp,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                                Text(
                                    text = MoneyUtils.formatEgp(tx.amountPiasters),
                                    fontWeight = FontWeight.ExtraBold,
                                    fontSize = 16.sp,
                                    color = if (tx.status == TransactionStatus.REVERSED) Color.Gray else Emerald600
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                if (provider != null) {
                                    ProviderDotBadge(provider.nameAr, provider.colorHex)
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                                // Reversed transactions show in red and ones awaiting review in
                                // amber, so both stand out from the completed ones.
                                Text(
                                    text = tx.status.labelAr,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = when (tx.status) {
                                        TransactionStatus.COMPLETED -> Emerald600
                                        TransactionStatus.REVERSED -> LossRed
                                        TransactionStatus.PENDING_REVIEW -> WarningAmber
                                    }
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                Text(PeriodDateUtils.formatDateTimeAr(tx.timestamp), fontSize = 11.sp, color = Color.Gray)
                            }
                        }
                    }
                }
            }
        }
    }
}
