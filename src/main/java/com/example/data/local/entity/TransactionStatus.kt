/*
 * Lifecycle states of a transaction, each carrying an Arabic display label.
 */
package com.example.data.local.entity

enum class TransactionStatus(val labelAr: String) {
    COMPLETED("مكتملة"),
    REVERSED("ملغاة بعكسي"),
    PENDING_REVIEW("قيد المراجعة"),
}
