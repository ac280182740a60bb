/*
 * Notification kinds, each with an Arabic display label: limit and balance thresholds, drawer
 * variance, daily close reminders and SMS mismatches.
 */
package com.example.data.local.entity

enum class NotificationType(val labelAr: String) {
    DAILY_TRANSFER_LIMIT("اقتراب حد التحويل اليومي"),
    MONTHLY_LIMIT("اقتراب الحد الشهري"),
    MAX_WALLET_BALANCE("اقتراب الحد الأقصى لرصيد المحفظة"),
    LOW_BALANCE("انخفاض رصيد الخط"),
    DRAWER_VARIANCE("فرق في جرد الخزنة"),
    DAILY_CLOSE_REMINDER("تذكير إغلاق الحساب اليومي"),
    SMS_MISMATCH("عملية غير مطابقة أثناء المراجعة")
}
