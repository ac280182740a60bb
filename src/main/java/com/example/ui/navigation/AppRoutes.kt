/*
 * Defines the navigation route strings and the helpers that fill their placeholders. The brace
 * patterns, such as RECORD_TX and TX_DETAIL, declare destinations. recordTx, txDetail and
 * addEditLine build concrete routes that must keep matching those patterns.
 */
package com.example.ui.navigation

import com.example.data.local.entity.TransactionType

object AppRoutes {
    const val DASHBOARD = "dashboard"
    const val WALLETS = "wallets"
    const val TRANSACTIONS = "transactions"
    const val EMPLOYEES = "employees"
    const val TREASURY = "treasury"
    const val PROFITS = "profits"
    const val LIMITS = "limits"
    const val SETTINGS = "settings"
    const val RECORD_TX = "record_tx?type={type}"
    const val TX_DETAIL = "tx_detail/{txId}"
    const val NOTIFICATIONS = "notifications"
    const val BACKUP = "backup"
    const val REPORTS = "reports"
    const val ADD_EDIT_LINE = "add_edit_line?lineId={lineId}"

    /**
     * With null the query part is dropped, so no lineId argument is passed; with 7 it gives
     * add_edit_line?lineId=7.
     */
    fun addEditLine(lineId: Long? = null): String =
        if (lineId == null) "add_edit_line" else "add_edit_line?lineId=$lineId"

    /**
     * The type is sent as the enum constant's name, so the receiving side must parse it back by
     * name.
     */
    fun recordTx(type: TransactionType = TransactionType.TRANSFER_OUT): String {
        return "record_tx?type=${type.name}"
    }

    fun txDetail(txId: Long): String = "tx_detail/$txId"
}
