/*
 * Holds fixed Compose content for the wallet-limits and notifications screens as vals of one
 * object, so each lambda is built once, when the object is initialized, and the same instance can
 * be handed to any caller. None of them take parameters or read state. The receiver types decide
 * where each one can run: LazyItemScope ones only as lazy-list items, the RowScope one only inside
 * a Row-based slot.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.ui.components.EmptyStatePanel
import com.example.ui.theme.InfoBlue as infoBlue

// Cached composable lambdas used by the limits and notifications screens.
internal object LimitsAndNotificationsSlots {

    /**
     * Back-arrow navigation icon. Its content description is Arabic for "back", so screen readers
     * announce it even though no text is shown.
     */
    val notificationsBackIcon: @Composable (() -> Unit) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "رجوع")
    }
    /**
     * The icon and the Arabic "read all" label are laid out side by side by the enclosing row
     * scope.
     */
    val markAllReadContent: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Default.DoneAll, contentDescription = null)
        Text("قراءة الكل")
    }
    /**
     * Empty-state list item for notifications. Its text says limit, vault and reconciliation
     * alerts will appear here.
     */
    val notificationsEmptyState: @Composable (LazyItemScope.() -> Unit) = {
        EmptyStatePanel(
            icon = Icons.Default.Notifications,
            title = "لا توجد تنبيهات",
            description = "ستظهر هنا تنبيهات الحدود والخزنة والمطابقة."
        )
    }
    val notificationsTitle: @Composable (() -> Unit) = {
        Text("التنبيهات وسجل التعديلات", fontWeight = FontWeight.Bold)
    }
    /**
     * Bold title for the wallet-limits monitoring screen.
     */
    val limitsTitle: @Composable (() -> Unit) = {
        Text("مراقبة حدود المحافظ", fontWeight = FontWeight.Bold)
    }
    val limitsBackIcon: @Composable (() -> Unit) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "رجوع")
    }
    /**
     * Empty-state list item for the limits screen. It asks the user to add lines so their daily
     * and monthly usage can be tracked.
     */
    val limitsEmptyState: @Composable (LazyItemScope.() -> Unit) = {
        EmptyStatePanel(
            icon = Icons.Default.Speed,
            title = "لا توجد خطوط للمراقبة",
            description = "أضف خطوطك لمتابعة الاستهلاك اليومي والشهري."
        )
    }
    /**
     * The note card uses infoBlue at 10% alpha as its background and full infoBlue for the icon
     * tint. This keeps the card and the icon the same colour but lets the text stand out.
     */
    val limitsNoteCard: @Composable (LazyItemScope.() -> Unit) = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color = infoBlue.copy(alpha = 0.1f)
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.Info, null, tint = infoBlue)
                // Padding on a Spacer adds 6dp on each side, which leaves a 12dp gap between the
                // icon and the text.
                Spacer(Modifier.padding(6.dp))
                Text(
                    text = "ملاحظة: هذه الحدود تمثل متابعة محاسبية محلية للعمليات المسجلة داخل التطبيق فقط ولا تمثل اتصالاً مباشرًا بأنظمة شركات الاتصالات.",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    /**
     * Trailing 64dp blank item, so the last list entry can scroll clear of the bottom edge.
     */
    val limitsBottomSpacer: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(64.dp))
    }
}
