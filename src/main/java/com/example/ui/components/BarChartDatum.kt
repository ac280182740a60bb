/*
 * One chart bar: a label, an amount in piasters and a fill color.
 */
package com.example.ui.components

import androidx.compose.ui.graphics.Color
import com.example.ui.theme.Emerald500

data class BarChartDatum(
    val label: String,
    val amountPiasters: Long,
    val accentColor: Color = Emerald500
)
