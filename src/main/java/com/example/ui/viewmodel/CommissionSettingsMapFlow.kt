/*
 * Turns a flow of possibly missing settings into one that always emits an entity, emitting exactly
 * once for each upstream value.
 */
package com.example.ui.viewmodel

import com.example.data.local.entity.CommissionSettingsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommissionSettingsMapFlow(
    private val upstream: Flow<CommissionSettingsEntity?>
) : Flow<CommissionSettingsEntity> {
    override suspend fun collect(
        collector: FlowCollector<CommissionSettingsEntity>
    ) {
        upstream.collect { settings ->
            collector.emit(settings ?: CommissionSettingsEntity())
        }
    }
}
