/*
 * Recomputes a wallet line's limit state after its limits are edited. The line's periods are
 * rolled over first, so the status is judged on the current day and month totals, and the status
 * comes from LimitMonitor. Nothing is stored here; the caller saves the returned copy.
 */
package com.example.domain.accounting

import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.WalletLineEntity

class AccountingEngine {

    /**
     * Returns the line rolled over to the current period, with its status recomputed and
     * updatedAt set to now.
     */
    fun recomputeLimitsOnLimitEdit(line: WalletLineEntity, settings: AppSettingsEntity): WalletLineEntity {
        val rolled = LimitMonitor.rollOverIfNeeded(line)
        return rolled.copy(
            status = LimitMonitor.computeLineStatus(rolled, settings),
            updatedAt = System.currentTimeMillis()
        )
    }
}
