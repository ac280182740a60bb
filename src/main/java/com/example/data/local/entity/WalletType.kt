/*
 * Classifies a wallet as personal or business, each with a display label.
 */
package com.example.data.local.entity

enum class WalletType(val labelAr: String) {
    PERSONAL("شخصية"),
    BUSINESS("تجارية")
}
