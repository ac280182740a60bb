/*
 * The profits and commissions screen joined to the view model as the navigation shell joins it:
 * rules and fee rules from its streams, saves and deletes to its methods, on the seeded database.
 */
package com.example.ui.screens

import com.example.ui.resetDatabase
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.test.core.app.ApplicationProvider
import com.example.LinkCashApplication
import com.example.ui.awaitCondition
import com.example.data.local.entity.TransactionType
import com.example.ui.theme.LinkCashTheme
import com.example.ui.viewmodel.AppStateViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfitsAndCommissionsScreenTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<LinkCashApplication>()
    /**
     * A getter, so the rule DAO always comes from the current database.
     */
    private val dao get() = app.database.transactionAndRuleDao()

    @Before
    fun seed() {
        // Each test starts from seeded defaults. The tests expect these to include at least one
        // commission rule, at least one fee rule and the providers chosen by name below.
        resetDatabase(app)
    }

    /**
     * Builds a fresh view model per call and waits for fee rules and providers. Before both
     * arrive, the list holds nothing to scroll to.
     */
    private fun show(canEditCommissions: Boolean) {
        val vm = AppStateViewModel(app)
        compose.setContent {
            LinkCashTheme {
                val transactions by vm.transactions.collectAsStateWithLifecycle()
                val providers by vm.providers.collectAsStateWithLifecycle()
                val commissionRules by vm.commissionRules.collectAsStateWithLifecycle()
                val feeRules by vm.feeRules.collectAsStateWithLifecycle()
                ProfitsAndCommissionsScreen(
                    transactions = transactions,
                    providers = providers,
                    commissionRules = commissionRules,
                    feeRules = feeRules,
                    canEditCommissions = canEditCommissions,
                    onSaveRule = { vm.saveCommissionRule(it) },
                    onDeleteRule = { vm.deleteCommissionRule(it) },
                    onSaveFeeRule = { vm.saveFeeRule(it) },
                    onDeleteFeeRule = { vm.deleteFeeRule(it) },
                    onNavigateBack = {}
                )
            }
        }
        compose.awaitCondition { vm.feeRules.value.isNotEmpty() && vm.providers.value.isNotEmpty() }
    }

    /**
     * onNode needs exactly one scrollable list on screen; it is scrolled until a node with this
     * text is composed.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    /** Fills the shared rule form; the fields lower in the dialog are scrolled to first. */
    private fun fillRule(name: String, provider: String, type: String, fixed: String, percent: String, min: String) {
        // The name field is found by its label; replacement clears any text the form already
        // holds.
        compose.onNodeWithText("اسم القاعدة").performTextReplacement(name)
        // Each dropdown is opened by its label and the option scrolled to before the click.
        compose.onNodeWithText("الشركة").performClick()
        compose.onNodeWithText(provider).performScrollTo().performClick()
        compose.onNodeWithText("نوع العملية").performClick()
        compose.onNodeWithText(type).performScrollTo().performClick()
        // Amounts are typed in pounds and percent; the stored rule holds piasters and basis
        // points.
        compose.onNodeWithText("مبلغ ثابت (ج.م)").performScrollTo().performTextReplacement(fixed)
        compose.onNodeWithText("النسبة (%)").performScrollTo().performTextReplacement(percent)
        compose.onNodeWithText("الحد الأدنى (ج.م)").performScrollTo().performTextReplacement(min)
    }

    @Test
    fun commissionRuleAddedFromTheScreenIsStoredAndDeleted() {
        show(canEditCommissions = true)
        scrollTo("إضافة قاعدة عمولة")
        compose.onNodeWithText("إضافة قاعدة عمولة").performClick()
        // Rule inputs: fixed 3 pounds, 1.5 percent, minimum 2 pounds.
        fillRule("عمولة أورنج للتحويل", "أورنج كاش", TransactionType.TRANSFER_OUT.labelAr, "3", "1.5", "2")
        compose.onNodeWithText("حفظ القاعدة").performClick()

        compose.awaitCondition { runBlocking { dao.getAllCommissionRulesOnce() }.any { it.ruleName == "عمولة أورنج للتحويل" } }
        val rule = runBlocking { dao.getAllCommissionRulesOnce() }.single { it.ruleName == "عمولة أورنج للتحويل" }
        val orange = runBlocking { app.database.providerAndWalletDao().getAllProvidersOnce() }.single { it.code == "ORANGE_CASH" }
        assertEquals(orange.id, rule.providerId)
        assertEquals(TransactionType.TRANSFER_OUT, rule.txType)
        // 3 pounds is 300 piasters, 1.5% is 150 basis points, and 2 pounds is 200 piasters.
        assertEquals(3_00L, rule.fixedCommissionPiasters)
        assertEquals(150, rule.percentageBasisPoints)
        assertEquals(2_00L, rule.minCommissionPiasters)

        scrollTo("عمولة أورنج للتحويل")
        // onNode needs exactly one match: the one clickable node inside this rule's row, which
        // deletes it.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("عمولة أورنج للتحويل"))).performClick()
        compose.awaitCondition { runBlocking { dao.getAllCommissionRulesOnce() }.none { it.id == rule.id } }
        // The row must also leave the screen once the rules stream updates.
        compose.awaitCondition { compose.onAllNodes(hasText("عمولة أورنج للتحويل")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun feeRuleSavedAndDeleted() {
        show(canEditCommissions = true)
        scrollTo("إضافة قاعدة رسوم")
        compose.onNodeWithText("إضافة قاعدة رسوم").performClick()
        // Fee inputs: fixed 1 pound, 0.5 percent, minimum 1 pound.
        fillRule("رسوم وي باي للسحب", "وي باي", TransactionType.CASH_WITHDRAWAL.labelAr, "1", "0.5", "1")
        // Only the fee form has a maximum; left empty it means no cap, and here it is set to 20
        // pounds.
        compose.onNodeWithText("الحد الأقصى (ج.م) - اتركه فارغًا بلا حد").performScrollTo().performTextReplacement("20")
        compose.onNodeWithText("حفظ القاعدة").performClick()

        compose.awaitCondition { runBlocking { dao.getAllFeeRulesOnce() }.any { it.ruleName == "رسوم وي باي للسحب" } }
        val fee = runBlocking { dao.getAllFeeRulesOnce() }.single { it.ruleName == "رسوم وي باي للسحب" }
        assertEquals(TransactionType.CASH_WITHDRAWAL, fee.txType)
        // 1 pound is 100 piasters, 0.5% is 50 basis points, and the 20 pound maximum is 2,000
        // piasters.
        assertEquals(1_00L, fee.fixedFeePiasters)
        assertEquals(50, fee.percentageBasisPoints)
        assertEquals(1_00L, fee.minFeePiasters)
        assertEquals(20_00L, fee.maxFeePiasters)

        scrollTo("رسوم وي باي للسحب")
        // The delete icon is found by its content description inside this fee rule's row.
        compose.onNode(hasContentDescription("حذف قاعدة الرسوم") and hasAnyAncestor(hasText("رسوم وي باي للسحب"))).performClick()
        compose.awaitCondition { runBlocking { dao.getAllFeeRulesOnce() }.none { it.id == fee.id } }
    }

    @Test
    fun feeRuleWithMaximumBelowMinimumIsRefusedInTheDialog() {
        show(canEditCommissions = true)
        // Snapshot taken before any change; the refused save must leave it unchanged.
        val before = runBlocking { dao.getAllFeeRulesOnce() }
        scrollTo(before.first().ruleName)
        // With editing allowed, clicking a rule's name opens its edit dialog.
        compose.onNodeWithText(before.first().ruleName).performClick()
        compose.onNodeWithText("الحد الأدنى (ج.م)").performScrollTo().performTextReplacement("20")
        // A 10 pound maximum under a 20 pound minimum.
        compose.onNodeWithText("الحد الأقصى (ج.م) - اتركه فارغًا بلا حد").performScrollTo().performTextReplacement("10")
        compose.onNodeWithText("حفظ القاعدة").performClick()

        // The refusal is shown inside the dialog, which stays open.
        compose.onNodeWithText("الحد الأقصى أقل من الحد الأدنى.").performScrollTo().assertIsDisplayed()
        // The stored fee rules still equal the snapshot, so nothing was written.
        assertEquals(before, runBlocking { dao.getAllFeeRulesOnce() })
    }

    @Test
    fun withoutCanEditCommissionsNoEditOrDeleteIsOffered() {
        show(canEditCommissions = false)
        val ruleName = runBlocking { dao.getAllCommissionRulesOnce() }.first().ruleName
        scrollTo(ruleName)
        // The row's name is disabled, so the click opens no edit dialog.
        compose.onNodeWithText(ruleName).assertIsNotEnabled().performClick()
        compose.onNodeWithText("تعديل قاعدة العمولة").assertDoesNotExist()
        // No clickable node exists inside the row, so no delete is offered either.
        assertTrue(compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText(ruleName))).fetchSemanticsNodes().isEmpty())

        val feeName = runBlocking { dao.getAllFeeRulesOnce() }.first().ruleName
        scrollTo(feeName)
        compose.onNodeWithText(feeName).assertIsNotEnabled().performClick()
        compose.onNodeWithText("تعديل قاعدة الرسوم").assertDoesNotExist()
        assertTrue(compose.onAllNodes(hasContentDescription("حذف قاعدة الرسوم")).fetchSemanticsNodes().isEmpty())

        // The notice that explains the missing permission is in the list.
        scrollTo("تعديل القواعد متاح فقط لمن لديه صلاحية تعديل العمولات.")
        // Neither add button is shown without the permission.
        compose.onNodeWithText("إضافة قاعدة عمولة").assertDoesNotExist()
        compose.onNodeWithText("إضافة قاعدة رسوم").assertDoesNotExist()
    }
}
