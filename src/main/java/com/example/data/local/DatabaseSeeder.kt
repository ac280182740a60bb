/*
 * Fills an empty local database with starting data: app settings, four wallet providers, default
 * commission rules, commission settings and per-provider transfer fee rules. Everything runs
 * inside one Room transaction, so either every missing row is written or none is. Each group is
 * written only when its read shows nothing stored yet, so calling it again on a filled database
 * writes nothing. The fee rules take the ids of the providers stored under the seeded codes,
 * which is why the provider step must come before them.
 */
package com.example.data.local

import androidx.room.withTransaction
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionType

/**
 * Stateless singleton; all state lives in the database passed to ensureSeeded.
 */
object DatabaseSeeder {

    /**
     * Suspends on the database calls, so it must be called from a coroutine. Repeated calls are
     * harmless: each step first reads its table and skips the write when rows already exist.
     */
    suspend fun ensureSeeded(db: LinkCashDatabase) {
        // All three DAOs come from the same database instance, so their calls join the transaction
        // opened below.
        val providerDao = db.providerAndWalletDao()
        val txDao = db.transactionAndRuleDao()
        val adminDao = db.operationsAndAdminDao()

        // withTransaction keeps each check and its insert together, so no other write can land
        // between a read and the insert that depends on it. If any insert throws, every row
        // written earlier in this block is rolled back and the exception reaches the caller.
        db.withTransaction {
            // Settings
            val currentSettings = adminDao.getSettingsOnce()
            // Settings are checked on their own, outside the provider branch, so a database that
            // already has providers still gets a default settings row when it has none.
            if (currentSettings == null) {
                adminDao.upsertSettings(AppSettingsEntity())
            }

            // Providers
            val existingProviders = providerDao.getAllProvidersOnce()
            if (existingProviders.isEmpty()) {
                // Its code is looked up for the Vodafone fee rule below. All four providers
                // share the same limits, fee bounds and default commission rate; only names, key
                // and colour differ.
                providerDao.insertProvider(
                    TelecomProviderEntity(
                        nameAr = "فودافون كاش",
                        nameEn = "Vodafone Cash",
                        code = "VF_CASH",
                        colorHex = "#E60000",
                        defaultDailyTransferLimitPiasters = 6000000L,
                        defaultDailyReceiveLimitPiasters = 6000000L,
                        defaultMonthlyTransferLimitPiasters = 20000000L,
                        defaultMonthlyReceiveLimitPiasters = 20000000L,
                        defaultMaxWalletBalancePiasters = 20000000L,
                        defaultTransferFeePercentBps = 50,
                        defaultMinTransferFeePiasters = 100L,
                        defaultMaxTransferFeePiasters = 1500L,
                        defaultCommissionPercentBps = 100,
                        isBuiltIn = true,
                        isActive = true
                    )
                )

                // Same values as the provider above except identity and colour; its code leads the
                // Orange fee rule to it.
                providerDao.insertProvider(
                    TelecomProviderEntity(
                        nameAr = "أورنج كاش",
                        nameEn = "Orange Cash",
                        code = "ORANGE_CASH",
                        colorHex = "#FF7900",
                        defaultDailyTransferLimitPiasters = 6000000L,
                        defaultDailyReceiveLimitPiasters = 6000000L,
                        defaultMonthlyTransferLimitPiasters = 20000000L,
                        defaultMonthlyReceiveLimitPiasters = 20000000L,
                        defaultMaxWalletBalancePiasters = 20000000L,
                        defaultTransferFeePercentBps = 50,
                        defaultMinTransferFeePiasters = 100L,
                        defaultMaxTransferFeePiasters = 1500L,
                        defaultCommissionPercentBps = 100,
                        isBuiltIn = true,
                        isActive = true
                    )
                )

                // The key stays ETISALAT_CASH while the display names read e& Cash; the stored key
                // is what other code can match on, so changing it would change any lookup by key.
                providerDao.insertProvider(
                    TelecomProviderEntity(
                        nameAr = "إي آند كاش",
                        nameEn = "e& Cash",
                        code = "ETISALAT_CASH",
                        colorHex = "#16A34A",
                        defaultDailyTransferLimitPiasters = 6000000L,
                        defaultDailyReceiveLimitPiasters = 6000000L,
                        defaultMonthlyTransferLimitPiasters = 20000000L,
                        defaultMonthlyReceiveLimitPiasters = 20000000L,
                        defaultMaxWalletBalancePiasters = 20000000L,
                        defaultTransferFeePercentBps = 50,
                        defaultMinTransferFeePiasters = 100L,
                        defaultMaxTransferFeePiasters = 1500L,
                        defaultCommissionPercentBps = 100,
                        isBuiltIn = true,
                        isActive = true
                    )
                )

                // Last provider insert; every provider is active and built in, so reads list these
                // four before any provider added later.
                providerDao.insertProvider(
                    TelecomProviderEntity(
                        nameAr = "وي باي",
                        nameEn = "WE Pay",
                        code = "WE_PAY",
                        colorHex = "#7C3AED",
                        defaultDailyTransferLimitPiasters = 6000000L,
                        defaultDailyReceiveLimitPiasters = 6000000L,
                        defaultMonthlyTransferLimitPiasters = 20000000L,
                        defaultMonthlyReceiveLimitPiasters = 20000000L,
                        defaultMaxWalletBalancePiasters = 20000000L,
                        defaultTransferFeePercentBps = 50,
                        defaultMinTransferFeePiasters = 100L,
                        defaultMaxTransferFeePiasters = 1500L,
                        defaultCommissionPercentBps = 100,
                        isBuiltIn = true,
                        isActive = true
                    )
                )
            }

            // Seed default commission rules if empty
            val existingRules = txDao.getAllCommissionRulesOnce()
            // Rules are inserted only when the table is fully empty, so one leftover rule
            // stops all five defaults from being added.
            if (existingRules.isEmpty()) {
                // Base10000 rates divide by 10000, so 100 is 1%. The description pairs the 500
                // floor with 5 pounds, so amounts here are in hundredths. On an amount of
                // 100000, 1% gives 1000, which lies between the 500 floor and the 100000 cap.
                txDao.insertCommissionRule(
                    CommissionRuleEntity(
                        providerId = null,
                        txType = TransactionType.TRANSFER_OUT,
                        ruleName = "عمولة التحويل الافتراضية (1% - حد أدنى 5 ج.م)",
                        minAmountPiasters = 0L,
                        maxAmountPiasters = Long.MAX_VALUE,
                        fixedCommissionPiasters = 0,
                        percentageBasisPoints = 100,
                        minCommissionPiasters = 500,
                        maxCommissionPiasters = 100000,
                        priority = 1
                    )
                )
                // Same numbers as the outgoing rule, for receiving. Every default rule has
                // providerId null, a range from 0 to Long.MAX_VALUE that covers any
                // non-negative amount, and equal priority 1.
                txDao.insertCommissionRule(
                    CommissionRuleEntity(
                        providerId = null,
                        txType = TransactionType.RECEIVE_IN,
                        ruleName = "عمولة الاستقبال الافتراضية (1% - حد أدنى 5 ج.م)",
                        minAmountPiasters = 0L,
                        maxAmountPiasters = Long.MAX_VALUE,
                        fixedCommissionPiasters = 0,
                        percentageBasisPoints = 100,
                        minCommissionPiasters = 500,
                        maxCommissionPiasters = 100000,
                        priority = 1
                    )
                )
                txDao.insertCommissionRule(
                    CommissionRuleEntity(
                        providerId = null,
                        txType = TransactionType.CASH_WITHDRAWAL,
                        ruleName = "عمولة السحب النقدي الافتراضية (1%)",
                        minAmountPiasters = 0L,
                        maxAmountPiasters = Long.MAX_VALUE,
                        fixedCommissionPiasters = 0,
                        percentageBasisPoints = 100,
                        minCommissionPiasters = 500,
                        maxCommissionPiasters = 100000,
                        priority = 1
                    )
                )
                // A 200 rate is 2%. Worked with the 200 floor and 20000 cap: an amount of 5000
                // gives 100, so the floor of 200 applies, and an amount of 2000000 gives
                // 40000, so the cap of 20000 applies.
                txDao.insertCommissionRule(
                    CommissionRuleEntity(
                        providerId = null,
                        txType = TransactionType.MOBILE_RECHARGE,
                        ruleName = "عمولة شحن الرصيد (2%)",
                        minAmountPiasters = 0L,
                        maxAmountPiasters = Long.MAX_VALUE,
                        fixedCommissionPiasters = 0,
                        percentageBasisPoints = 200,
                        minCommissionPiasters = 200,
                        maxCommissionPiasters = 20000,
                        priority = 1
                    )
                )
                // The only rule with a fixed part: fixedAmount 500 with a zero percentage,
                // matching the description's fixed 5 pounds. Its floor equals that fixed
                // amount, and its cap is 50000.
                txDao.insertCommissionRule(
                    CommissionRuleEntity(
                        providerId = null,
                        txType = TransactionType.BILL_PAYMENT,
                        ruleName = "عمولة دفع الفواتير (ثابت 5 ج.م)",
                        minAmountPiasters = 0L,
                        maxAmountPiasters = Long.MAX_VALUE,
                        fixedCommissionPiasters = 500,
                        percentageBasisPoints = 0,
                        minCommissionPiasters = 500,
                        maxCommissionPiasters = 50000,
                        priority = 1
                    )
                )
            }

            // Commission settings use the entity's defaults and are checked apart from the
            // rules, so a database with rules but no settings row still gets one.
            val existingCommSettings = txDao.getCommissionSettingsOnce()
            if (existingCommSettings == null) {
                txDao.upsertCommissionSettings(CommissionSettingsEntity())
            }

            // Seed Fee Rules if empty
            val existingFeeRules = txDao.getAllFeeRulesOnce()
            // Fee rules exist only for TRANSFER_OUT, one per provider, each tied to the id stored
            // under a seeded code. Their values repeat each provider's own transfer fee fields: 50
            // base10000, a floor of 100 and a cap of 1500. At 0.5%, a transfer of 100000 gives
            // 500, inside those bounds, and anything above 300000 would pass 1500.
            if (existingFeeRules.isEmpty()) {
                val vodafoneId = providerDao.getProviderByCode("VF_CASH")?.id
                val orangeId = providerDao.getProviderByCode("ORANGE_CASH")?.id
                val etisalatId = providerDao.getProviderByCode("ETISALAT_CASH")?.id
                val wePayId = providerDao.getProviderByCode("WE_PAY")?.id
                // Vodafone Cash fee: 0.5% capped at 15 EGP
                txDao.insertFeeRule(
                    ProviderFeeRuleEntity(
                        providerId = vodafoneId,
                        txType = TransactionType.TRANSFER_OUT,
                        ruleName = "رسوم تحويل فودافون كاش (0.5% بحد أقصى 15 ج.م)",
                        fixedFeePiasters = 0,
                        percentageBasisPoints = 50, // 0.5%
                        minFeePiasters = 100,
                        maxFeePiasters = 1500
                    )
                )
                // Same fee values as the Vodafone rule; only the provider id and the
                // description change. Reusing the wrong id variable would attach the fee to
                // another provider without any error.
                txDao.insertFeeRule(
                    ProviderFeeRuleEntity(
                        providerId = orangeId,
                        txType = TransactionType.TRANSFER_OUT,
                        ruleName = "رسوم تحويل أورنج كاش (0.5% بحد أقصى 15 ج.م)",
                        fixedFeePiasters = 0,
                        percentageBasisPoints = 50, // 0.5%
                        minFeePiasters = 100,
                        maxFeePiasters = 1500
                    )
                )
                // Bound to etisalatId. The insert succeeds only because that provider row was
                // written earlier, in this transaction or before it.
                txDao.insertFeeRule(
                    ProviderFeeRuleEntity(
                        providerId = etisalatId,
                        txType = TransactionType.TRANSFER_OUT,
                        ruleName = "رسوم تحويل إي آند كاش (0.5% بحد أقصى 15 ج.م)",
                        fixedFeePiasters = 0,
                        percentageBasisPoints = 50, // 0.5%
                        minFeePiasters = 100,
                        maxFeePiasters = 1500
                    )
                )
                // Last fee rule. Adding a provider above would also need a matching fee rule
                // here, since no rule is created anywhere else in this block.
                txDao.insertFeeRule(
                    ProviderFeeRuleEntity(
                        providerId = wePayId,
                        txType = TransactionType.TRANSFER_OUT,
                        ruleName = "رسوم تحويل وي باي (0.5% بحد أقصى 15 ج.م)",
                        fixedFeePiasters = 0,
                        percentageBasisPoints = 50, // 0.5%
                        minFeePiasters = 100,
                        maxFeePiasters = 1500
                    )
                )
            }
        }
    }
}
