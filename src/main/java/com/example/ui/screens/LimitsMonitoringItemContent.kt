/*
 * Renders one wallet line as a card inside a lazy list, called by index with the item list,
 * provider lookup and app settings captured at construction. Each call reads the line at that
 * index, looks up its provider by providerId, and asks LimitMonitor for a snapshot of tiers
 * computed from the line and the settings. The card shows the provider badge and line status in a
 * header row, then the name with phone number, then five progress rows. Each progress row pairs a
 * running total with its limit and the matching tier from the snapshot.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.LimitMonitor
import com.example.ui.components.LimitProgressRow
import com.example.ui.components.LineStatusBadge
import com.example.ui.components.ProviderDotBadge

/** Card showing a wallet line's usage against its daily, monthly and balance limits. */
internal class LimitsMonitoringItemContent(
    private val items: List<WalletLineEntity>,
    private val providerMap: Map<Long, TelecomProviderEntity>,
    private val settings: AppSettingsEntity,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        // A providerId with no entry in the map gives null, and the badge below then shows a dash
        // with a fixed default colour.
        val provider = providerMap[row.providerId]
        // The snapshot is recomputed on every invocation for this row, and its five tiers feed the
        // progress rows in the same order.
        val snapshot = LimitMonitor.evaluateLineSnapshot(row, settings)
        Card(
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ProviderDotBadge(provider?.nameAr ?: "-", provider?.colorHex ?: "#059669")
                    LineStatusBadge(row.status)
                }
                Text("${row.lineName} (${row.phoneNumber})", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // Each row takes a label, the current total and the limit in piasters, plus a
                // tier; the totals and limits come from the line entity, not from the snapshot.
                LimitProgressRow("التحويل اليومي", row.dailyTransferTotalPiasters, row.dailyTransferLimitPiasters, snapshot.dailyTransferTier)
                LimitProgressRow("الاستقبال اليومي", row.dailyReceiveTotalPiasters, row.dailyReceiveLimitPiasters, snapshot.dailyReceiveTier)
                LimitProgressRow("التحويل الشهري", row.monthlyTransferTotalPiasters, row.monthlyTransferLimitPiasters, snapshot.monthlyTransferTier)
                LimitProgressRow("الاستقبال الشهري", row.monthlyReceiveTotalPiasters, row.monthlyReceiveLimitPiasters, snapshot.monthlyReceiveTier)
                LimitProgressRow("الرصيد الأقصى للمحفظة", row.currentBalancePiasters, row.maxWalletBalancePiasters, snapshot.walletBalanceTier)
            }
        }
    }
}
