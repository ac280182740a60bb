/*
 * Turns a stored "#RRGGBB" or "#AARRGGBB" string, such as a provider's colorHex, into a Compose
 * Color. Bad or empty input never throws: it gives the fallback colour instead.
 */
package com.example.ui.components

import androidx.compose.ui.graphics.Color
import com.example.ui.theme.Slate500

/**
 * Parses [hex] with the platform colour parser; "#E60000" gives Vodafone red, while "red-ish" or
 * "" give [fallback].
 */
fun parseHexColor(hex: String, fallback: Color = Slate500): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(fallback)
