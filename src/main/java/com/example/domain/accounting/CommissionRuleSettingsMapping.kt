package com.example.domain.accounting

import com.example.data.local.entity.CommissionSettingsEntity

/** Builds the immutable snapshot that is consumed by [CommissionRules]. */
fun CommissionSettingsEntity.toRuleSettings() = CommissionRuleSettings(
    receivePerThousandPiasters = receivePerThousandPiasters,
    merchantReceivePerThousandPiasters = merchantReceivePerThousandPiasters,
    freeTransferThresholdPiasters = freeTransferThresholdPiasters,
    belowThresholdTransferFeePiasters = belowThresholdTransferFeePiasters
)
