/*
 * Wraps a flow collector so each emitted value reaches downstream as a CommissionSettingsEntity,
 * with a default instance standing in for null.
 */
package com.example.ui.viewmodel

import com.example.data.local.entity.CommissionSettingsEntity
import kotlinx.coroutines.flow.FlowCollector

class CommissionSettingsCollector<T>(private val downstream: FlowCollector<CommissionSettingsEntity>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as CommissionSettingsEntity?) ?: CommissionSettingsEntity())
    }
}
