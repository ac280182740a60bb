/*
 * Wraps a delete callback and one rule so invoking it deletes that rule's id.
 */
package com.example.ui.screens

import com.example.data.local.entity.CommissionRuleEntity

internal class DeleteCommissionRuleAction(
    private val onDeleteCommissionRule: (Long) -> Unit,
    private val rule: CommissionRuleEntity,
) : () -> Unit {
    override fun invoke() = onDeleteCommissionRule(rule.id)
}
