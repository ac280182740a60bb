/*
 * Two Compose screens for managing mobile-wallet lines. The list screen keeps its provider filter
 * and archived toggle in local state. It renders the matching lines as cards with balance and
 * daily-usage bars, and reports suspend, edit, archive and add actions through the callbacks it is
 * given. The add/edit form copies an optional existing line, or the selected provider's default
 * limits, into string fields that hold pound amounts. On save it converts them back to piasters
 * and checks them before handing every value to `onSave`. Neither screen writes data itself;
 * persistence and navigation belong to the caller.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.local.entity.AppSettingsEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.WalletLineEntity
import com.example.data.local.entity.WalletType
import com.example.domain.accounting.MoneyUtils
import com.example.ui.components.EmptyStatePanel
import com.example.ui.components.parseHexColor
import com.example.ui.theme.Emerald600 as emerald600
import java.util.Locale

/**
 * Stateless toward storage: `lines` and `providers` come from the caller, and every change goes
 * out as a line id plus the wanted new flag value. `canManageLines` hides both the add button and
 * the per-card action buttons, so a user without that permission sees a read-only list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletsAndLinesScreen(
    providers: List<TelecomProviderEntity>,
    lines: List<WalletLineEntity>,
    settings: AppSettingsEntity,
    canManageLines: Boolean,
    onAddLine: () -> Unit,
    onEditLine: (Long) -> Unit,
    onToggleSuspend: (Long, Boolean) -> Unit,
    onArchiveLine: (Long, Boolean) -> Unit
) {
    // A null value means no provider filter, the "all" chip. A provider id limits the list to
    // lines whose `providerId` equals it. This state lives only in composition and is not saved
    // when the screen leaves composition.
    var selectedProviderId by remember { mutableStateOf<Long?>(null) }
    // Off by default, so archived lines stay hidden until the user turns the archived chip on.
    // Turning it on adds archived lines to the list rather than showing only them.
    var showArchived by remember { mutableStateOf(false) }

    // The map is rebuilt only when the `providers` list instance changes, so each card can find
    // its provider without scanning the list. If two providers share an id, `associateBy` keeps
    // the last one.
    val providersById = remember(providers) { providers.associateBy { it.id } }
    // Recomputed only when one of its three keys changes. Both conditions must hold. Example: with
    // `showArchived` false and provider 2 selected, an archived line of provider 2 is dropped, and
    // a live line of provider 3 is dropped too. The title count below shows the size of this
    // filtered list, not of `lines`.
    val filteredLines = remember(lines, selectedProviderId, showArchived) {
        lines.filter { 
            (showArchived || !it.isArchived) && 
            (selectedProviderId == null || it.providerId == selectedProviderId) 
        }
    }

    // The floating button is placed only when `canManageLines` is true. Without that permission
    // the scaffold has no floating action slot content at all.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("المحافظ والخطوط (${filteredLines.size})", fontWeight = FontWeight.Bold) }
            )
        },
        floatingActionButton = {
            if (canManageLines) {
                // The test tag lets UI tests find this button. The same applies to the per-line
                // tags below, which add the line id so each card's buttons are told apart.
                FloatingActionButton(
                    onClick = onAddLine,
                    modifier = Modifier.testTag("add_line_fab"),
                    containerColor = emerald600
                ) {
                    Icon(Icons.Default.Add, contentDescription = "إضافة خط جديد")
                }
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top
        ) {
            // Provider filter chips
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The "all" chip is selected exactly when no provider id is chosen. Tapping it
                // clears the provider filter but leaves the archived toggle as it is.
                item {
                    FilterChip(
                        selected = selectedProviderId == null,
                        onClick = { selectedProviderId = null },
                        label = { Text("الكل") }
                    )
                }
                // One chip per provider, in the order of the given list. Tapping the chip that is
                // already selected sets the same id again, so it does not clear the filter; only
                // the "all" chip does that.
                items(providers) { provider ->
                    FilterChip(
                        selected = selectedProviderId == provider.id,
                        onClick = { selectedProviderId = provider.id },
                        label = { Text(provider.nameAr) }
                    )
                }
                // This chip flips its flag each time it is tapped, unlike the provider chips,
                // which only select. It therefore works apart from the provider choice.
                item {
                    FilterChip(
                        selected = showArchived,
                        onClick = { showArchived = !showArchived },
                        label = { Text("مؤرشفة") }
                    )
                }
            }

            // The empty panel shows whenever the filtered list is empty, including when lines
            // exist but the chips hide them all. In that case the informational note card in the
            // list is not shown either.
            if (filteredLines.isEmpty()) {
                EmptyStatePanel(
                    icon = Icons.Default.SimCard,
                    title = "لا توجد خطوط مضافة بعد",
                    description = "أضف خطوط فودافون كاش أو أورنج أو إي آند أو وي باي لبدء إدارة الأرصدة والحدود."
                )
            } else {
                // The advisory note is the last item of this list, so it scrolls with the cards
                // and appears only when at least one line passes the filter.
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Using the line id as key keeps each card's composition tied to its line when
                    // the filter or order changes. It assumes line ids are unique within `lines`.
                    items(filteredLines, key = { it.id }) { line ->
                        val provider = providersById[line.providerId]
                        // Archived lines get a half-transparent surface-variant background, which
                        // sets them apart when the archived chip shows them among live lines.
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(18.dp),
                            colors = CardDefaults.cardColors(containerColor = if (line.isArchived) MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f) else MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp)),
                            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Provider color circle indicator
                                    Box(
                                        modifier = Modifier
                                            .size(48.dp)
                                            .background(
                                                color = parseHexColor(provider?.colorHex ?: "#64748B", Color.Gray).copy(alpha = 0.15f),
                                                shape = CircleShape
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // If the line's provider is missing from `providersById`,
                                        // the badge shows "?" and the fallback hex color. The
                                        // circle behind it uses the same color at 15% alpha.
                                        Text(
                                            text = provider?.shortCode ?: "?",
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 13.sp,
                                            color = parseHexColor(provider?.colorHex ?: "#64748B", Color.Gray)
                                        )
                                    }

                                    Spacer(modifier = Modifier.width(12.dp))

                                    // A weight of 1 lets this column take the width left over
                                    // after the badge and the balance column. A long name
                                    // therefore squeezes here rather than pushing the balance off
                                    // the card.
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(line.lineName, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                                        // Each part falls back on its own: an unknown provider
                                        // gets a placeholder name, and a blank phone number,
                                        // including one that holds only spaces, gets a "no number"
                                        // text.
                                        Text(
                                            text = "${provider?.nameAr ?: "مجهول"} • الهاتف: ${line.phoneNumber.ifBlank { "بدون رقم" }}",
                                            fontSize = 11.sp,
                                            color = Color.Gray
                                        )
                                    }

                                    // Amounts are passed around as piaster counts; `walletMoney`
                                    // formats them together with the app settings for display.
                                    Column(horizontalAlignment = Alignment.End) {
                                        Text(
                                            text = walletMoney(line.currentBalancePiasters, settings),
                                            fontWeight = FontWeight.ExtraBold,
                                            fontSize = 17.sp,
                                            color = emerald600
                                        )
                                        Text("رصيد المحفظة", fontSize = 10.sp, color = Color.Gray)
                                    }
                                }

                                Spacer(modifier = Modifier.height(12.dp))
                                HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))
                                Spacer(modifier = Modifier.height(12.dp))

                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // --- الحدود اليومية والشهرية التراكمية ---
                                    Column(modifier = Modifier.weight(1f)) {
                                        // Daily Transfer Progress (Visual Alerts)
                                        val ratioDailySent = line.usageRatio(line.dailyTransferLimitPiasters, line.dailyTransferTotalPiasters)

                                        // The used and limit amounts for outbound transfers are
                                        // shown side by side. The text turns red once the ratio
                                        // from `usageRatio` reaches 0.9, the same threshold the
                                        // bar below uses for red.
                                        Text(
                                            text = "الحد اليومي الصادر: استهلك ${walletMoney(line.dailyTransferTotalPiasters, settings)} من أصل ${walletMoney(line.dailyTransferLimitPiasters, settings)}",
                                            fontSize = 10.sp,
                                            color = if (ratioDailySent >= 0.9f) Color.Red else Color.DarkGray,
                                            fontWeight = FontWeight.SemiBold
                                        )
                                        Spacer(modifier = Modifier.height(2.dp))
                                        // Three bands: below 0.75 the bar is the brand green, from
                                        // 0.75 up to below 0.9 it is the warning color, and from
                                        // 0.9 upward it is red. Example: 4,600 of 5,000 used gives
                                        // 0.92 and a red bar.
                                        LinearProgressIndicator(
                                            progress = { ratioDailySent },
                                            modifier = Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(10.dp)),
                                            color = if (ratioDailySent >= 0.9f) Color.Red else if (ratioDailySent >= 0.75f) Color(0xFFF59E0B) else emerald600,
                                            trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                                        )

                                        Spacer(modifier = Modifier.height(6.dp))

                                        // Daily Receive Progress
                                        val ratioDailyReceive = line.usageRatio(line.dailyReceiveLimitPiasters, line.dailyReceiveTotalPiasters)
                                        // Same layout as the outbound row, but for inbound
                                        // amounts; the text color stays dark gray whatever the
                                        // ratio.
                                        Text(
                                            text = "الحد اليومي الوارد: استهلك ${walletMoney(line.dailyReceiveTotalPiasters, settings)} من أصل ${walletMoney(line.dailyReceiveLimitPiasters, settings)}",
                                            fontSize = 10.sp,
                                            color = Color.DarkGray,
                                            fontWeight = FontWeight.SemiBold
                                        )
                                        Spacer(modifier = Modifier.height(2.dp))
                                        // The inbound bar has two bands only: red from 0.9 upward,
                                        // green below it.
                                        LinearProgressIndicator(
                                            progress = { ratioDailyReceive },
                                            modifier = Modifier.fillMaxWidth().height(5.dp).clip(RoundedCornerShape(10.dp)),
                                            color = if (ratioDailyReceive >= 0.9f) Color.Red else emerald600,
                                            trackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                                        )
                                    }

                                    // The action row and its leading spacer are both left out
                                    // without permission, so the limit column then spans the full
                                    // width.
                                    if (canManageLines) {
                                        Spacer(modifier = Modifier.width(12.dp))

                                        // --- إجراءات الخط السريعة ---
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(2.dp)
                                        ) {
                                            // The callback gets the wanted new state, the inverse
                                            // of the current one. The icon shows the action that a
                                            // tap will take: play for a suspended line, pause for
                                            // an active one.
                                            IconButton(
                                                onClick = { onToggleSuspend(line.id, !line.isSuspended) },
                                                modifier = Modifier.testTag("toggle_suspend_${line.id}")
                                            ) {
                                                Icon(
                                                    imageVector = if (line.isSuspended) Icons.Default.PlayArrow else Icons.Default.Pause,
                                                    contentDescription = if (line.isSuspended) "تنشيط الخط" else "إيقاف الخط مؤقتاً",
                                                    tint = if (line.isSuspended) emerald600 else Color(0xFFF59E0B)
                                                )
                                            }
                                            // Editing only reports the line id. Opening the form
                                            // and loading the entity that `AddEditLineScreen`
                                            // receives is up to the caller.
                                            IconButton(
                                                onClick = { onEditLine(line.id) },
                                                modifier = Modifier.testTag("edit_line_${line.id}")
                                            ) {
                                                Icon(Icons.Default.Edit, contentDescription = "تعديل الحدود", tint = Color.DarkGray)
                                            }
                                            // Like suspend, this passes the inverse of the current
                                            // flag, so the same button unarchives a line that is
                                            // shown while the archived chip is on.
                                            IconButton(
                                                onClick = { onArchiveLine(line.id, !line.isArchived) },
                                                modifier = Modifier.testTag("archive_line_${line.id}")
                                            ) {
                                                Icon(Icons.Default.Archive, contentDescription = if (line.isArchived) "استعادة الخط من الأرشيف" else "أرشفة الخط", tint = Color.Red)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Appended after all line cards as one extra list item. It has no key, which
                    // is allowed because it is the only unkeyed item.
                    item {
                        // Arabic note: wallet limits are advisory; verify each provider's limits
                        // and the registered identity before entering an opening balance.
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(
                                containerColor = MaterialTheme.colorScheme.tertiaryContainer
                            ),
                            shape = RoundedCornerShape(14.dp)
                        ) {
                            Row(
                                modifier = Modifier.padding(12.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    Icons.Default.Info,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.onTertiaryContainer,
                                    modifier = Modifier.size(18.dp).padding(top = 2.dp)
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = "ملاحظة: حدود المحافظ المبينة أعلاه استرشادية ويمكن للمستخدم تعديلها حسب نوع المحفظة والقوانين المطبقة (مصري، خليجي، مقيم في الكويت، أو مصري في السعودية). يرجى التحقق من حدود الرصيد الشهرية واليومية لكل مزود خدمة والهوية المسجلة قبل الإيداع كرصيد ابتدائي لضمان عدم تعليق المحفظة.",
                                    fontSize = 11.sp,
                                    lineHeight = 16.sp,
                                    color = MaterialTheme.colorScheme.onTertiaryContainer
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Serves both add (`entity` null) and edit. Every input is held as a string in local state.
 * Nothing is sent until the save button passes its checks, and then all fifteen values go out in
 * one `onSave` call, with money already turned into piasters. `onBack` only reports the tap; the
 * form does not discard or save anything by itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditLineScreen(
    entity: WalletLineEntity?,
    providers: List<TelecomProviderEntity>,
    onBack: () -> Unit,
    onSave: (
        providerId: Long,
        phoneNumber: String,
        lineName: String,
        ownerName: String,
        walletType: WalletType,
        initialBalancePiasters: Long,
        dailyReceivePiasters: Long,
        dailyTransferPiasters: Long,
        monthlyReceivePiasters: Long,
        monthlyTransferPiasters: Long,
        maxBalancePiasters: Long,
        lowBalancePiasters: Long,
        dailyResetHour: Int,
        monthlyResetDay: Int,
        notes: String
    ) -> Unit
) {
    // Keyed on `entity` and `providers`, so a new entity or provider list resets the choice. It
    // picks the entity's provider when one is found, otherwise the first provider. With an empty
    // provider list it is null, and save then stops with the provider error.
    var selectedProvider by remember(entity, providers) { 
        mutableStateOf(providers.find { it.id == entity?.providerId } ?: providers.firstOrNull()) 
    }
    // Only opens or closes the dropdown; it is not keyed on `entity`, since it holds no data.
    var showProviderMenu by remember { mutableStateOf(false) }
    
    // Values
    var phone by remember(entity) { mutableStateOf(entity?.phoneNumber ?: "") }
    // These text fields are keyed on `entity`, so moving to a different line resets them from its
    // stored values, while recomposition with the same entity keeps what the user typed.
    var lineName by remember(entity) { mutableStateOf(entity?.lineName ?: "") }
    var ownerName by remember(entity) { mutableStateOf(entity?.ownerName ?: "") }
    var walletType by remember(entity) { mutableStateOf(entity?.walletType ?: WalletType.PERSONAL) }
    
    // Money inputs as EGP strings, converted back to piasters on save
    var initialBalance by remember(entity) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.openingBalancePiasters ?: 0L)) }
    // These four limit fields and the max-balance field below are also keyed on
    // `selectedProvider`, so choosing a provider recreates them. For a new line the value comes
    // from the provider's default, or from the literal fallback when no provider is chosen, for
    // example 6,000,000 piasters, which is 60,000 pounds. For an existing line the stored limit
    // wins, so a provider change resets these fields to the entity's values.
    var dailyReceive by remember(entity, selectedProvider) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.dailyReceiveLimitPiasters ?: (selectedProvider?.defaultDailyReceiveLimitPiasters ?: 6000000L))) }
    var dailyTransfer by remember(entity, selectedProvider) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.dailyTransferLimitPiasters ?: (selectedProvider?.defaultDailyTransferLimitPiasters ?: 6000000L))) }
    var monthlyReceive by remember(entity, selectedProvider) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.monthlyReceiveLimitPiasters ?: (selectedProvider?.defaultMonthlyReceiveLimitPiasters ?: 20000000L))) }
    var monthlyTransfer by remember(entity, selectedProvider) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.monthlyTransferLimitPiasters ?: (selectedProvider?.defaultMonthlyTransferLimitPiasters ?: 20000000L))) }
    var maxBalance by remember(entity, selectedProvider) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.maxWalletBalancePiasters ?: (selectedProvider?.defaultMaxWalletBalancePiasters ?: 20000000L))) }
    // Not keyed on the provider, so the low-balance alert survives a provider change. For a new
    // line it starts at 100,000 piasters.
    var lowBalance by remember(entity) { mutableStateOf(MoneyUtils.piastersToInputString(entity?.lowBalanceThresholdPiasters ?: 100000L)) } // default 1,000 EGP
    
    // Cumulative reset schedules (default daily midnight, monthly first of month)
    var dailyResetHour by remember(entity) { mutableStateOf((entity?.dailyResetHour ?: 0).toString()) }
    // Kept as strings so the user can clear the field while typing. The range limits are applied
    // only on save.
    var monthlyResetDay by remember(entity) { mutableStateOf((entity?.monthlyResetDay ?: 1).toString()) }
    
    // Notes may be empty and are passed on as typed, with no trimming.
    var notes by remember(entity) { mutableStateOf(entity?.notes ?: "") }
    // Set only by the save handler. It stays on screen until the next tap on save either passes
    // and clears it or replaces it with another message.
    var validationError by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (entity == null) "إضافة خط محفظة جديد" else "تعديل بيانات الخط", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "عودة")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Provider Dropdown
            ExposedDropdownMenuBox(
                expanded = showProviderMenu,
                onExpandedChange = { showProviderMenu = it }
            ) {
                // Read-only with an empty change handler, so the provider can only be chosen from
                // the menu. `menuAnchor` ties the menu's position to this field.
                OutlinedTextField(
                    value = selectedProvider?.nameAr ?: "",
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("شركة الاتصالات المزودة") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showProviderMenu) },
                    modifier = Modifier
                        .menuAnchor()
                        .fillMaxWidth()
                        .testTag("line_provider_dropdown")
                )
                // The menu is a member of the box's scope, so it exists only inside
                // `ExposedDropdownMenuBox`. Tapping outside it closes the menu and keeps the
                // current choice.
                ExposedDropdownMenu(
                    expanded = showProviderMenu,
                    onDismissRequest = { showProviderMenu = false }
                ) {
                    // Choosing a provider sets `selectedProvider` before the prefill. The prefill
                    // writes the new provider's defaults only for a new line, and those are the
                    // values the keyed fields are recreated with.
                    providers.forEach { selection ->
                        DropdownMenuItem(
                            text = { Text(selection.nameAr) },
                            onClick = {
                                selectedProvider = selection
                                // Prefill default limits upon select provider to assist user
                                if (entity == null) {
                                    // For a new line these assignments overwrite any limits the
                                    // user typed with the chosen provider's defaults; an existing
                                    // line's limits are not touched here.
                                    dailyReceive = MoneyUtils.piastersToInputString(selection.defaultDailyReceiveLimitPiasters)
                                    dailyTransfer = MoneyUtils.piastersToInputString(selection.defaultDailyTransferLimitPiasters)
                                    monthlyReceive = MoneyUtils.piastersToInputString(selection.defaultMonthlyReceiveLimitPiasters)
                                    monthlyTransfer = MoneyUtils.piastersToInputString(selection.defaultMonthlyTransferLimitPiasters)
                                    maxBalance = MoneyUtils.piastersToInputString(selection.defaultMaxWalletBalancePiasters)
                                }
                                showProviderMenu = false
                            }
                        )
                    }
                }
            }

            // Phone Number input
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = MoneyUtils.normalizeArabicDigits(it) },
                label = { Text("رقم الهاتف المحمول") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth().testTag("line_phone_input"),
                singleLine = true
            )

            // Line Name
            OutlinedTextField(
                value = lineName,
                onValueChange = { lineName = it },
                label = { Text("اسم مميز للخط (اختياري)") },
                modifier = Modifier.fillMaxWidth().testTag("line_name_input"),
                singleLine = true
            )

            // Owner Name
            OutlinedTextField(
                value = ownerName,
                onValueChange = { ownerName = it },
                label = { Text("اسم صاحب المحفظة") },
                modifier = Modifier.fillMaxWidth().testTag("line_owner_input"),
                singleLine = true
            )

            // Wallet Type picker
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One chip per value in declaration order of `WalletType.entries`. Exactly one is
                // selected, since `walletType` always holds a value, `PERSONAL` when nothing else
                // is set.
                WalletType.entries.forEach { type ->
                    FilterChip(
                        selected = walletType == type,
                        onClick = { walletType = type },
                        label = { Text("محفظة ${type.labelAr}") }
                    )
                }
            }

            // Opening balance - Editable only when registering a NEW wallet line!
            if (entity == null) {
                // Shown only when adding. When editing, the field is hidden, but `initialBalance`
                // still holds the entity's formatted opening balance, and save still parses it and
                // passes it to `onSave`.
                OutlinedTextField(
                    value = initialBalance,
                    onValueChange = { initialBalance = it },
                    label = { Text("الرصيد الحالي ابتدائى في المحفظة (ج.م):") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth().testTag("line_opening_balance_input"),
                    singleLine = true
                )
            }

            // Constraints header
            Text("الحدود المالية (بالجنيه المصري)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)

            // Transfer (Outbound) & Receive (Inbound) Limits
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Limit fields store raw text without digit normalization, unlike the phone and
                // reset fields. Whatever `egpStringToPiasters` cannot parse becomes zero on save.
                OutlinedTextField(
                    value = dailyTransfer,
                    onValueChange = { dailyTransfer = it },
                    label = { Text("حد التحويل اليومي (صادر)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = dailyReceive,
                    onValueChange = { dailyReceive = it },
                    label = { Text("حد الاستلام اليومي (وارد)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                OutlinedTextField(
                    value = monthlyTransfer,
                    onValueChange = { monthlyTransfer = it },
                    label = { Text("حد التحويل الشهري (صادر)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = monthlyReceive,
                    onValueChange = { monthlyReceive = it },
                    label = { Text("حد الاستلام الشهري (وارد)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }

            // Balance limits
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                OutlinedTextField(
                    value = maxBalance,
                    onValueChange = { maxBalance = it },
                    label = { Text("أقصى حد للرصيد") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = lowBalance,
                    onValueChange = { lowBalance = it },
                    label = { Text("تنبيه نقص الرصيد") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }

            // Automatic cumulative reset configurators
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Arabic-Indic digits are converted as they are typed, so `toIntOrNull` on save
                // sees Western digits. The label states the accepted range, which save enforces by
                // clamping rather than by rejecting.
                OutlinedTextField(
                    value = dailyResetHour,
                    onValueChange = { dailyResetHour = MoneyUtils.normalizeArabicDigits(it) },
                    label = { Text("ساعة التصفير اليومي (0-23)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
                OutlinedTextField(
                    value = monthlyResetDay,
                    onValueChange = { monthlyResetDay = MoneyUtils.normalizeArabicDigits(it) },
                    label = { Text("يوم التصفير الشهري (1-28)") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f),
                    singleLine = true
                )
            }

            // NOTES
            OutlinedTextField(
                value = notes,
                onValueChange = { notes = it },
                label = { Text("ملاحظات إضافية") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false
            )

            // The message appears above the save button, and it is visible after the first failed
            // save.
            if (validationError != null) {
                Text(
                    text = validationError!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Steps run in a fixed order: the provider check, then parsing, then the
            // positive-limit check, and only then `onSave`. Reset values are clamped, not
            // rejected. An hour of "30" becomes 23 and "abc" becomes 0, while a day of "31"
            // becomes 28 and "0" becomes 1.
            Button(
                onClick = {
                    val provider = selectedProvider
                    if (provider == null) {
                        // `return@Button` leaves only this click lambda, so nothing is parsed or
                        // sent when no provider is chosen.
                        validationError = "اختر شركة الاتصالات."
                        return@Button
                    }

                    // Parse inputs; unparsable amounts fall back to zero
                    val dInitialBal = MoneyUtils.egpStringToPiasters(initialBalance.ifBlank { "0" }) ?: 0L
                    val dDailyRec = MoneyUtils.egpStringToPiasters(dailyReceive) ?: 0L
                    val dDailyTran = MoneyUtils.egpStringToPiasters(dailyTransfer) ?: 0L
                    val dMonthlyRec = MoneyUtils.egpStringToPiasters(monthlyReceive) ?: 0L
                    val dMonthlyTran = MoneyUtils.egpStringToPiasters(monthlyTransfer) ?: 0L
                    val dMaxBal = MoneyUtils.egpStringToPiasters(maxBalance) ?: 0L
                    val dLowBal = MoneyUtils.egpStringToPiasters(lowBalance.ifBlank { "0" }) ?: 0L
                    val dHour = dailyResetHour.toIntOrNull()?.coerceIn(0, 23) ?: 0
                    val mDay = monthlyResetDay.toIntOrNull()?.coerceIn(1, 28) ?: 1

                    if (dDailyTran <= 0L || dMonthlyTran <= 0L || dMaxBal <= 0L) {
                        // Only the daily transfer, monthly transfer and max-balance amounts must
                        // be above zero. Receive limits, the opening balance and the low-balance
                        // alert may be zero, so an unparsable receive limit is saved as 0 with no
                        // message.
                        validationError = "يرجى إدخال حدود مالية صالحة أكبر من صفر."
                        return@Button
                    }

                    validationError = null
                    onSave(
                        provider.id,
                        phone,
                        lineName,
                        ownerName,
                        walletType,
                        dInitialBal,
                        dDailyRec,
                        dDailyTran,
                        dMonthlyRec,
                        dMonthlyTran,
                        dMaxBal,
                        dLowBal,
                        dHour,
                        mDay,
                        notes
                    )
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).testTag("save_line_button"),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = emerald600)
            ) {
                // The content description is null because the text beside the icon already labels
                // the button.
                Icon(Icons.Default.Save, contentDescription = null)
                Spacer(modifier = Modifier.width(6.dp))
                // The label follows whether the form is adding a line or editing one, while the
                // click handler above is the same for both.
                Text(if (entity == null) "حفظ خط جديد" else "تحديث بيانات الخط", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Formats [piasters] as pounds with two decimals and thousands separators, followed by the shop's
 * currency symbol from [settings]; 123456 gives "1,234.56 ج.م" with the default symbol.
 */
private fun walletMoney(piasters: Long, settings: AppSettingsEntity): String {
    val abs = kotlin.math.abs(piasters)
    val sign = if (piasters < 0) "-" else ""
    return String.format(Locale.US, "%s%,d.%02d %s", sign, abs / 100, abs % 100, settings.currencySymbol)
}

/**
 * Share of [limitPiasters] that [usedPiasters] takes, clamped to 0..1 for the progress bars; a
 * limit of zero or less counts as unused.
 */
private fun WalletLineEntity.usageRatio(limitPiasters: Long, usedPiasters: Long): Float =
    if (limitPiasters <= 0L) 0f else (usedPiasters.toFloat() / limitPiasters.toFloat()).coerceIn(0f, 1f)

/**
 * Badge letters for the provider circle: the initials of up to three words of the English name,
 * so "Vodafone Cash" shows "VC".
 */
private val TelecomProviderEntity.shortCode: String
    get() = nameEn.split(' ').filter { it.isNotBlank() }.take(3).joinToString("") { it.take(1) }.uppercase(Locale.US)
