/*
 * Holds fixed composable UI pieces for a reports screen: back and share icons, a bold title, a
 * spacer, and button contents with Arabic labels. Each is a val on a Kotlin object, so each lambda
 * is built once and the same instance is reused wherever it is passed. None captures state, so
 * each renders the same every time.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.TableChart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Suppress("unused")
object ReportsScreenSlots {

    /**
     * Comes from the AutoMirrored set, so the arrow flips under right-to-left layout, matching the
     * Arabic labels.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "رجوع",
        )
    }

    internal val title: @Composable () -> Unit = {
        Text(
            text = "التقارير والإحصائيات",
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * The LazyItemScope receiver means this only fits as lazy-list item content, adding 64 dp of
     * empty height.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(64.dp),
        )
    }

    internal val sharePdfIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Share,
            contentDescription = "مشاركة PDF",
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons. This one and the next
     * hold the cancel and apply labels.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("إلغاء", )
    }

    internal val applyLabel: @Composable RowScope.() -> Unit = {
        Text("تطبيق", )
    }

    internal val lineFieldLabel: @Composable () -> Unit = {
        Text(text = "اختر المحفظة / الخط")
    }

    /**
     * The icon's contentDescription is null because the label beside it already names the action.
     * The 4 dp spacer separates the icon from the text.
     */
    internal val savePdfContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.PictureAsPdf,
            contentDescription = null,
        )

        Spacer(
            modifier = Modifier
                .width(4.dp),
        )
        Text("حفظ PDF")
    }

    /**
     * Same icon, gap and label layout as the PDF one, with a table icon.
     */
    internal val saveExcelContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.TableChart,
            contentDescription = null,
        )

        Spacer(
            modifier = Modifier
                .width(4.dp),
        )
        Text("حفظ Excel")
    }
}
