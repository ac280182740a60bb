package com.example.domain.accounting

/**
 * Represents the result of a limit validation check.
 */
data class LimitCheckResult(
    val allowed: Boolean,
    val blockingReason: String? = null,
    val warningMessages: List<String> = emptyList()
)
