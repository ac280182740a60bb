/*
 * Computes commission or fee amounts only from a CommissionRuleSettings snapshot, with no rule
 * lists or providers involved. calculate dispatches on type and customer kind and hands RECEIVE_IN
 * to receiveCommission, which rounds its half-price case through roundToNearestPound.
 */
package com.example.domain.accounting

import com.example.data.local.entity.TransactionType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Pure, framework-free commission math on Long piasters.
 *
 * The receive charge is the full price per started 1,000-EGP block; amounts under
 * 500 EGP pay half the price, rounded half-up through BigDecimal to the nearest pound.
 * Transaction types other than RECEIVE_IN and TRANSFER_OUT yield `null`, meaning
 * the manual amount entered by the agent applies.
 */
object CommissionRules {
    const val RECEIVE_BLOCK_PIASTERS = 100_000L
    const val RECEIVE_HALF_PRICE_LIMIT_PIASTERS = 50_000L

    /**
     * @return commission/fee in piasters, or null when it must be entered manually.
     */
    fun calculate(
        txType: TransactionType,
        amountPiasters: Long,
        customerKind: CustomerKind,
        settings: CommissionRuleSettings
    ): Long? {
        // A non-positive amount returns 0, not null, even for types that otherwise need manual
        // entry.
        if (amountPiasters <= 0L) return 0L
        return when (txType) {
            TransactionType.RECEIVE_IN -> {
                val unit = if (customerKind == CustomerKind.MERCHANT) {
                    settings.merchantReceivePerThousandPiasters
                } else {
                    settings.receivePerThousandPiasters
                }
                receiveCommission(amountPiasters, unit)
            }
            TransactionType.TRANSFER_OUT -> {
                val threshold = settings.freeTransferThresholdPiasters.coerceAtLeast(0L)
                // The test is strictly below: with the defaults, 99,999 piasters pays 500 and
                // 100,000 pays nothing. A negative threshold becomes 0, so no amount is below it
                // and no fee is charged.
                if (amountPiasters < threshold) {
                    settings.belowThresholdTransferFeePiasters.coerceAtLeast(0L)
                } else {
                    0L
                }
            }
            else -> null // manual entry
        }
    }

    /**
     * Calculates the commission for money received from customers in Egyptian pounds.
     *
     * 1. If the amount is below 500 EGP, charge half price rounded half-up to the nearest pound.
     * 2. Otherwise count every started or full 1,000-EGP block and multiply by the full price.
     */
    fun receiveCommission(amountPiasters: Long, pricePerThousandPiasters: Long): Long {
        if (amountPiasters <= 0L) return 0L
        val fullPrice = pricePerThousandPiasters.coerceAtLeast(0L)
        if (amountPiasters < RECEIVE_HALF_PRICE_LIMIT_PIASTERS) {
            // E.g. a price of 1150 halves to 575, which rounds to 600. A price of 1001 halves
            // half-up to 501, which rounds down to 500.
            return roundToNearestPound(
                BigDecimal.valueOf(fullPrice)
                    .divide(BigDecimal.valueOf(2), 0, RoundingMode.HALF_UP)
                    .longValueExact()
            )
        }
        // Ceiling division: 250,000 piasters makes 3 blocks, so a price of 1000 charges 3000.
        // Exactly 50,000 already takes this path and pays one full block, with no pound rounding.
        val startedBlockCount = (amountPiasters + RECEIVE_BLOCK_PIASTERS - 1L) / RECEIVE_BLOCK_PIASTERS
        return startedBlockCount * fullPrice
    }

    fun roundToNearestPound(piasters: Long): Long {
        if (piasters <= 0L) return 0L
        // Divides to whole pounds half-up and scales back, e.g. 150 gives 200 and 149 gives 100.
        return BigDecimal(piasters)
            .divide(BigDecimal(100), 0, RoundingMode.HALF_UP)
            .multiply(BigDecimal(100))
            .longValueExact()
    }
}
