/*
 * Two commission pricing classes, each with an Arabic label.
 */
package com.example.domain.accounting

/** Commission-pricing class of a customer wallet. */
enum class CustomerKind(val labelAr: String) {
    NORMAL("عميل عادي"),
    MERCHANT("تاجر");

    companion object {
        /**
         * Only the exact name MERCHANT maps to MERCHANT; null or any other text gives NORMAL.
         */
        fun fromStored(value: String?): CustomerKind =
            if (value == CustomerKind.MERCHANT.name) CustomerKind.MERCHANT else CustomerKind.NORMAL
    }
}
