/*
 * Small pill badges used on line cards: ProviderDotBadge shows a provider's name after a dot in its
 * brand colour, and LineStatusBadge shows a line's status label in a colour that follows the
 * status's severity.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.LineStatus
import com.example.ui.theme.LimitGreen
import com.example.ui.theme.LimitOrange
import com.example.ui.theme.LimitRed
import com.example.ui.theme.Slate400
import com.example.ui.theme.Slate500
import com.example.ui.theme.WarningAmber

/**
 * Provider name with a brand-coloured dot; [colorHex] goes through [parseHexColor], so a bad value
 * gives the neutral fallback dot rather than an error.
 */
@Composable
fun ProviderDotBadge(name: String, colorHex: String) {
    val color = parseHexColor(colorHex)
    Surface(shape = RoundedCornerShape(50), color = color.copy(alpha = 0.12f)) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(8.dp).background(color, CircleShape))
            Spacer(modifier = Modifier.width(6.dp))
            Text(name, color = color, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/**
 * The status's Arabic label on a tint of its colour: green for active, orange near the limit, red
 * at the limit, amber for a low balance, and greys for suspended and archived lines.
 */
@Composable
fun LineStatusBadge(status: LineStatus) {
    val color = when (status) {
        LineStatus.ACTIVE -> LimitGreen
        LineStatus.NEAR_LIMIT -> LimitOrange
        LineStatus.LIMIT_REACHED -> LimitRed
        LineStatus.LOW_BALANCE -> WarningAmber
        LineStatus.SUSPENDED -> Slate500
        LineStatus.ARCHIVED -> Slate400
    }
    Surface(shape = RoundedCornerShape(50), color = color.copy(alpha = 0.14f)) {
        Text(
            status.labelAr,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = color,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
