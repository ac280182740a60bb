/*
 * The placeholder shown where a list has nothing to show: a large tinted icon in a circle, a bold
 * title and a muted description, centred in the available width.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Empty-list panel with an [icon], a [title] and a one-paragraph [description].
 */
@Composable
fun EmptyStatePanel(
    icon: ImageVector,
    title: String,
    description: String
) {
    // The column fills the available width and centres each child horizontally, so the panel sits
    // in the middle of whatever list area holds it, with 40 dp above and below to keep it clear of
    // neighbouring content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The icon circle is 72 dp and filled with the theme's primary colour at 12% opacity, so
        // it follows the colour scheme in both light and dark themes.
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative, so its content description is null and the title below is
            // what gets announced; it is drawn at half the circle's size, 36 of 72 dp.
            Icon(icon, contentDescription = null, modifier = Modifier.size(36.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // Title and description are both centre-aligned, so text that wraps onto several lines
        // stays centred under the icon; the description uses the muted onSurfaceVariant colour.
        Text(
            description,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}
