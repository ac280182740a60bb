/*
 * Saves a wallet line from form values. With no existing entity it adds a new line. With an
 * existing one it updates a copy of it. Either way the actor is passed along with the save. The
 * repository result then decides the outcome: success posts a fixed confirmation to the model's UI
 * message and calls onSaved, while an error posts the repository's message and skips the callback.
 */
package com.example.ui.viewmodel

import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.data.repository.RepositoryResult

/**
 * Saves a wallet line — adds a new one or updates an existing one — then posts a UI message
 * and calls [onSaved] on success.
 */
internal suspend fun saveWalletLine(
    existing: WalletLineEntity?,
    model: AppStateViewModel,
    providerId: Long,
    phoneNumber: String,
    lineName: String,
    ownerName: String,
    walletType: WalletType,
    openingBalancePiasters: Long,
    dailyReceiveLimitPiasters: Long,
    dailyTransferLimitPiasters: Long,
    monthlyReceiveLimitPiasters: Long,
    monthlyTransferLimitPiasters: Long,
    maxWalletBalancePiasters: Long,
    lowBalanceThresholdPiasters: Long,
    dailyResetHour: Int,
    monthlyResetDay: Int,
    notes: String,
    actor: String,
    onSaved: () -> Unit
) {
    // New lines receive the raw, untrimmed strings and the opening balance; any trimming or
    // validation is left to addWalletLine.
    val result = if (existing == null) {
        model.repository.addWalletLine(
            providerId = providerId,
            phoneNumber = phoneNumber,
            lineName = lineName,
            ownerName = ownerName,
            walletType = walletType,
            openingBalancePiasters = openingBalancePiasters,
            dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
            dailyTransferLimitPiasters = dailyTransferLimitPiasters,
            monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
            monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
            maxWalletBalancePiasters = maxWalletBalancePiasters,
            lowBalanceThresholdPiasters = lowBalanceThresholdPiasters,
            dailyResetHour = dailyResetHour,
            monthlyResetDay = monthlyResetDay,
            notes = notes,
            actorName = actor
        )
    } else {
        // The copy keeps every field not listed from the stored entity. The opening balance
        // parameter is not applied, so an edit leaves the saved opening balance unchanged. Text
        // fields are trimmed here before the update.
        val updated = existing.copy(
            providerId = providerId,
            phoneNumber = phoneNumber.trim(),
            lineName = lineName.trim(),
            ownerName = ownerName.trim(),
            walletType = walletType,
            dailyReceiveLimitPiasters = dailyReceiveLimitPiasters,
            dailyTransferLimitPiasters = dailyTransferLimitPiasters,
            monthlyReceiveLimitPiasters = monthlyReceiveLimitPiasters,
            monthlyTransferLimitPiasters = monthlyTransferLimitPiasters,
            maxWalletBalancePiasters = maxWalletBalancePiasters,
            lowBalanceThresholdPiasters = lowBalanceThresholdPiasters,
            dailyResetHour = dailyResetHour,
            monthlyResetDay = monthlyResetDay,
            notes = notes.trim()
        )
        model.repository.updateWalletLine(updated, actor)
    }

    // The two branches cover Success and Error. onSaved runs only after the success message is
    // set.
    when (result) {
        is RepositoryResult.Success -> {
            model._uiMessage.value = "تم حفظ بيانات الخط بنجاح."
            onSaved()
        }
        is RepositoryResult.Error -> model._uiMessage.value = result.message
    }
}
