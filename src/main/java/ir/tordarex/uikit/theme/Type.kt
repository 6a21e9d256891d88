package ir.tordarex.uikit.theme

import androidx.compose.material3.Typography
import ir.tordarex.uikit.constants.TypographyTokens

// Set of Material typography styles to start with
val AppTypography =
    Typography(
        displayLarge = TypographyTokens.displayLarge,
        displayMedium = TypographyTokens.displayMedium,
        displaySmall = TypographyTokens.displaySmall,
        headlineLarge = TypographyTokens.headlineLarge,
        headlineMedium = TypographyTokens.headlineMedium,
        headlineSmall = TypographyTokens.headlineSmall,
        titleLarge = TypographyTokens.titleLarge,
        titleMedium = TypographyTokens.titleMedium,
        titleSmall = TypographyTokens.titleSmall,
        bodyLarge = TypographyTokens.bodyLarge,
        bodyMedium = TypographyTokens.bodyMedium,
        bodySmall = TypographyTokens.bodySmall,
        labelLarge = TypographyTokens.labelLarge,
        labelMedium = TypographyTokens.labelMedium,
        labelSmall = TypographyTokens.labelSmall,
    )
