/*
 * One bottom navigation tab: its route, visible label and icon.
 */
package com.example.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

internal data class BottomNavTab(
    val route: String,
    val label: String,
    val icon: ImageVector
)
