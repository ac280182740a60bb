/*
 * Orders four tiers by rising severity; each Arabic label states its used-percentage band.
 */
package com.example.data.local.entity

/**
 * Alert severity tier based on used percentage.
 */
enum class LimitAlertTier(val labelAr: String) {
    GREEN("آمن (أقل من 70%)"),
    YELLOW("متوسط (70% - 85%)"),
    ORANGE("قريب من الحد (85% - 95%)"),
    RED("حرج / وصل للحد (95%+)")
}
