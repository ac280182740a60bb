package com.example.data.repository

/**
 * معلومات لمعاينة النسخة الاحتياطية قبل الاستيراد.
 */
data class BackupPreview(
    val exportedAt: Long,
    val providersCount: Int,
    val linesCount: Int,
    val transactionsCount: Int,
    val employeesCount: Int,
    val decryptedJson: String,
)
