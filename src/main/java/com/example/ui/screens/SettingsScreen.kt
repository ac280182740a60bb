/*
 * The settings hub behind the "المزيد" tab. Its first entries open the other management screens,
 * employees and backups only for those allowed to use them. An employee who may edit settings also
 * gets three sections: the shop and app settings held by AppSettingsEntity, the flat commission
 * settings, and the telecom providers, whose cards (SettingsScreenItemContent) open a dialog to
 * edit one; a button opens the same dialog empty to add one. Edits are kept in local drafts typed
 * as text and go out through the callbacks only when their save button is pressed, with amounts
 * converted to piasters and percentages to basis points. Persistence belongs to the caller.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.CommissionSettingsEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.domain.accounting.MoneyUtils
import com.example.ui.theme.Emerald600
import kotlin.math.roundToInt

/**
 * `canAccessSettings` gates the three editing sections; without it only the entries to the other
 * screens show. `onSaveProvider` receives the provider being edited, or null for a new one,
 * followed by its values in the order `AppStateViewModel.saveProvider` takes them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    settings: AppSettingsEntity,
    commSettings: CommissionSettingsEntity,
    providers: List<TelecomProviderEntity>,
    canAccessSettings: Boolean,
    canAccessEmployees: Boolean,
    canAccessBackups: Boolean,
    onUpdateSettings: (AppSettingsEntity) -> Unit,
    onUpdateCommSettings: (CommissionSettingsEntity) -> Unit,
    onSaveProvider: (
        existing: TelecomProviderEntity?,
        nameAr: String,
        nameEn: String,
        code: String,
        colorHex: String,
        dailyReceiveLimitPiasters: Long,
        dailyTransferLimitPiasters: Long,
        monthlyReceiveLimitPiasters: Long,
        monthlyTransferLimitPiasters: Long,
        maxBalancePiasters: Long,
        countInternalInLimits: Boolean,
        dailyResetHour: Int,
        monthlyResetDay: Int,
        feeFixedPiasters: Long,
        feePercentBps: Int,
        minFeePiasters: Long,
        maxFeePiasters: Long,
        commissionPercentBps: Int
    ) -> Unit,
    onNavigateToEmployees: () -> Unit,
    onNavigateToBackups: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToLimits: () -> Unit,
    onNavigateToReports: () -> Unit
) {
    // Held as state objects, not delegates, because the provider cards write them directly.
    val editingProvider = remember { mutableStateOf<TelecomProviderEntity?>(null) }
    // While this flag is true, the provider dialog at the bottom of this function is shown. The
    // header's add button sets it, and so can the provider cards, which get the same state object.
    // The dialog's onDismiss clears it, so cancel, a tap outside and a finished save all close the
    // dialog.
    val showProviderDialog = remember { mutableStateOf(false) }
    // Rebuilt only when the providers list changes. It is given both state objects, so a card can
    // choose which provider to edit and open the dialog without any callback to this function.
    val providerItem = remember(providers) { SettingsScreenItemContent(providers, editingProvider, showProviderDialog) }

    // Drafts are keyed on the stored values, so a saved change that comes back from storage
    // replaces whatever was typed.
    var draft by remember(settings) { mutableStateOf(settings) }
    // Kept apart from draft as its own string and only written into the copy when saving, where it
    // is trimmed: "  My Shop " is sent as "My Shop".
    var shopName by remember(settings) { mutableStateOf(settings.shopName) }
    // The percentages and minutes are held as text so a field can be empty or half typed.
    // settingsInt reads them only when saving, and any it cannot read falls back to the stored
    // value. For example, an empty warning field keeps settings.warningThresholdPercent.
    var warningPercent by remember(settings) { mutableStateOf(settings.warningThresholdPercent.toString()) }
    var nearLimitPercent by remember(settings) { mutableStateOf(settings.nearLimitThresholdPercent.toString()) }
    var criticalPercent by remember(settings) { mutableStateOf(settings.criticalThresholdPercent.toString()) }
    var autoLockMinutes by remember(settings) { mutableStateOf(settings.autoLockMinutes.toString()) }

    // The commission amounts are shown as text made from the stored piasters. On save,
    // egpStringToPiasters turns them back into piasters. Because these drafts are keyed on
    // commSettings, editing the shop settings above does not reset them.
    var receivePerThousand by remember(commSettings) { mutableStateOf(MoneyUtils.piastersToInputString(commSettings.receivePerThousandPiasters)) }
    var merchantReceivePerThousand by remember(commSettings) { mutableStateOf(MoneyUtils.piastersToInputString(commSettings.merchantReceivePerThousandPiasters)) }
    var freeTransferThreshold by remember(commSettings) { mutableStateOf(MoneyUtils.piastersToInputString(commSettings.freeTransferThresholdPiasters)) }
    var belowThresholdFee by remember(commSettings) { mutableStateOf(MoneyUtils.piastersToInputString(commSettings.belowThresholdTransferFeePiasters)) }

    // The provider dialog is not inside this Scaffold. It is composed after it at the end of the
    // function, so it is drawn as a separate window over the whole screen.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("الإعدادات", fontWeight = FontWeight.Bold) })
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Entries to the other screens; notifications, limits and reports need no permission
            // to open.
            if (canAccessEmployees) {
                // The entry is left out of the list entirely, not just disabled, when
                // canAccessEmployees is false.
                item { SettingsNavEntry(Icons.Default.People, "الموظفين والصلاحيات", onNavigateToEmployees) }
            }
            if (canAccessBackups) {
                // The backups entry follows the same rule under canAccessBackups.
                item { SettingsNavEntry(Icons.Default.Backup, "النسخ الاحتياطي والاستعادة", onNavigateToBackups) }
            }
            // The remaining three entries are added for every user, in this order, ahead of any
            // editing section.
            item { SettingsNavEntry(Icons.Default.Notifications, "التنبيهات وسجل التعديلات", onNavigateToNotifications) }
            item { SettingsNavEntry(Icons.Default.Speed, "مراقبة حدود المحافظ", onNavigateToLimits) }
            item { SettingsNavEntry(Icons.Default.Assessment, "التقارير والإحصائيات", onNavigateToReports) }

            // Users who may not edit settings see this note instead of the three sections.
            if (!canAccessSettings) {
                item {
                    Text(
                        "ليس لديك صلاحية تعديل الإعدادات.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Returning from the LazyColumn builder stops adding items here. The shop,
                // commission and provider items are never added for such users, and neither is the
                // trailing spacer at the end of the list.
                return@LazyColumn
            }

            // Shop and app settings
            item {
                // The save button in this card sends one copy of draft. The switches and theme
                // chips were already written into draft as they changed, and the save adds the
                // typed name and numbers on top. Fields not shown here keep whatever draft holds.
                SettingsSectionCard("إعدادات المتجر والتطبيق") {
                    OutlinedTextField(
                        value = shopName,
                        onValueChange = { shopName = it },
                        label = { Text("اسم المتجر") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    // The three thresholds are separate fields with no check that one lies below
                    // another. Whatever can be read is saved as typed.
                    Text("نسب تنبيه الحدود (%)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    // Each field gets weight 1f, so the three split the row's width equally.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // This field is typed with the number keyboard, not the decimal one,
                        // because settingsInt only accepts whole numbers. A value such as "80.5"
                        // cannot be read and keeps the stored percentage.
                        SettingsNumberField(warningPercent, { warningPercent = it }, "تحذير", Modifier.weight(1f))
                        SettingsNumberField(nearLimitPercent, { nearLimitPercent = it }, "قريب من الحد", Modifier.weight(1f))
                        SettingsNumberField(criticalPercent, { criticalPercent = it }, "حرج", Modifier.weight(1f))
                    }
                    Text("الأمان", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    // Each switch writes a new copy into draft at once, but nothing reaches
                    // onUpdateSettings until the save button below is pressed.
                    SettingsSwitchRow("قفل التطبيق برمز PIN", draft.pinLockEnabled) { draft = draft.copy(pinLockEnabled = it) }
                    SettingsSwitchRow("الدخول بالبصمة", draft.biometricEnabled) { draft = draft.copy(biometricEnabled = it) }
                    // Saved through settingsInt like the percentages. Any number that can be read
                    // is kept as typed, including 0 or a negative value.
                    SettingsNumberField(autoLockMinutes, { autoLockMinutes = it }, "القفل التلقائي بعد (دقائق)", Modifier.fillMaxWidth())
                    Text("التنبيهات", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    // These seven notification switches each set one flag on draft. They are sent
                    // together with the rest of the card on save.
                    SettingsSwitchRow("تنبيه حد التحويل اليومي", draft.notifyDailyTransferLimit) { draft = draft.copy(notifyDailyTransferLimit = it) }
                    SettingsSwitchRow("تنبيه الحدود الشهرية", draft.notifyMonthlyLimit) { draft = draft.copy(notifyMonthlyLimit = it) }
                    SettingsSwitchRow("تنبيه الحد الأقصى لرصيد المحفظة", draft.notifyMaxWalletBalance) { draft = draft.copy(notifyMaxWalletBalance = it) }
                    SettingsSwitchRow("تنبيه انخفاض الرصيد", draft.notifyLowBalance) { draft = draft.copy(notifyLowBalance = it) }
                    SettingsSwitchRow("تنبيه فروق جرد الخزنة", draft.notifyDrawerVariance) { draft = draft.copy(notifyDrawerVariance = it) }
                    SettingsSwitchRow("تذكير الإغلاق اليومي", draft.notifyDailyCloseReminder) { draft = draft.copy(notifyDailyCloseReminder = it) }
                    SettingsSwitchRow("تنبيه عدم تطابق رسائل SMS", draft.notifySmsMismatch) { draft = draft.copy(notifySmsMismatch = it) }
                    Text("النسخ الاحتياطي", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    // The automatic daily backup flag is stored with the rest of the app settings.
                    // Nothing in this function acts on it.
                    SettingsSwitchRow("نسخ احتياطي يومي تلقائي", draft.autoDailyBackupEnabled) { draft = draft.copy(autoDailyBackupEnabled = it) }
                    // 0 follows the system, 1 is light and 2 is dark, as MainActivity reads it.
                    Text("مظهر التطبيق", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The chips are listed light, dark, then system, which is not the order of
                        // their numbers. Selection compares the stored number, so the order of
                        // this list only changes how the chips are laid out.
                        listOf(1 to "فاتح", 2 to "داكن", 0 to "حسب النظام").forEach { (mode, label) ->
                            FilterChip(
                                selected = draft.darkThemePreference == mode,
                                onClick = { draft = draft.copy(darkThemePreference = mode) },
                                label = { Text(label) }
                            )
                        }
                    }
                    // Numbers that cannot be read keep their stored value.
                    Button(
                        onClick = {
                            onUpdateSettings(
                                draft.copy(
                                    shopName = shopName.trim(),
                                    warningThresholdPercent = settingsInt(warningPercent) ?: settings.warningThresholdPercent,
                                    nearLimitThresholdPercent = settingsInt(nearLimitPercent) ?: settings.nearLimitThresholdPercent,
                                    criticalThresholdPercent = settingsInt(criticalPercent) ?: settings.criticalThresholdPercent,
                                    autoLockMinutes = settingsInt(autoLockMinutes) ?: settings.autoLockMinutes
                                )
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
                    ) {
                        // The label of the button that sends the shop and app settings card
                        // through onUpdateSettings.
                        Text("حفظ الإعدادات", fontWeight = FontWeight.Bold)
                    }
                }
            }

            // Commission settings, typed in pounds
            item {
                // This card has its own save button and its own drafts, separate from the app
                // settings card above.
                SettingsSectionCard("إعدادات العمولة") {
                    // decimal = true brings up the decimal keyboard so amounts can include
                    // fractions of a pound. The conversion to piasters happens only on save.
                    SettingsNumberField(receivePerThousand, { receivePerThousand = it }, "عمولة الاستلام لكل 1000 ج.م", Modifier.fillMaxWidth(), decimal = true)
                    SettingsNumberField(merchantReceivePerThousand, { merchantReceivePerThousand = it }, "عمولة استلام التاجر لكل 1000 ج.م", Modifier.fillMaxWidth(), decimal = true)
                    SettingsNumberField(freeTransferThreshold, { freeTransferThreshold = it }, "حد التحويل المجاني (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                    SettingsNumberField(belowThresholdFee, { belowThresholdFee = it }, "رسوم التحويل أقل من الحد (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                    // The saved value copies commSettings, so fields not edited here pass through
                    // unchanged. A field egpStringToPiasters cannot read keeps its stored piasters
                    // instead of becoming zero. This differs from the provider dialog, where
                    // unreadable amounts become zero.
                    Button(
                        onClick = {
                            onUpdateCommSettings(
                                commSettings.copy(
                                    receivePerThousandPiasters = MoneyUtils.egpStringToPiasters(receivePerThousand) ?: commSettings.receivePerThousandPiasters,
                                    merchantReceivePerThousandPiasters = MoneyUtils.egpStringToPiasters(merchantReceivePerThousand) ?: commSettings.merchantReceivePerThousandPiasters,
                                    freeTransferThresholdPiasters = MoneyUtils.egpStringToPiasters(freeTransferThreshold) ?: commSettings.freeTransferThresholdPiasters,
                                    belowThresholdTransferFeePiasters = MoneyUtils.egpStringToPiasters(belowThresholdFee) ?: commSettings.belowThresholdTransferFeePiasters
                                )
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Emerald600)
                    ) {
                        // The label of the button that sends the commission card through
                        // onUpdateCommSettings.
                        Text("حفظ إعدادات العمولة", fontWeight = FontWeight.Bold)
                    }
                }
            }

            // Telecom providers: a null editingProvider makes the dialog add a new one.
            item {
                // The title takes all spare width through weight 1f, which pushes the add button
                // to the row's far edge.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("شركات الاتصالات", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                    // Both writes happen in the same click. Clearing editingProvider first means
                    // the dialog opens in add mode even if a card had chosen a provider before.
                    TextButton(onClick = { editingProvider.value = null; showProviderDialog.value = true }) {
                        Icon(Icons.Default.Add, contentDescription = null)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text("إضافة شركة")
                    }
                }
            }
            // One lazy item per provider. The key lambda casts each item to TelecomProviderEntity
            // and returns its id. The drawing is handed to providerItem along with this
            // LazyItemScope and the index.
            items(
                count = providers.size,
                key = SettingsScreenItemKey({ (it as TelecomProviderEntity).id }, providers),
                contentType = SettingsScreenItemContentType(SettingsScreenDefaultContentType, providers)
            ) { index ->
                providerItem(this, index)
            }
            // 64 dp of empty space after the last provider card. Because of the early return
            // above, only users allowed to edit settings get it.
            item { Spacer(modifier = Modifier.height(64.dp)) }
        }
    }

    // editingProvider is read as the dialog opens. A null value gives the add form, and a provider
    // gives the edit form filled with its values.
    if (showProviderDialog.value) {
        // The caller's onSaveProvider is passed straight through, so the dialog's arguments reach
        // the caller in the same order.
        ProviderEditDialog(
            existing = editingProvider.value,
            onDismiss = { showProviderDialog.value = false },
            onSaveProvider = onSaveProvider
        )
    }
}

/**
 * Add or edit one provider. A new provider starts from the entity's own fee defaults and the same
 * limit fallbacks the line form uses. Nothing is sent until both names needed to identify it are
 * filled in; the dialog then closes itself.
 */
@Composable
private fun ProviderEditDialog(
    existing: TelecomProviderEntity?,
    onDismiss: () -> Unit,
    onSaveProvider: (
        TelecomProviderEntity?, String, String, String, String, Long, Long, Long, Long, Long, Boolean, Int, Int, Long, Int, Long, Long, Int
    ) -> Unit
) {
    // Keyed on existing, so opening the dialog for another provider gives a new base. A new
    // provider gets empty names and code, a fixed colour and these limits. Every field not named
    // here takes the entity's own default.
    val base = remember(existing) {
        existing ?: TelecomProviderEntity(
            nameAr = "",
            nameEn = "",
            code = "",
            colorHex = "#64748B",
            defaultDailyReceiveLimitPiasters = 6000000L,
            defaultDailyTransferLimitPiasters = 6000000L,
            defaultMonthlyReceiveLimitPiasters = 20000000L,
            defaultMonthlyTransferLimitPiasters = 20000000L,
            defaultMaxWalletBalancePiasters = 20000000L
        )
    }
    // Every draft below is keyed on base, so they all reset together whenever the provider being
    // edited changes.
    var nameAr by remember(base) { mutableStateOf(base.nameAr) }
    var nameEn by remember(base) { mutableStateOf(base.nameEn) }
    var code by remember(base) { mutableStateOf(base.code) }
    var colorHex by remember(base) { mutableStateOf(base.colorHex) }
    // Limit amounts are shown as text from their piasters and parsed again only when Save is
    // pressed.
    var dailyReceive by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultDailyReceiveLimitPiasters)) }
    var dailyTransfer by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultDailyTransferLimitPiasters)) }
    var monthlyReceive by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultMonthlyReceiveLimitPiasters)) }
    var monthlyTransfer by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultMonthlyTransferLimitPiasters)) }
    var maxBalance by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultMaxWalletBalancePiasters)) }
    // The only draft kept as a Boolean and not as text.
    var countInternal by remember(base) { mutableStateOf(base.countInternalTransfersInLimits) }
    // The reset hour and day are held as text and clamped only on save.
    var resetHour by remember(base) { mutableStateOf(base.dailyResetHour.toString()) }
    var resetDay by remember(base) { mutableStateOf(base.monthlyResetDay.toString()) }
    var feeFixed by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultTransferFeeFixedPiasters)) }
    // Basis points are shown as a percentage. For example, 150 becomes 150 / 100.0 = 1.5 and shows
    // as "1.5", while 0 shows as "0.0".
    var feePercent by remember(base) { mutableStateOf((base.defaultTransferFeePercentBps / 100.0).toString()) }
    // The minimum and maximum fees are saved on their own. Nothing here checks that the minimum is
    // not above the maximum.
    var minFee by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultMinTransferFeePiasters)) }
    var maxFee by remember(base) { mutableStateOf(MoneyUtils.piastersToInputString(base.defaultMaxTransferFeePiasters)) }
    // Uses the same basis-point to percent display as the fee percentage above.
    var commissionPercent by remember(base) { mutableStateOf((base.defaultCommissionPercentBps / 100.0).toString()) }
    // Not keyed on base. Once set, the message stays while the user edits and only clears when the
    // dialog leaves composition on closing.
    var error by remember { mutableStateOf<String?>(null) }

    // A tap outside or the back action also calls onDismiss, which drops every draft without
    // saving.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (existing == null) "إضافة شركة اتصالات" else "تعديل شركة اتصالات", fontWeight = FontWeight.Bold) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The Arabic name must not be blank for the save to go through.
                OutlinedTextField(nameAr, { nameAr = it }, label = { Text("الاسم بالعربية") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The English name is not checked. It may be saved empty.
                OutlinedTextField(nameEn, { nameEn = it }, label = { Text("الاسم بالإنجليزية") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The code must also be non-blank, and it is trimmed before being sent.
                OutlinedTextField(code, { code = it }, label = { Text("الرمز التعريفي (مثل vodafone_cash)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The colour is only trimmed before saving. Its format is not checked here.
                OutlinedTextField(colorHex, { colorHex = it }, label = { Text("لون الشعار (مثل #E60000)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // An amount that cannot be read is saved as 0 piasters, not as its starting value.
                SettingsNumberField(dailyReceive, { dailyReceive = it }, "حد الاستلام اليومي (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(dailyTransfer, { dailyTransfer = it }, "حد التحويل اليومي (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(monthlyReceive, { monthlyReceive = it }, "حد الاستلام الشهري (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(monthlyTransfer, { monthlyTransfer = it }, "حد التحويل الشهري (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(maxBalance, { maxBalance = it }, "أقصى رصيد للمحفظة (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                // Tapping anywhere on the row flips countInternal, which is sent as typed.
                SettingsSwitchRow("احتساب التحويلات الداخلية ضمن الحدود", countInternal) { countInternal = it }
                // On save the hour is clamped to 0..23. "30" becomes 23, and an empty field
                // becomes 0.
                SettingsNumberField(resetHour, { resetHour = it }, "ساعة التصفير اليومي (0-23)", Modifier.fillMaxWidth())
                // On save the day is clamped to 1..28. "31" becomes 28, "0" becomes 1, and an
                // empty field becomes 1.
                SettingsNumberField(resetDay, { resetDay = it }, "يوم التصفير الشهري (1-28)", Modifier.fillMaxWidth())
                SettingsNumberField(feeFixed, { feeFixed = it }, "رسوم ثابتة للتحويل (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                // Read through percentToBps. "2,5" and "2.5" both become 250. Text that cannot be
                // read keeps base's percentage.
                SettingsNumberField(feePercent, { feePercent = it }, "نسبة رسوم التحويل (%)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(minFee, { minFee = it }, "أقل رسوم للتحويل (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                SettingsNumberField(maxFee, { maxFee = it }, "أقصى رسوم للتحويل (ج.م)", Modifier.fillMaxWidth(), decimal = true)
                // Read the same way as the fee percentage. An unreadable value keeps
                // base.defaultCommissionPercentBps.
                SettingsNumberField(commissionPercent, { commissionPercent = it }, "نسبة العمولة (%)", Modifier.fillMaxWidth(), decimal = true)
                // Shown only after a save attempt failed the name and code check.
                if (error != null) {
                    // The !! is needed because error is a delegated var, so Kotlin cannot
                    // smart-cast it after the null check.
                    Text(error!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (nameAr.isBlank() || code.isBlank()) {
                    // isBlank is checked before any trimming, so a field of spaces only is refused
                    // just like an empty one.
                    error = "أدخل اسم الشركة بالعربية ورمزها التعريفي."
                    // Returning here leaves the dialog open and sends nothing, so the user can
                    // correct the fields.
                    return@TextButton
                }
                // Unreadable amounts become zero and unreadable percentages keep the starting
                // value; reset times are clamped to their ranges as in the line form.
                onSaveProvider(
                    existing,
                    nameAr.trim(),
                    nameEn.trim(),
                    code.trim(),
                    colorHex.trim(),
                    MoneyUtils.egpStringToPiasters(dailyReceive) ?: 0L,
                    MoneyUtils.egpStringToPiasters(dailyTransfer) ?: 0L,
                    MoneyUtils.egpStringToPiasters(monthlyReceive) ?: 0L,
                    MoneyUtils.egpStringToPiasters(monthlyTransfer) ?: 0L,
                    MoneyUtils.egpStringToPiasters(maxBalance) ?: 0L,
                    countInternal,
                    settingsInt(resetHour)?.coerceIn(0, 23) ?: 0,
                    settingsInt(resetDay)?.coerceIn(1, 28) ?: 1,
                    MoneyUtils.egpStringToPiasters(feeFixed) ?: 0L,
                    percentToBps(feePercent) ?: base.defaultTransferFeePercentBps,
                    MoneyUtils.egpStringToPiasters(minFee) ?: 0L,
                    MoneyUtils.egpStringToPiasters(maxFee) ?: 0L,
                    percentToBps(commissionPercent) ?: base.defaultCommissionPercentBps
                )
                onDismiss()
            }) {
                // The label of the confirm button, which checks the fields, sends them and then
                // closes the dialog.
                Text("حفظ")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("إلغاء") }
        }
    )
}

/** Reads a whole number typed with Western or Arabic digits; null when it cannot be read. */
private fun settingsInt(text: String): Int? = MoneyUtils.normalizeArabicDigits(text).trim().toIntOrNull()

/** "1.5" gives 150 basis points; null when the text is not a number. */
private fun percentToBps(text: String): Int? =
    MoneyUtils.normalizeArabicDigits(text).trim().replace(',', '.').toDoubleOrNull()?.let { (it * 100).roundToInt() }

/** A tappable card that opens another screen. */
@Composable
private fun SettingsNavEntry(icon: ImageVector, title: String, onClick: () -> Unit) {
    // The whole card is the click target, so one tap anywhere on it calls onClick.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // contentDescription is null because the title beside the icon already names the
            // entry.
            Icon(icon, contentDescription = null, tint = Emerald600)
            Spacer(modifier = Modifier.width(12.dp))
            Text(title, fontWeight = FontWeight.Bold)
        }
    }
}

/** A titled card holding one editable section. */
@Composable
private fun SettingsSectionCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // The title and each control of the section are spaced 10 dp apart.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** A label with a switch; tapping anywhere on the row flips it. */
@Composable
internal fun SettingsSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable puts the click and the Switch role on the whole row. Screen readers therefore
    // meet one switch with the label as its text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Taking weight 1f pushes the switch to the row's far edge.
        Text(label, modifier = Modifier.weight(1f))
        // A null onCheckedChange leaves the switch as display only, so each tap flips the value
        // once, through the row.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** A single-line field for numbers, with Arabic digits turned into Western ones as typed. */
@Composable
private fun SettingsNumberField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    decimal: Boolean = false
) {
    // Digits are normalised on every keystroke, so the state holds Western digits before any
    // parser sees it. Other characters are not filtered; anything that cannot be read is handled
    // by the parsing at save time. The decimal flag only picks the keyboard.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(MoneyUtils.normalizeArabicDigits(it)) },
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = if (decimal) KeyboardType.Decimal else KeyboardType.Number),
        modifier = modifier,
        singleLine = true
    )
}
