/*
 * Lists the report types, each carrying its Arabic display title in titleAr; the declaration order
 * fixes each constant's ordinal and the order values() returns.
 */
package com.example.domain.accounting

// ─────────────────────────── Report Kinds ────────────────────────────────

enum class ReportKind(val titleAr: String) {
    DAILY("تقرير يومي"),
    WEEKLY("تقرير أسبوعي"),
    MONTHLY("تقرير شهري"),
    CUSTOM_RANGE("تقرير خلال فترة محددة"),
    PROFIT_BY_LINE("تقرير أرباح كل خط"),
    PROFIT_BY_PROVIDER("تقرير أرباح كل شركة"),
    COMMISSIONS("تقرير العمولات"),
    EXPENSES("تقرير المصروفات"),
    TREASURY("تقرير الخزنة"),
    WALLET_STATEMENT("كشف حساب لكل محفظة"),
    TRANSFERS_VS_RECEIVES("تقرير الاستقبالات والتحويلات"),
    LIMITS_USAGE("تقرير استخدام الحدود اليومية والشهرية"),
    EMPLOYEE_PERFORMANCE("تقرير أداء الموظفين"),
    REVERSALS_AND_SETTLEMENTS("تقرير العمليات الملغاة والتسويات")
}
