/*
 * The dashboard's chart cards, drawn with plain layout boxes: a vertical bar chart, a two-bar
 * receive-versus-transfer comparison, and a list of horizontal bars. Bar lengths are relative to
 * the largest absolute amount in the card, so a negative amount (a loss) is drawn as long as the
 * same positive amount and is told apart by its colour. Amounts are shown with MoneyUtils.formatEgp.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.domain.accounting.MoneyUtils
import com.example.ui.theme.Emerald600
import com.example.ui.theme.InfoBlue
import kotlin.math.abs

/**
 * Bars stand side by side in the order of [data], each as tall as its share of the largest
 * absolute amount, with its label underneath. With all amounts zero every bar is a thin stub.
 */
@Composable
fun VerticalBarChartCard(title: String, subtitle: String, data: List<BarChartDatum>) {
    val maxAbs = data.maxOfOrNull { abs(it.amountPiasters) } ?: 0L
    ChartCard(title = title, subtitle = subtitle) {
        if (data.isEmpty()) {
            NoChartData()
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().height(150.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                data.forEach { datum ->
                    Column(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.6f)
                                .fillMaxHeight(0.82f * barFraction(datum.amountPiasters, maxAbs).coerceAtLeast(0.02f))
                                .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                                .background(datum.accentColor)
                        )
                        Text(datum.label, style = MaterialTheme.typography.labelSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

/**
 * Today's receipts against today's transfers as two bars, receipts in emerald and transfers in
 * blue, the larger of the two drawn full length.
 */
@Composable
fun ReceiveVsTransferComparisonCard(totalReceivePiasters: Long, totalTransferPiasters: Long) {
    val maxAbs = maxOf(abs(totalReceivePiasters), abs(totalTransferPiasters))
    ChartCard(title = "الاستقبال مقابل التحويل اليوم", subtitle = null) {
        ComparisonBarRow("استقبال أموال", totalReceivePiasters, barFraction(totalReceivePiasters, maxAbs), Emerald600)
        ComparisonBarRow("تحويل أموال", totalTransferPiasters, barFraction(totalTransferPiasters, maxAbs), InfoBlue)
    }
}

/**
 * One labelled horizontal bar per datum, in the order given, each with its amount beside the label.
 */
@Composable
fun HorizontalComparisonCard(title: String, data: List<BarChartDatum>) {
    val maxAbs = data.maxOfOrNull { abs(it.amountPiasters) } ?: 0L
    ChartCard(title = title, subtitle = null) {
        if (data.isEmpty()) {
            NoChartData()
        } else {
            data.forEach { datum ->
                ComparisonBarRow(datum.label, datum.amountPiasters, barFraction(datum.amountPiasters, maxAbs), datum.accentColor)
            }
        }
    }
}

/** Share of [maxAbs] taken by |[amount]|, in 0..1; 0 when [maxAbs] is 0. */
private fun barFraction(amount: Long, maxAbs: Long): Float =
    if (maxAbs <= 0L) 0f else (abs(amount).toFloat() / maxAbs.toFloat()).coerceIn(0f, 1f)

@Composable
private fun ChartCard(title: String, subtitle: String?, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            if (subtitle != null) {
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            content()
        }
    }
}

@Composable
private fun ComparisonBarRow(label: String, amountPiasters: Long, fraction: Float, color: Color) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            Text(MoneyUtils.formatEgp(amountPiasters), style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, color = color)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f))
        ) {
            Box(modifier = Modifier.fillMaxWidth(fraction).fillMaxHeight().background(color))
        }
    }
}

@Composable
private fun NoChartData() {
    Text("لا توجد بيانات بعد", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
}
