/*
 * One limit line on a wallet card: the limit's name, "used / limit" in pounds, and a progress bar
 * whose colour comes from the alert tier that LimitMonitor computed for that limit.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.LimitAlertTier
import com.example.domain.accounting.MoneyUtils
import com.example.ui.theme.LimitGreen
import com.example.ui.theme.LimitOrange
import com.example.ui.theme.LimitRed
import com.example.ui.theme.LimitYellow

/**
 * The bar fills to used/limit, capped at full; a limit of zero or less draws an empty bar. The
 * colour follows [tier] alone, not the drawn ratio.
 */
@Composable
fun LimitProgressRow(label: String, usedPiasters: Long, limitPiasters: Long, tier: LimitAlertTier) {
    val ratio = if (limitPiasters <= 0L) 0f else (usedPiasters.toFloat() / limitPiasters.toFloat()).coerceIn(0f, 1f)
    val color = when (tier) {
        LimitAlertTier.GREEN -> LimitGreen
        LimitAlertTier.YELLOW -> LimitYellow
        LimitAlertTier.ORANGE -> LimitOrange
        LimitAlertTier.RED -> LimitRed
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
            Text(
                "${MoneyUtils.formatEgp(usedPiasters)} / ${MoneyUtils.formatEgp(limitPiasters)}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        LinearProgressIndicator(
            progress = { ratio },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(10.dp)),
            color = color,
            trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
        )
    }
}
