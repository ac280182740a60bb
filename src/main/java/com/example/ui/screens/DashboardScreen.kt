/*
 * Renders the home dashboard as one scrolling column built from caller-supplied state: a header
 * card with the shop name, the signed-in employee and two balances, an optional limit-alert
 * banner, a row of quick-action tiles, a grid of KPI cards and four comparison charts. Every user
 * action is passed straight up through the lambda parameters, so navigation and state changes
 * happen in the caller. The scalar figures come ready-made from DashboardSummary. The chart data
 * is derived here from the raw transaction, provider and line lists. That derivation is memoised
 * with remember so it reruns only when those inputs change. QuickActionTile is the shared tile
 * used for every quick action.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.CompareArrows
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AddCard
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.local.entity.EmployeeEntity
import com.example.data.local.entity.FinancialTransactionEntity
import com.example.data.local.entity.TelecomProviderEntity
import com.example.data.local.entity.TransactionStatus
import com.example.data.local.entity.TransactionType
import com.example.data.local.entity.WalletLineEntity
import com.example.domain.accounting.MoneyUtils
import com.example.domain.accounting.PeriodDateUtils
import com.example.ui.components.BarChartDatum
import com.example.ui.components.HorizontalComparisonCard
import com.example.ui.components.ReceiveVsTransferComparisonCard
import com.example.ui.components.VerticalBarChartCard
import com.example.ui.components.KpiMetricCard
import com.example.ui.components.parseHexColor
import com.example.ui.theme.Emerald400 as emerald400
import com.example.ui.theme.Emerald600 as emerald600
import com.example.ui.theme.InfoBlue as infoBlue
import com.example.ui.theme.LimitOrange as limitOrange
import com.example.ui.theme.LimitRed as limitRed
import com.example.ui.theme.LossRed as lossRed
import com.example.ui.theme.Navy800 as navy800
import com.example.ui.theme.Navy900 as navy900
import com.example.ui.theme.Navy950 as navy950
import com.example.ui.theme.WarningAmber as warningAmber
import com.example.ui.viewmodel.DashboardSummary

/**
 * شاشة لوحة التحكم الرئيسية (Dashboard): بطاقة ترحيب، تنبيه الحدود، إجراءات سريعة،
 * بطاقات المؤشرات ورسوم بيانية.
 */
@Composable
fun DashboardScreen(
    shopName: String,
    entity: EmployeeEntity?,
    summary: DashboardSummary,
    providers: List<TelecomProviderEntity>,
    lines: List<WalletLineEntity>,
    transactions: List<FinancialTransactionEntity>,
    unreadCount: Int,
    onQuickAction: (TransactionType) -> Unit,
    onOpenWallets: () -> Unit,
    onOpenReports: () -> Unit,
    onOpenLimits: () -> Unit,
    onOpenProfits: () -> Unit,
    onOpenNotifications: () -> Unit,
    onLockApp: () -> Unit
) {
    // تصفية العمليات المعكوسة قبل حساب الرسوم البيانية
    val validTransactions = remember(transactions) {
        // Drops entries whose status is REVERSED and entries whose type is REVERSAL, so neither
        // side of a reversal counts in the charts. For example, from a sale, that sale's reversal
        // record and a second sale marked REVERSED, only the first sale remains. The result is
        // keyed on transactions, so it is rebuilt only when a list that differs by equality
        // arrives.
        transactions.filter { 
            it.status != TransactionStatus.REVERSED && 
            it.txType != TransactionType.REVERSAL 
        }
    }

    // إعداد بيانات الرسوم البيانية
    val dailyProfitBars = remember(validTransactions) {
        // Builds exactly seven bars, one per value of i, and recomputes them only when
        // validTransactions changes. Days with no matching transactions still get a bar, with
        // amount 0, because sumOf over an empty list returns 0.
        val list = mutableListOf<BarChartDatum>()
        // The bar for i = 6 is added first and the bar for i = 0 last, so the chart shows bars in
        // this loop order.
        for (i in 6 downTo 0) {
            val startOfDay = PeriodDateUtils.startOfDayMs(i)
            val dayKey = PeriodDateUtils.computeDayKey(startOfDay)
            // Sums net profit over transactions whose dayKey equals the key computed for that
            // day's start. Example: two transactions on the day with net profits of 500 and −800
            // piasters produce a bar of −300. A transaction only appears if its stored dayKey was
            // produced the same way as the key computed here.
            val profit = validTransactions.filter { it.dayKey == dayKey }.sumOf { it.netProfitPiasters }
            val label = PeriodDateUtils.formatShortDate(startOfDay)
            // A zero-profit day counts as non-negative and is drawn in emerald600. Only a strictly
            // negative sum, such as the −300 above, turns the bar lossRed.
            list.add(
                BarChartDatum(
                    label = label,
                    amountPiasters = profit,
                    accentColor = if (profit >= 0) emerald600 else lossRed
                )
            )
        }
        // The mutable list is returned as the remembered value and is not changed after this
        // point.
        list
    }

    val providerProfitBars = remember(validTransactions, providers) {
        // Produces one bar per provider, in the order of the providers list, including providers
        // with no transactions, which show 0. Transactions whose providerId matches no provider
        // appear in no bar.
        providers.map { prov ->
            val profit = validTransactions.filter { it.providerId == prov.id }.sumOf { it.netProfitPiasters }
            // The bar colour comes from the provider's stored hex string through parseHexColor, so
            // each provider keeps its own colour in the chart.
            BarChartDatum(
                label = prov.nameAr,
                amountPiasters = profit,
                accentColor = parseHexColor(prov.colorHex)
            )
        }
    }

    val lineVolumeBars = remember(validTransactions, lines) {
        // Archived lines are removed before take(5), so an archived line never uses one of the
        // five slots. With fewer than five active lines, all of them are shown. The order follows
        // the lines list as passed in.
        lines.filter { !it.isArchived }.take(5).map { line ->
            val volume = validTransactions.filter { it.lineId == line.id }.sumOf { it.amountPiasters }
            // The amount here is the summed amountPiasters of the line's transactions, which is
            // transaction volume rather than net profit. That matches the title of the chart that
            // shows it.
            BarChartDatum(
                label = line.lineName,
                amountPiasters = volume,
                accentColor = infoBlue
            )
        }
    }

    // Each top-level section is its own lazy item. The 16dp content padding and the 14dp spacing
    // apply between sections, not inside them. Sections are therefore composed only as they scroll
    // into view.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // 1. كارت الترحيب الرأسي (Profile and overall balance)
        item {
            // The card container is transparent so the gradient drawn by the inner Box shows
            // through the 24dp rounded shape.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Brush.linearGradient(listOf(navy950, navy900, navy800)))
                        .padding(18.dp)
                ) {
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(text = shopName, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                                // When entity is null, the name falls back to a fixed label and
                                // the role part becomes an empty string, so the line still renders
                                // with empty parentheses instead of failing.
                                Text(
                                    text = "المسؤول: ${entity?.fullName ?: "المدير"} (${entity?.role?.labelAr ?: ""})",
                                    color = emerald400,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            Row {
                                // The notification button carries a test tag so UI tests can find
                                // it. Tapping it only calls onOpenNotifications.
                                IconButton(onClick = onOpenNotifications, modifier = Modifier.testTag("dashboard_notifications_btn")) {
                                    BadgedBox(
                                        badge = {
                                            if (unreadCount > 0) {
                                                // The badge is drawn only for a positive
                                                // unreadCount. With zero, BadgedBox shows the bare
                                                // icon.
                                                Badge { Text(unreadCount.toString()) }
                                            }
                                        }
                                    ) {
                                        Icon(Icons.Default.Notifications, contentDescription = "الإشعارات", tint = Color.White)
                                    }
                                }
                                // Locking is delegated entirely to onLockApp. This screen keeps no
                                // lock state of its own.
                                IconButton(onClick = onLockApp, modifier = Modifier.testTag("dashboard_lock_btn")) {
                                    Icon(Icons.Default.Lock, contentDescription = "قفل الشاشة", tint = Color.White)
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Both balance tiles use weight(1f), so they split the row width equally
                        // whatever the length of the formatted amounts.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Surface(
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(16.dp),
                                color = Color.White.copy(alpha = 0.16f)
                            ) {
                                Column(modifier = Modifier.padding(14.dp)) {
                                    Text("إجمالي أرصدة المحافظ", color = Color.White.copy(alpha = 0.86f), style = MaterialTheme.typography.labelLarge)
                                    Spacer(modifier = Modifier.height(4.dp))
                                    // The wallet total is taken as-is from the summary in piasters
                                    // and formatted by MoneyUtils.formatEgp. Nothing is summed
                                    // here from the lines list.
                                    Text(
                                        text = MoneyUtils.formatEgp(summary.totalWalletsBalancePiasters),
                                        color = emerald400,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.headlineMedium
                                    )
                                }
                            }
                            Surface(
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(16.dp),
                                color = Color.White.copy(alpha = 0.16f)
                            ) {
                                Column(modifier = Modifier.padding(14.dp)) {
                                    Text("إجمالي النقدية في الخزنة", color = Color.White.copy(alpha = 0.86f), style = MaterialTheme.typography.labelLarge)
                                    Spacer(modifier = Modifier.height(4.dp))
                                    // The cash-drawer figure is likewise read straight from the
                                    // summary. It is shown in white so it stands apart from the
                                    // emerald wallet total beside it.
                                    Text(
                                        text = MoneyUtils.formatEgp(summary.cashDrawerBalancePiasters),
                                        color = Color.White,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.headlineMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // 2. تنبيهات لوحة التحكم الهامة (Alerts Banner)
        if (summary.nearLimitLinesCount > 0 || summary.reachedLimitLinesCount > 0) {
            // This item exists only while at least one line is near or at its limit. Otherwise the
            // section is left out of the list entirely rather than rendered empty.
            item {
                // A reached limit takes priority. With reachedLimitLinesCount 1 and
                // nearLimitLinesCount 3 the banner is red, and with 0 and 3 it is orange. Both
                // tints are kept at 12% alpha so the text stays readable on top.
                val bannerColor = if (summary.reachedLimitLinesCount > 0) limitRed.copy(alpha = 0.12f) else limitOrange.copy(alpha = 0.12f)
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onOpenLimits() }
                        .testTag("dashboard_limit_alert_banner"),
                    shape = RoundedCornerShape(14.dp),
                    color = bannerColor
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.Warning,
                            contentDescription = "تنبيه حدود",
                            tint = if (summary.reachedLimitLinesCount > 0) limitRed else limitOrange
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            // Both counts are always printed, even when one of them is zero, so
                            // the message can read "0 reached" alongside a positive near count.
                            Text(
                                text = "تنبيه حدود المحافظ: ${summary.reachedLimitLinesCount} وصل للحد الأقصى، ${summary.nearLimitLinesCount} قريب من الحد",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelLarge
                            )
                            Text(
                                text = "اضغط لمتابعة الحدود المتبقية لكل خط",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }

        // 3. شريط عمليات سريعة (Action Row)
        item {
            // The header text, the spacer and the LazyRow share one item, so they scroll together
            // as a single block.
            Text("إجراءات سريعة", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(8.dp))

            // Tiles are laid out lazily in a horizontal strip with 10dp gaps, so tiles that do not
            // fit can be reached by scrolling sideways.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    // The first five tiles each pass a fixed TransactionType to onQuickAction,
                    // letting the caller open one shared entry flow for the chosen type. Each tag
                    // gives UI tests a stable handle.
                    QuickActionTile(
                        label = "تحويل أموال",
                        icon = Icons.Default.ArrowUpward,
                        accent = infoBlue,
                        tag = "qa_transfer"
                    ) { onQuickAction(TransactionType.TRANSFER_OUT) }
                }
                item {
                    QuickActionTile(
                        label = "استقبال أموال",
                        icon = Icons.Default.ArrowDownward,
                        accent = emerald600,
                        tag = "qa_receive"
                    ) { onQuickAction(TransactionType.RECEIVE_IN) }
                }
                item {
                    QuickActionTile(
                        label = "إيداع نقدي",
                        icon = Icons.Default.AddCard,
                        accent = emerald600,
                        tag = "qa_deposit"
                    ) { onQuickAction(TransactionType.CASH_DEPOSIT) }
                }
                item {
                    QuickActionTile(
                        label = "سحب نقدي",
                        icon = Icons.Default.Payments,
                        accent = warningAmber,
                        tag = "qa_withdraw"
                    ) { onQuickAction(TransactionType.CASH_WITHDRAWAL) }
                }
                item {
                    QuickActionTile(
                        label = "إضافة مصروف",
                        icon = Icons.Default.Receipt,
                        accent = lossRed,
                        tag = "qa_expense"
                    ) { onQuickAction(TransactionType.EXPENSE) }
                }
                // The last two tiles do not start a transaction. They call the wallet and report
                // navigation callbacks instead.
                item {
                    QuickActionTile(
                        label = "إدارة الخطوط",
                        icon = Icons.Default.SimCard,
                        accent = navy900,
                        tag = "qa_lines"
                    ) { onOpenWallets() }
                }
                item {
                    QuickActionTile(
                        label = "التقارير",
                        icon = Icons.Default.Assessment,
                        accent = emerald600,
                        tag = "qa_reports"
                    ) { onOpenReports() }
                }
            }
        }

        // 4. شبكة بطاقات المؤشرات (KPI Metrics)
        item {
            // The KPI grid is four rows of two cards. Within each row, weight(1f) gives both cards
            // equal width.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // الصف الأول: التحويلات والاستقبالات
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The money KPIs format summary values in piasters through
                    // MoneyUtils.formatEgp, while the limit KPIs further down show plain line
                    // counts.
                    KpiMetricCard(
                        title = "تحويلات اليوم",
                        value = MoneyUtils.formatEgp(summary.todayTransfersPiasters),
                        icon = Icons.Default.ArrowUpward,
                        accent = infoBlue,
                        enabled = true,
                        modifier = Modifier.weight(1f)
                    )
                    KpiMetricCard(
                        title = "استقبالات اليوم",
                        value = MoneyUtils.formatEgp(summary.todayReceivesPiasters),
                        icon = Icons.Default.ArrowDownward,
                        accent = emerald600,
                        enabled = true,
                        modifier = Modifier.weight(1f)
                    )
                }

                // الصف الثاني: العمولات والمصروفات
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    KpiMetricCard(
                        title = "عمولات اليوم",
                        value = MoneyUtils.formatEgp(summary.todayCommissionsPiasters),
                        icon = Icons.Default.AccountBalanceWallet,
                        accent = emerald600,
                        enabled = true,
                        modifier = Modifier.weight(1f)
                    )
                    KpiMetricCard(
                        title = "مصروفات اليوم",
                        value = MoneyUtils.formatEgp(summary.todayExpensesPiasters),
                        icon = Icons.Default.Receipt,
                        accent = lossRed,
                        enabled = true,
                        modifier = Modifier.weight(1f)
                    )
                }

                // الصف الثالث: صافي الربح اليومي وصافي الربح الشهري (فتح الأرباح)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The accent follows the sign of today's net profit: zero or above is emerald,
                    // below zero is lossRed. clickable is appended after weight in the modifier
                    // passed to the card, so tapping opens the profits screen.
                    KpiMetricCard(
                        title = "صافي ربح اليوم",
                        value = MoneyUtils.formatEgp(summary.todayNetProfitPiasters),
                        subtitle = "${summary.todayTxCount} عملية اليوم",
                        icon = Icons.Default.TrendingUp,
                        accent = if (summary.todayNetProfitPiasters >= 0) emerald600 else lossRed,
                        enabled = true,
                        modifier = Modifier.weight(1f).clickable { onOpenProfits() }
                    )
                    // The monthly card uses a fixed navy accent regardless of sign. Its subtitle
                    // shows the active line count rather than a transaction count.
                    KpiMetricCard(
                        title = "صافي ربح الشهر",
                        value = MoneyUtils.formatEgp(summary.monthNetProfitPiasters),
                        subtitle = "${summary.activeLinesCount} خط نشط",
                        icon = Icons.Default.AccountBalance,
                        accent = navy900,
                        enabled = true,
                        modifier = Modifier.weight(1f).clickable { onOpenProfits() }
                    )
                }

                // الصف الرابع: الخطوط القريبة من الحد والتي وصلت للحد الأقصى (فتح الحدود)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Both limit cards open the same limits screen as the alert banner. They show
                    // the same two counts whether or not the banner is visible.
                    KpiMetricCard(
                        title = "قريب من الحد",
                        value = "${summary.nearLimitLinesCount} خط",
                        icon = Icons.Default.Speed,
                        accent = limitOrange,
                        enabled = true,
                        modifier = Modifier.weight(1f).clickable { onOpenLimits() }
                    )
                    KpiMetricCard(
                        title = "وصل للحد الأقصى",
                        value = "${summary.reachedLimitLinesCount} خط",
                        icon = Icons.AutoMirrored.Filled.CompareArrows,
                        accent = limitRed,
                        enabled = true,
                        modifier = Modifier.weight(1f).clickable { onOpenLimits() }
                    )
                }
            }
        }

        // 5. شبكة الرسوم البيانية والتقارير (Visualization section)
        item {
            // The chart receives the seven remembered daily bars, so a recomposition that leaves
            // validTransactions unchanged does not rebuild them.
            VerticalBarChartCard(
                title = "الأرباح اليومية (آخر 7 أيام)",
                subtitle = "صافي الربح بعد خصم الرسوم والتكاليف والمصروفات",
                data = dailyProfitBars
            )
        }

        item {
            // This comparison uses today's totals from the summary, not the filtered transaction
            // list, so reversed entries are excluded only as far as the summary excludes them.
            ReceiveVsTransferComparisonCard(
                totalReceivePiasters = summary.todayReceivesPiasters,
                totalTransferPiasters = summary.todayTransfersPiasters
            )
        }

        item {
            // Providers are shown in list order with their own colours. Zero-profit providers are
            // included.
            HorizontalComparisonCard(
                title = "أرباح كل شركة اتصالات",
                data = providerProfitBars
            )
        }

        item {
            // Up to five active lines are shown, all in infoBlue, with volume amounts.
            HorizontalComparisonCard(
                title = "حجم العمليات لكل خط",
                data = lineVolumeBars
            )
        }

        // مساحة فارغة في نهاية الصفحة
        item {
            // Adds room below the last chart, on top of the list's 16dp bottom padding and the
            // 14dp item spacing.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Draws one quick-action tile: a fixed 96dp-wide surface with a tinted circular icon above a
 * single-line label. Every tap is forwarded to onClick. The tag is applied as a test tag, and the
 * label also serves as the icon's content description, so accessibility text and the visible text
 * always match.
 */
@Composable
private fun QuickActionTile(
    label: String,
    icon: ImageVector,
    accent: Color,
    tag: String,
    onClick: () -> Unit
) {
    // Using the Surface overload that takes onClick makes the whole tile the touch target, not
    // just the icon. The fixed width keeps all tiles the same size in the row.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(96.dp)
            .testTag(tag),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 2.dp,
        shadowElevation = 1.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 40dp circle is filled with the accent at 14% alpha and the icon is tinted with
            // the full accent, so each tile's colour comes from the single accent argument.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(accent.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, contentDescription = label, modifier = Modifier.size(22.dp), tint = accent)
            }
            Spacer(modifier = Modifier.height(6.dp))
            // maxLines = 1 keeps every tile the same height. A label too long for the 96dp width
            // is cut to one line instead of wrapping.
            Text(label, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium, maxLines = 1)
        }
    }
}
