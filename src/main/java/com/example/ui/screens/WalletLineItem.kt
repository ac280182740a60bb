/*
 * Renders one wallet line as a card inside a lazy list. The constructor fixes the list, provider
 * map, settings, permission flag and callbacks; invoke picks a line by index, evaluates its limits
 * with LimitMonitor and passes everything to WalletLineCardContent.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.LimitMonitor

/**
 * The three callbacks are never called here; they pass unchanged into the card content.
 */
internal class WalletLineItem(
    private val items: List<WalletLineEntity>,
    private val providerMap: Map<String, TelecomProviderEntity>,
    private val settings: AppSettingsEntity,
    private val canManageLines: Boolean,
    private val onEditLine: (WalletLineEntity) -> Unit,
    private val onToggleSuspend: (WalletLineEntity, Boolean) -> Unit,
    private val onArchiveLine: (WalletLineEntity, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException; index 2 of a
        // two-item list fails.
        val line = items[index]
        // The snapshot is not remembered, so it is recomputed on every recomposition from the
        // current line and settings.
        val snapshot = LimitMonitor.evaluateLineSnapshot(line = line, settings = settings)
        // The tag embeds the line id, so id "a1" yields "line_card_a1" and tests can find one
        // card.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("line_card_${line.id}"),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) {
            // provider is null whenever line.providerId has no key in providerMap.
            WalletLineCardContent(
                line = line,
                snapshot = snapshot,
                canManageLines = canManageLines,
                provider = providerMap[line.providerId],
                onEditLine = onEditLine,
                onToggleSuspend = onToggleSuspend,
                onArchiveLine = onArchiveLine,
            )
        }
    }
}
