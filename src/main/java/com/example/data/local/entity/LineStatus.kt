/*
 * Enumerates a wallet line's operating states, each paired with an Arabic label string.
 */
package com.example.data.local.entity

/**
 * The operating state of a wallet line.
 */
enum class LineStatus(val labelAr: String) {
    ACTIVE("نشط"),
    NEAR_LIMIT("قريب من حد التحويل"),
    LIMIT_REACHED("وصل إلى الحد الأقصى"),
    LOW_BALANCE("رصيد منخفض"),
    SUSPENDED("موقوف"),
    ARCHIVED("مؤرشف")
}
