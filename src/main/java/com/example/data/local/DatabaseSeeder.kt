/*
 * Fills an empty local database with starting data: app settings, four wallet providers, default
 * commission rules, commission settings and per-provider transfer fee rules. Everything runs
 * inside one Room transaction, so either every missing row is written or none is. Each group is
 * written only when its read shows nothing stored yet, so calling it again on a filled database
 * writes nothing. The fee rules take the row ids returned by the provider inserts, which is why
 * the provider step must come before them.
 */
package com.example.data.local

import androidx.room.withTransaction
import com.example.data.local.dao.OperationsAndAdminDao
import com.example.data.local.dao.ProviderAndWalletDao
import com.example.data.local.dao.TransactionAndRuleDao
import com.example.data.local.entity.CommissionRuleEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.ProviderFeeRuleEntity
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
                adminDao.upsertSettings(com.example.data.local.entity.AppSettingsEntity())
            }

            // Providers
            val existingProviders = providerDao.getAllProvidersOnce()
            // Commission rules, commission settings and fee rules are all nested in this branch.
            // When any provider already exists, none of them is checked or written, even if their
            // tables are empty.
            if (existingProviders.isEmpty()) {
                // The returned id is kept for the Vodafone fee rule below. All four providers
                // share the same limits, fee bounds and default commission rate; only names, key
                // and colour differ.
                val vodafoneId = providerDao.insertProvider(
                    com.example.data.local.entity.TelecomProviderEntity(
                        brandName = "فودافون كاش",
                        fullName = "Vodafone Cash",
                        providerKey = "VF_CASH",
                        brandColor = "#E60000",
                        dailyTransferLimit = 6000000L,
                        dailyReceiveLimit = 6000000L,
                        monthlyTransferLimit = 20000000L,
                        monthlyReceiveLimit = 20000000L,
                        maxWalletBalance = 20000000L,
                        openingBalance = 0L,
                        transferFeePercentageBase10000 = 50,
                        minimumTransferFee = 100L,
                        maximumTransferFee = 1500L,
                        defaultCommissionRateBase10000 = 100,
                        isDefault = false,
                        isActive = true
                    )
                )

                // Same values as the provider above except identity and colour; its id goes to the
                // Orange fee rule.
                val orangeId = providerDao.insertProvider(
                    com.example.data.local.entity.TelecomProviderEntity(
                        brandName = "أورنج كاش",
                        fullName = "Orange Cash",
                        providerKey = "ORANGE_CASH",
                        brandColor = "#FF7900",
                        dailyTransferLimit = 6000000L,
                        dailyReceiveLimit = 6000000L,
                        monthlyTransferLimit = 20000000L,
                        monthlyReceiveLimit = 20000000L,
                        maxWalletBalance = 20000000L,
                        openingBalance = 0L,
                        transferFeePercentageBase10000 = 50,
                        minimumTransferFee = 100L,
                        maximumTransferFee = 1500L,
                        defaultCommissionRateBase10000 = 100,
                        isDefault = false,
                        isActive = true
                    )
                )

                // The key stays ETISALAT_CASH while the display names read e& Cash; the stored key
                // is what other code can match on, so changing it would change any lookup by key.
                val etisalatId = providerDao.insertProvider(
                    com.example.data.local.entity.TelecomProviderEntity(
                        brandName = "إي آند كاش",
                        fullName = "e& Cash",
                        providerKey = "ETISALAT_CASH",
                        brandColor = "#16A34A",
                        dailyTransferLimit = 6000000L,
                        dailyReceiveLimit = 6000000L,
                        monthlyTransferLimit = 20000000L,
                        monthlyReceiveLimit = 20000000L,
                        maxWalletBalance = 20000000L,
                        openingBalance = 0L,
                        transferFeePercentageBase10000 = 50,
                        minimumTransferFee = 100L,
                        maximumTransferFee = 1500L,
                        defaultCommissionRateBase10000 = 100,
                        isDefault = false,
                        isActive = true
                    )
                )

                // Last provider insert; every provider is active and none is marked default, so no
                // provider starts as the default choice.
                val wePayId = providerDao.insertProvider(
                    com.example.data.local.entity.TelecomProviderEntity(
                        brandName = "وي باي",
                        fullName = "WE Pay",
                        providerKey = "WE_PAY",
                        brandColor = "#7C3AED",
                        dailyTransferLimit = 6000000L,
                        dailyReceiveLimit = 6000000L,
                        monthlyTransferLimit = 20000000L,
                        monthlyReceiveLimit = 20000000L,
                        maxWalletBalance = 20000000L,
                        openingBalance = 0L,
                        transferFeePercentageBase10000 = 50,
                        minimumTransferFee = 100L,
                        maximumTransferFee = 1500L,
                        defaultCommissionRateBase10000 = 100,
                        isDefault = false,
                        isActive = true
                    )
                )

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
                            transactionType = TransactionType.TRANSFER_OUT,
                            descriptionAr = "عمولة التحويل الافتراضية (1% - حد أدنى 5 ج.م)",
                            minTransactionAmount = 0L,
                            maxTransactionAmount = Long.MAX_VALUE,
                            fixedAmount = 0,
                            percentageRateBase10000 = 100,
                            minimumCommissionAmount = 500,
                            maximumCommissionAmount = 100000,
                            priority = 1
                        )
                    )
                    // Same numbers as the outgoing rule, for receiving. Every default rule has
                    // providerId null, a range from 0 to Long.MAX_VALUE that covers any
                    // non-negative amount, and equal priority 1.
                    txDao.insertCommissionRule(
                        CommissionRuleEntity(
                            providerId = null,
                            transactionType = TransactionType.RECEIVE_IN,
                            descriptionAr = "عمولة الاستقبال الافتراضية (1% - حد أدنى 5 ج.م)",
                            minTransactionAmount = 0L,
                            maxTransactionAmount = Long.MAX_VALUE,
                            fixedAmount = 0,
                            percentageRateBase10000 = 100,
                            minimumCommissionAmount = 500,
                            maximumCommissionAmount = 100000,
                            priority = 1
                        )
                    )
                    txDao.insertCommissionRule(
                        CommissionRuleEntity(
                            providerId = null,
                            transactionType = TransactionType.CASH_WITHDRAWAL,
                            descriptionAr = "عمولة السحب النقدي الافتراضية (1%)",
                            minTransactionAmount = 0L,
                            maxTransactionAmount = Long.MAX_VALUE,
                            fixedAmount = 0,
                            percentageRateBase10000 = 100,
                            minimumCommissionAmount = 500,
                            maximumCommissionAmount = 100000,
                            priority = 1
                        )
                    )
                    // A 200 rate is 2%. Worked with the 200 floor and 20000 cap: an amount of 5000
                    // gives 100, so the floor of 200 applies, and an amount of 2000000 gives
                    // 40000, so the cap of 20000 applies.
                    txDao.insertCommissionRule(
                        CommissionRuleEntity(
                            providerId = null,
                            transactionType = TransactionType.MOBILE_RECHARGE,
                            descriptionAr = "عمولة شحن الرصيد (2%)",
                            minTransactionAmount = 0L,
                            maxTransactionAmount = Long.MAX_VALUE,
                            fixedAmount = 0,
                            percentageRateBase10000 = 200,
                            minimumCommissionAmount = 200,
                            maximumCommissionAmount = 20000,
                            priority = 1
                        )
                    )
                    // The only rule with a fixed part: fixedAmount 500 with a zero percentage,
                    // matching the description's fixed 5 pounds. Its floor equals that fixed
                    // amount, and its cap is 50000.
                    txDao.insertCommissionRule(
                        CommissionRuleEntity(
                            providerId = null,
                            transactionType = TransactionType.BILL_PAYMENT,
                            descriptionAr = "عمولة دفع الفواتير (ثابت 5 ج.م)",
                            minTransactionAmount = 0L,
                            maxTransactionAmount = Long.MAX_VALUE,
                            fixedAmount = 500,
                            percentageRateBase10000 = 0,
                            minimumCommissionAmount = 500,
                            maximumCommissionAmount = 50000,
                            priority = 1
                        )
                    )
                }

                // Commission settings use the entity's defaults and are checked apart from the
                // rules, so a database with rules but no settings row still gets one, as long as
                // it had no providers.
                val existingCommSettings = txDao.getCommissionSettingsOnce()
                if (existingCommSettings == null) {
                    txDao.upsertCommissionSettings(CommissionSettingsEntity())
                }

                // Seed Fee Rules if empty
                val existingFeeRules = txDao.getAllFeeRulesOnce()
                // Fee rules exist only for TRANSFER_OUT, one per provider, each tied to an id
                // returned above. Their values repeat each provider's own transfer fee fields: 50
                // base10000, a floor of 100 and a cap of 1500. At 0.5%, a transfer of 100000 gives
                // 500, inside those bounds, and anything above 300000 would pass 1500.
                if (existingFeeRules.isEmpty()) {
                    // Vodafone Cash fee: 0.5% capped at 15 EGP
                    txDao.insertFeeRule(
                        ProviderFeeRuleEntity(
                            providerId = vodafoneId,
                            transactionType = TransactionType.TRANSFER_OUT,
                            descriptionAr = "رسوم تحويل فودافون كاش (0.5% بحد أقصى 15 ج.م)",
                            fixedFee = 0,
                            percentageFeeBase10000 = 50, // 0.5%
                            minimumFee = 100,
                            maximumFee = 1500
                        )
                    )
                    // Same fee values as the Vodafone rule; only the provider id and the
                    // description change. Reusing the wrong id variable would attach the fee to
                    // another provider without any error.
                    txDao.insertFeeRule(
                        ProviderFeeRuleEntity(
                            providerId = orangeId,
                            transactionType = TransactionType.TRANSFER_OUT,
                            descriptionAr = "رسوم تحويل أورنج كاش (0.5% بحد أقصى 15 ج.م)",
                            fixedFee = 0,
                            percentageFeeBase10000 = 50, // 0.5%
                            minimumFee = 100,
                            maximumFee = 1500
                        )
                    )
                    // Bound to etisalatId. The insert succeeds only because that provider row was
                    // written earlier in the same transaction.
                    txDao.insertFeeRule(
                        ProviderFeeRuleEntity(
                            providerId = etisalatId,
                            transactionType = TransactionType.TRANSFER_OUT,
                            descriptionAr = "رسوم تحويل إي آند كاش (0.5% بحد أقصى 15 ج.م)",
                            fixedFee = 0,
                            percentageFeeBase10000 = 50, // 0.5%
                            minimumFee = 100,
                            maximumFee = 1500
                        )
                    )
                    // Last fee rule. Adding a provider above would also need a matching fee rule
                    // here, since no rule is created anywhere else in this block.
                    txDao.insertFeeRule(
                        ProviderFeeRuleEntity(
                            providerId = wePayId,
                            transactionType = TransactionType.TRANSFER_OUT,
                            descriptionAr = "رسوم تحويل وي باي (0.5% بحد أقصى 15 ج.م)",
                            fixedFee = 0,
                            percentageFeeBase10000 = 50, // 0.5%
                            minimumFee = 100,
                            maximumFee = 1500
                        )
                    )
                }
            }
        }
    }
}
