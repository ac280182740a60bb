/*
 * Lists the ledger accounts an accounting entry can post to, pairing each constant with an Arabic
 * label for display.
 */
package com.example.data.local.entity

enum class AccountingAccountType(val labelAr: String) {
    WALLET_BALANCE("أرصدة المحافظ"),
    CASH_DRAWER("الخزنة النقدية"),
    CUSTOMER_COMMISSION_REVENUE("إيراد عمولات العملاء"),
    PROVIDER_FEE_EXPENSE("رسوم شركات الاتصالات"),
    OPERATION_COST_EXPENSE("تكلفة العمليات"),
    OPERATING_EXPENSE("المصروفات التشغيلية"),
    INTERNAL_TRANSFER_CLEARING("تسوية التحويلات الداخلية"),
    SETTLEMENT_ADJUSTMENT("تسويات الأرصدة")
}
