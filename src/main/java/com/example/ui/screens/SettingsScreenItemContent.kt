/*
 * Draws one telecom provider row as a clickable card with its name badge, daily limits, fee and
 * commission. The lazy list supplies scope and index, and the index picks the entity from items. A
 * tap writes that entity to editingProvider, then sets showProviderDialog; both states belong to
 * the caller.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.TelecomProviderEntity
import com.example.domain.accounting.MoneyUtils
import com.example.ui.components.ProviderDotBadge

class SettingsScreenItemContent(private val items: List<TelecomProviderEntity>, private val editingProvider: MutableState<TelecomProviderEntity?>, private val showProviderDialog: MutableState<Boolean>) {
	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
			// Read once so the click lambda captures this exact entity; an index outside items
			// throws.
			val itemData = items[index]
			// The provider is stored before the flag is raised, so code reacting to the flag
			// already sees the chosen entity.
			Card(onClick = { editingProvider.value = itemData; showProviderDialog.value = true }, colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface), shape = RoundedCornerShape(14.dp)) {
				Column(modifier = Modifier.padding(12.dp), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(4.dp)) {
					ProviderDotBadge(itemData.nameAr, itemData.colorHex)
					Text("الاستقبال اليومي: ${MoneyUtils.formatEgp(itemData.defaultDailyReceiveLimitPiasters)} • التحويل اليومي: ${MoneyUtils.formatEgp(itemData.defaultDailyTransferLimitPiasters)}", style = MaterialTheme.typography.bodySmall)
					// Rates are in basis points; dividing by 100.0 gives a percent, so 150 becomes
					// 1.5 and shows as 1.5%.
					Text("الرسوم الافتراضية: ${((itemData.defaultTransferFeePercentBps / 100.0).toString() + "%")} (حد أقصى ${MoneyUtils.formatEgp(itemData.defaultMaxTransferFeePiasters)}) • العمولة: ${((itemData.defaultCommissionPercentBps / 100.0).toString() + "%")}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
				}
			}
	}
}
