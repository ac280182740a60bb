/*
 * Notification severity levels from INFO to CRITICAL, each with an Arabic display label.
 */
package com.example.data.local.entity

enum class NotificationSeverity(val labelAr: String) {
    INFO("معلومة"),
    WARNING("تنبيه"),
    HIGH("تحذير مرتفع"),
    CRITICAL("حرج")
}
