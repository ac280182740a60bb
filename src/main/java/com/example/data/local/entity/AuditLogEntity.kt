/*
 * Holds one audit record: actor, action, target entity, summary, and before/after JSON text, both
 * empty by default.
 */
package com.example.data.local.entity

data class AuditLogEntity(
    val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis(),
    val employeeId: Long? = null,
    val employeeName: String,
    val actionType: String,
    val entityType: String,
    val entityId: Long? = null,
    val summary: String,
    val oldValueJson: String = "",
    val newValueJson: String = ""
)
