/*
 * Repository outcome: Success holds data and optional warnings; Error holds only a message.
 */
package com.example.data.repository

sealed class RepositoryResult<out T> {
    data class Success<T>(val data: T, val warnings: List<String> = emptyList()) : RepositoryResult<T>()
    data class Error(val message: String) : RepositoryResult<Nothing>()
}
