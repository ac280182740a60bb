package com.example.data.local.entity

/**
 * ExpenseEntity — a single recorded expense.
 */
data class ExpenseEntity(
    val id:   Long   = 0,
    val timestamp:       Long   = System.currentTimeMillis(),
    val category:        String,
    val title:           String,
    val amountPiasters:  Long,
    val paidFromDrawer:  Boolean = true,
    val txId:            Long?   = null,       // linked transaction
    val employeeName:    String,
    val notes:           String = "",
    val dayKey:          String,
    val monthKey:        String,
)
