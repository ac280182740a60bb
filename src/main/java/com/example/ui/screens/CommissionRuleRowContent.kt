/*
 * Renders one commission rule as a row inside a column. A weighted text column on the left shows
 * the rule name and its fixed, percentage and minimum amounts. Users allowed to edit also get a
 * delete icon on the right. Its click handler is a remembered DeleteCommissionRuleAction that
 * passes the rule's id to the caller's callback.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.data.local.entity.CommissionRuleEntity
import com.example.domain.accounting.MoneyUtils

// Card content for a single commission rule: name, amounts and an optional delete button.
@Composable
internal fun ColumnScope.CommissionRuleRowContent(
    canEditCommissions: Boolean,
    onDeleteCommissionRule: (Long) -> Unit,
    rule: CommissionRuleEntity,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all the width the icon button leaves, so a long name cannot push
        // the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(rule.ruleName, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // Basis points are divided by 100 to give a percent, so 250 shows as 2.5%. Both
            // piaster amounts go through MoneyUtils.formatEgp.
            Text(
                "ثابت: ${MoneyUtils.formatEgp(rule.fixedCommissionPiasters)} • نسبة: ${rule.percentageBasisPoints / 100.0}% • أدنى: ${MoneyUtils.formatEgp(rule.minCommissionPiasters)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        if (canEditCommissions) {
            IconButton(
                onClick = remember(onDeleteCommissionRule, rule) {
                    DeleteCommissionRuleAction(
                        rule = rule,
                        onDeleteCommissionRule = onDeleteCommissionRule
                    )
                },
                content = {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            )
        }
    }
}
