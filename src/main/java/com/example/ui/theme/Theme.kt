/*
 * Assembles the app's Material 3 theme: dark and light color schemes mapped from the palette
 * constants, a corner-shape scale, and a composable wrapper that applies them. LinkCashTheme picks
 * a scheme from its darkTheme flag, forces right-to-left layout for everything beneath it, then
 * gives the colors, typography and shapes to MaterialTheme around the caller's content. Screens
 * must be composed inside LinkCashTheme for MaterialTheme lookups to resolve to these values
 * rather than the library defaults.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Dark scheme: container roles step from Navy950 at the lowest through Navy900, Navy800 and
 * Navy700 to Slate700 at the highest, and background shares Navy950 with the lowest container.
 */
private val LinkCashDarkColorScheme = darkColorScheme(
    primary = Emerald400,
    onPrimary = Navy950,
    primaryContainer = Emerald900,
    onPrimaryContainer = Emerald100,
    secondary = Navy600,
    onSecondary = Color.White,
    secondaryContainer = Navy800,
    onSecondaryContainer = Navy100,
    tertiary = Emerald500,
    onTertiary = Color.White,
    background = Navy950,
    onBackground = Slate100,
    surface = Navy900,
    onSurface = Slate100,
    surfaceVariant = Navy800,
    onSurfaceVariant = Slate300,
    error = LimitRed,
    onError = Color.White,
    errorContainer = Color(0xFF450A0A),
    onErrorContainer = LimitRedContainer,
    outline = Slate600,
    outlineVariant = Slate700,
    surfaceContainer = Navy800,
    surfaceContainerHigh = Navy700,
    surfaceContainerHighest = Slate700,
    surfaceContainerLow = Navy900,
    surfaceContainerLowest = Navy950
)

/**
 * Light scheme fills the same roles as the dark one; containers run from White at the lowest
 * through Slate50, Slate100 and Slate200 to Slate300, and error uses LossRed instead of LimitRed.
 */
private val LinkCashLightColorScheme = lightColorScheme(
    primary = Emerald600,
    onPrimary = Color.White,
    primaryContainer = Emerald100,
    onPrimaryContainer = Emerald900,
    secondary = Navy900,
    onSecondary = Color.White,
    secondaryContainer = Navy100,
    onSecondaryContainer = Navy900,
    tertiary = Emerald700,
    onTertiary = Color.White,
    background = Slate50,
    onBackground = Slate900,
    surface = Color.White,
    onSurface = Slate900,
    surfaceVariant = Slate100,
    onSurfaceVariant = Slate600,
    error = LossRed,
    onError = Color.White,
    errorContainer = LimitRedContainer,
    onErrorContainer = Color(0xFF7F1D1D),
    outline = Slate300,
    outlineVariant = Slate200,
    surfaceContainer = Slate100,
    surfaceContainerHigh = Slate200,
    surfaceContainerHighest = Slate300,
    surfaceContainerLow = Slate50,
    surfaceContainerLowest = Color.White
)

/**
 * Corner radii grow 8, 12, 16, 20 and 28 dp from extraSmall to extraLarge; changing a size here
 * reshapes every component that uses that slot.
 */
val LinkCashShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(20.dp),
    extraLarge = RoundedCornerShape(28.dp)
)

/**
 * The darkTheme default is read from the system setting at composition, so callers follow the
 * system mode with no argument and can pass a value to force one mode.
 */
@Composable
fun LinkCashTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) LinkCashDarkColorScheme else LinkCashLightColorScheme

    // RTL Layout Directive — جميع الشاشات ستستخدم هذا التوجيه تلقائياً
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        // Placed inside the provider so the themed content sees both these values and the forced
        // Rtl direction.
        MaterialTheme(
            colorScheme = colors,
            typography = LinkCashTypography,
            shapes = LinkCashShapes,
            content = content
        )
    }
}
