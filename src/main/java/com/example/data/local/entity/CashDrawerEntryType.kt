/*
 * Lists the kinds of cash drawer movement, each carrying an Arabic display label.
 */
package com.example.data.local.entity

enum class CashDrawerEntryType(val labelAr: String) {
    OPENING("رصيد افتتاحي"),
    CASH_IN("وارد نقدي"),
    CASH_OUT("منصرف نقدي"),
    WALLET_DEPOSIT("إيداع في محفظة"),
    WALLET_WITHDRAWAL("سحب من محفظة"),
    INVENTORY_COUNT("جرد فعلي للخزنة"),
    CASH_SETTLEMENT("تسوية نقدية"),
    EXPENSE_PAID("سداد مصروف"),
    REVERSAL("عكس حركة نقدية")
}
