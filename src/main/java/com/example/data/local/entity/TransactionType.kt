/*
 * Enumerates the kinds of money movement a transaction can record, each constant carrying a fixed
 * display label in labelAr.
 */
package com.example.data.local.entity

enum class TransactionType(val labelAr: String) {
    TRANSFER_OUT("تحويل أموال"),
    RECEIVE_IN("استقبال أموال"),
    CASH_DEPOSIT("إيداع نقدي"),
    CASH_WITHDRAWAL("سحب نقدي"),
    INTERNAL_TRANSFER("تحويل داخلي"),
    MOBILE_RECHARGE("شحن رصيد"),
    BILL_PAYMENT("دفع فواتير"),
    SERVICE_COMMISSION("عمولة خدمة"),
    EXPENSE("مصروفات"),
    BALANCE_SETTLEMENT("تسوية رصيد"),
    REVERSAL("قيد عكسي")
}
