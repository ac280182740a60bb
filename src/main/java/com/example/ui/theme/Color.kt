/*
 * Defines the app's fixed palette as top-level Compose Color constants: emerald brand shades, navy
 * dark surfaces, slate greys, semantic status colors and telecom brand colors. The theme builds
 * its light and dark Material color schemes from these, so changing a value here changes every
 * role that references it. Each literal is ARGB with a fully opaque 0xFF alpha byte.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// ═══════════════════════════════════════════════════════════════
// BRAND PRIMARY — خضر زمردي
// ═══════════════════════════════════════════════════════════════
val Emerald50 = Color(0xFFECFDF5)
val Emerald100 = Color(0xFFD1FAE5)
val Emerald400 = Color(0xFF34D399)
val Emerald500 = Color(0xFF10B981)
val Emerald600 = Color(0xFF059669)
val Emerald700 = Color(0xFF047857)
val Emerald900 = Color(0xFF064E3B)

// ═══════════════════════════════════════════════════════════════
// DARK SURFACES — كحلي عميق
// ═══════════════════════════════════════════════════════════════
val Navy950 = Color(0xFF071426)
val Navy900 = Color(0xFF0B1F3A)
val Navy800 = Color(0xFF122C4F)
val Navy700 = Color(0xFF1E3A5F)
val Navy600 = Color(0xFF2B4C7E)
val Navy100 = Color(0xFFDBEAFE)

// ═══════════════════════════════════════════════════════════════
// ACCENT GREYS
// ═══════════════════════════════════════════════════════════════
val Slate50 = Color(0xFFF8FAFC)
val Slate100 = Color(0xFFF1F5F9)
val Slate200 = Color(0xFFE2E8F0)
val Slate300 = Color(0xFFCBD5E1)
val Slate400 = Color(0xFF94A3B8)
val Slate500 = Color(0xFF64748B)
val Slate600 = Color(0xFF475569)
val Slate700 = Color(0xFF334155)
val Slate800 = Color(0xFF1E293B)
val Slate900 = Color(0xFF0F172A)

// ═══════════════════════════════════════════════════════════════
// SEMANTIC COLORS
// ═══════════════════════════════════════════════════════════════
val LimitGreen = Color(0xFF10B981)
val LimitGreenContainer = Color(0xFFD1FAE5)
val LimitYellow = Color(0xFFEAB308)
val LimitYellowContainer = Color(0xFFFEF9C3)
val LimitOrange = Color(0xFFF97316)
val LimitOrangeContainer = Color(0xFFFFEDD5)
/**
 * LimitRed is the dark scheme's error color, and LimitRedContainer serves as both the light
 * errorContainer and the dark onErrorContainer, so one edit affects both modes.
 */
val LimitRed = Color(0xFFEF4444)
val LimitRedContainer = Color(0xFFFEE2E2)

/**
 * ProfitGreen has the same value as Emerald600, the light scheme's primary, so profit figures
 * match the light brand color.
 */
val ProfitGreen = Color(0xFF059669)
val LossRed = Color(0xFFDC2626)
val InfoBlue = Color(0xFF2563EB)
val WarningAmber = Color(0xFFD97706)

// ═══════════════════════════════════════════════════════════════
// TELECOM BRAND COLORS (محفوظة)
// ═══════════════════════════════════════════════════════════════
val VodafoneRed = Color(0xFFE60000)
val OrangeBrand = Color(0xFFFF7900)
val EtisalatGreen = Color(0xFF16A34A)
val WePayPurple = Color(0xFF7C3AED)
