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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.TelecomProviderEntity
import com.example.domain.accounting.MoneyUtils
import com.example.ui.components.ProviderDotBadge
import kotlin.jvm.internal.Lambda

class SettingsScreenItemContent(private val items: List<TelecomProviderEntity>, private val editingProvider: MutableState<TelecomProviderEntity?>, private val showProviderDialog: MutableState<Boolean>) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
	@Composable
	override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
		// If the caller left the scope bits at zero, compare the scope now and record 4 if it
		// changed or 2 if not.
		var changed1 = if (changed and 6 == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
		if (changed and 48 == 0) {
			// Same for the index bits: 32 if changed, 16 if not; an unchanged scope and index give
			// 2 or 16 = 18.
			changed1 = changed1 or (if (composer.changed(index)) 32 else 16)
		}
		// Skip when neither the item scope nor the index changed.
		if (changed1 and 147 == 146 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// Read once so the click lambda captures this exact entity; an index outside items
			// throws.
			val itemData = items[index]
			composer.startReplaceGroup(-1333385566)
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
			composer.endReplaceGroup()
		}
	}
}
