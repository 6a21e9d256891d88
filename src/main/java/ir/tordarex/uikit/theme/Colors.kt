/*
 * Declares the UI kit's fixed colors as top-level Compose Color constants and contains no logic of
 * its own. Six internal blocks of 35 role colors each cover light and dark, each in normal,
 * medium-contrast and high-contrast form, and are visible only inside this module. The public
 * values that follow are grouped by widget or state. Some of them are defined by naming another
 * value in this file instead of a literal, so they change whenever that value changes. Every
 * literal is written as 0xAARRGGBB with an alpha byte of FF, so every color here is fully opaque.
 */
package ir.tordarex.uikit.theme

import androidx.compose.ui.graphics.Color

/**
 * Light set, normal contrast; each role is followed by its on-role partner, and the other five
 * sets repeat the same 35 roles in the same order. In Color(0xFF000A46) the leading FF is alpha
 * and the next three bytes are red, green and blue, so a six-digit literal such as Color(0x000A46)
 * would get alpha 0 and draw nothing.
 */
internal val primaryLight = Color(0xFF000A46)
internal val onPrimaryLight = Color(0xFFFFFFFF)
internal val primaryContainerLight = Color(0xFF18225A)
internal val onPrimaryContainerLight = Color(0xFF818BC9)
internal val secondaryLight = Color(0xFF154974)
internal val onSecondaryLight = Color(0xFFFFFFFF)
internal val secondaryContainerLight = Color(0xFF33618D)
internal val onSecondaryContainerLight = Color(0xFFBDDBFF)
internal val tertiaryLight = Color(0xFFAC2D15)
internal val onTertiaryLight = Color(0xFFFFFFFF)
internal val tertiaryContainerLight = Color(0xFFCE452B)
internal val onTertiaryContainerLight = Color(0xFFFFFBFF)
internal val errorLight = Color(0xFF930009)
internal val onErrorLight = Color(0xFFFFFFFF)
internal val errorContainerLight = Color(0xFFBA1A1A)
internal val onErrorContainerLight = Color(0xFFFFCDC7)
/**
 * Background and surface share one literal here, and the same literal is used for background and
 * surface in both other light sets, so changing the light page backdrop means editing all six of
 * those lines.
 */
internal val backgroundLight = Color(0xFFFBF8FE)
internal val onBackgroundLight = Color(0xFF1B1B1F)
internal val surfaceLight = Color(0xFFFBF8FE)
internal val onSurfaceLight = Color(0xFF1B1B1F)
internal val surfaceVariantLight = Color(0xFFE3E1ED)
internal val onSurfaceVariantLight = Color(0xFF454650)
internal val outlineLight = Color(0xFF767681)
internal val outlineVariantLight = Color(0xFFC6C5D1)
/**
 * Scrim is 0xFF000000 in all six sets.
 */
internal val scrimLight = Color(0xFF000000)
internal val inverseSurfaceLight = Color(0xFF303034)
internal val inverseOnSurfaceLight = Color(0xFFF2F0F5)
internal val inversePrimaryLight = Color(0xFFBBC3FF)
internal val surfaceDimLight = Color(0xFFDBD9DF)
internal val surfaceBrightLight = Color(0xFFFBF8FE)
/**
 * The five container surfaces step from Lowest to Highest with every channel falling at each step
 * (red byte FF, F5, F0, EA, E4), so each level is darker than the one before; a new value placed
 * between two levels should keep that order.
 */
internal val surfaceContainerLowestLight = Color(0xFFFFFFFF)
internal val surfaceContainerLowLight = Color(0xFFF5F2F8)
internal val surfaceContainerLight = Color(0xFFF0EDF2)
internal val surfaceContainerHighLight = Color(0xFFEAE7ED)
internal val surfaceContainerHighestLight = Color(0xFFE4E1E7)
/**
 * Light medium-contrast set. Primary, primaryContainer, background and surface keep the normal
 * light literals, while roles such as secondary, tertiary and error get new ones.
 */
internal val primaryLightMediumContrast = Color(0xFF000A46)
internal val onPrimaryLightMediumContrast = Color(0xFFFFFFFF)
internal val primaryContainerLightMediumContrast = Color(0xFF18225A)
internal val onPrimaryContainerLightMediumContrast = Color(0xFFA6AFF0)
internal val secondaryLightMediumContrast = Color(0xFF00385F)
internal val onSecondaryLightMediumContrast = Color(0xFFFFFFFF)
internal val secondaryContainerLightMediumContrast = Color(0xFF33618D)
internal val onSecondaryContainerLightMediumContrast = Color(0xFFFFFFFF)
internal val tertiaryLightMediumContrast = Color(0xFF6F0E00)
internal val onTertiaryLightMediumContrast = Color(0xFFFFFFFF)
internal val tertiaryContainerLightMediumContrast = Color(0xFFC43E24)
internal val onTertiaryContainerLightMediumContrast = Color(0xFFFFFFFF)
internal val errorLightMediumContrast = Color(0xFF740006)
internal val onErrorLightMediumContrast = Color(0xFFFFFFFF)
internal val errorContainerLightMediumContrast = Color(0xFFBA1A1A)
internal val onErrorContainerLightMediumContrast = Color(0xFFFFFFFF)
internal val backgroundLightMediumContrast = Color(0xFFFBF8FE)
internal val onBackgroundLightMediumContrast = Color(0xFF1B1B1F)
internal val surfaceLightMediumContrast = Color(0xFFFBF8FE)
internal val onSurfaceLightMediumContrast = Color(0xFF111115)
internal val surfaceVariantLightMediumContrast = Color(0xFFE3E1ED)
internal val onSurfaceVariantLightMediumContrast = Color(0xFF35353F)
internal val outlineLightMediumContrast = Color(0xFF51525B)
internal val outlineVariantLightMediumContrast = Color(0xFF6C6C76)
internal val scrimLightMediumContrast = Color(0xFF000000)
internal val inverseSurfaceLightMediumContrast = Color(0xFF303034)
internal val inverseOnSurfaceLightMediumContrast = Color(0xFFF2F0F5)
internal val inversePrimaryLightMediumContrast = Color(0xFFBBC3FF)
internal val surfaceDimLightMediumContrast = Color(0xFFC8C5CB)
internal val surfaceBrightLightMediumContrast = Color(0xFFFBF8FE)
internal val surfaceContainerLowestLightMediumContrast = Color(0xFFFFFFFF)
internal val surfaceContainerLowLightMediumContrast = Color(0xFFF5F2F8)
internal val surfaceContainerLightMediumContrast = Color(0xFFEAE7ED)
internal val surfaceContainerHighLightMediumContrast = Color(0xFFDEDCE1)
internal val surfaceContainerHighestLightMediumContrast = Color(0xFFD3D1D6)
/**
 * Light high-contrast set; onSurface and onSurfaceVariant are pure black here, and onPrimary,
 * onSecondary, onTertiary and onError stay white as in the other light sets.
 */
internal val primaryLightHighContrast = Color(0xFF000A46)
internal val onPrimaryLightHighContrast = Color(0xFFFFFFFF)
internal val primaryContainerLightHighContrast = Color(0xFF18225A)
internal val onPrimaryContainerLightHighContrast = Color(0xFFDADDFF)
internal val secondaryLightHighContrast = Color(0xFF002E4F)
internal val onSecondaryLightHighContrast = Color(0xFFFFFFFF)
internal val secondaryContainerLightHighContrast = Color(0xFF194C77)
internal val onSecondaryContainerLightHighContrast = Color(0xFFFFFFFF)
internal val tertiaryLightHighContrast = Color(0xFF5C0A00)
internal val onTertiaryLightHighContrast = Color(0xFFFFFFFF)
internal val tertiaryContainerLightHighContrast = Color(0xFF901902)
internal val onTertiaryContainerLightHighContrast = Color(0xFFFFFFFF)
internal val errorLightHighContrast = Color(0xFF600004)
internal val onErrorLightHighContrast = Color(0xFFFFFFFF)
internal val errorContainerLightHighContrast = Color(0xFF98000A)
internal val onErrorContainerLightHighContrast = Color(0xFFFFFFFF)
internal val backgroundLightHighContrast = Color(0xFFFBF8FE)
internal val onBackgroundLightHighContrast = Color(0xFF1B1B1F)
internal val surfaceLightHighContrast = Color(0xFFFBF8FE)
internal val onSurfaceLightHighContrast = Color(0xFF000000)
internal val surfaceVariantLightHighContrast = Color(0xFFE3E1ED)
internal val onSurfaceVariantLightHighContrast = Color(0xFF000000)
internal val outlineLightHighContrast = Color(0xFF2B2B34)
internal val outlineVariantLightHighContrast = Color(0xFF484852)
internal val scrimLightHighContrast = Color(0xFF000000)
internal val inverseSurfaceLightHighContrast = Color(0xFF303034)
internal val inverseOnSurfaceLightHighContrast = Color(0xFFFFFFFF)
internal val inversePrimaryLightHighContrast = Color(0xFFBBC3FF)
internal val surfaceDimLightHighContrast = Color(0xFFBAB8BD)
internal val surfaceBrightLightHighContrast = Color(0xFFFBF8FE)
internal val surfaceContainerLowestLightHighContrast = Color(0xFFFFFFFF)
internal val surfaceContainerLowLightHighContrast = Color(0xFFF2F0F5)
internal val surfaceContainerLightHighContrast = Color(0xFFE4E1E7)
internal val surfaceContainerHighLightHighContrast = Color(0xFFD6D3D9)
internal val surfaceContainerHighestLightHighContrast = Color(0xFFC8C5CB)
/**
 * Dark set, normal contrast. primaryContainerDark repeats the light literal 0xFF18225A, which also
 * backs tspPrimary, but each is a separate literal, so editing one leaves the others unchanged.
 */
internal val primaryDark = Color(0xFFBBC3FF)
internal val onPrimaryDark = Color(0xFF222B63)
internal val primaryContainerDark = Color(0xFF18225A)
internal val onPrimaryContainerDark = Color(0xFF818BC9)
internal val secondaryDark = Color(0xFF9ECAFC)
internal val onSecondaryDark = Color(0xFF003256)
internal val secondaryContainerDark = Color(0xFF33618D)
internal val onSecondaryContainerDark = Color(0xFFBDDBFF)
internal val tertiaryDark = Color(0xFFFFB4A5)
internal val onTertiaryDark = Color(0xFF640C00)
internal val tertiaryContainerDark = Color(0xFFF46143)
internal val onTertiaryContainerDark = Color(0xFF3C0400)
internal val errorDark = Color(0xFFFFB4AB)
internal val onErrorDark = Color(0xFF690004)
internal val errorContainerDark = Color(0xFFBA1A1A)
internal val onErrorContainerDark = Color(0xFFFFCDC7)
internal val backgroundDark = Color(0xFF131317)
internal val onBackgroundDark = Color(0xFFE4E1E7)
internal val surfaceDark = Color(0xFF131317)
internal val onSurfaceDark = Color(0xFFE4E1E7)
internal val surfaceVariantDark = Color(0xFF454650)
internal val onSurfaceVariantDark = Color(0xFFC6C5D1)
internal val outlineDark = Color(0xFF90909B)
internal val outlineVariantDark = Color(0xFF454650)
internal val scrimDark = Color(0xFF000000)
internal val inverseSurfaceDark = Color(0xFFE4E1E7)
internal val inverseOnSurfaceDark = Color(0xFF303034)
internal val inversePrimaryDark = Color(0xFF515A95)
/**
 * surfaceDim uses the same literal as background and surface in all three dark sets.
 */
internal val surfaceDimDark = Color(0xFF131317)
internal val surfaceBrightDark = Color(0xFF39393D)
/**
 * In the dark sets the containers run the other way: the red byte climbs 0E, 1B, 1F, 2A, 34 from
 * Lowest to Highest, so each level is lighter than the one before.
 */
internal val surfaceContainerLowestDark = Color(0xFF0E0E12)
internal val surfaceContainerLowDark = Color(0xFF1B1B1F)
internal val surfaceContainerDark = Color(0xFF1F1F23)
internal val surfaceContainerHighDark = Color(0xFF2A2A2E)
internal val surfaceContainerHighestDark = Color(0xFF343439)
/**
 * Dark medium-contrast set; the on-container colors for primary, secondary, tertiary and error are
 * all pure black here, unlike the normal dark set.
 */
internal val primaryDarkMediumContrast = Color(0xFFD6DAFF)
internal val onPrimaryDarkMediumContrast = Color(0xFF162058)
internal val primaryContainerDarkMediumContrast = Color(0xFF838DCB)
internal val onPrimaryContainerDarkMediumContrast = Color(0xFF000000)
internal val secondaryDarkMediumContrast = Color(0xFFC5DFFF)
internal val onSecondaryDarkMediumContrast = Color(0xFF002745)
internal val secondaryContainerDarkMediumContrast = Color(0xFF6894C3)
internal val onSecondaryContainerDarkMediumContrast = Color(0xFF000000)
internal val tertiaryDarkMediumContrast = Color(0xFFFFD2C9)
internal val onTertiaryDarkMediumContrast = Color(0xFF510800)
internal val tertiaryContainerDarkMediumContrast = Color(0xFFF46143)
internal val onTertiaryContainerDarkMediumContrast = Color(0xFF000000)
internal val errorDarkMediumContrast = Color(0xFFFFD2CC)
internal val onErrorDarkMediumContrast = Color(0xFF540003)
internal val errorContainerDarkMediumContrast = Color(0xFFFF5449)
internal val onErrorContainerDarkMediumContrast = Color(0xFF000000)
internal val backgroundDarkMediumContrast = Color(0xFF131317)
internal val onBackgroundDarkMediumContrast = Color(0xFFE4E1E7)
internal val surfaceDarkMediumContrast = Color(0xFF131317)
internal val onSurfaceDarkMediumContrast = Color(0xFFFFFFFF)
internal val surfaceVariantDarkMediumContrast = Color(0xFF454650)
internal val onSurfaceVariantDarkMediumContrast = Color(0xFFDCDBE7)
internal val outlineDarkMediumContrast = Color(0xFFB2B1BC)
internal val outlineVariantDarkMediumContrast = Color(0xFF908F9A)
internal val scrimDarkMediumContrast = Color(0xFF000000)
internal val inverseSurfaceDarkMediumContrast = Color(0xFFE4E1E7)
internal val inverseOnSurfaceDarkMediumContrast = Color(0xFF2A2A2E)
internal val inversePrimaryDarkMediumContrast = Color(0xFF3A447D)
internal val surfaceDimDarkMediumContrast = Color(0xFF131317)
internal val surfaceBrightDarkMediumContrast = Color(0xFF444448)
internal val surfaceContainerLowestDarkMediumContrast = Color(0xFF07070B)
internal val surfaceContainerLowDarkMediumContrast = Color(0xFF1D1D21)
internal val surfaceContainerDarkMediumContrast = Color(0xFF27272C)
internal val surfaceContainerHighDarkMediumContrast = Color(0xFF323236)
internal val surfaceContainerHighestDarkMediumContrast = Color(0xFF3D3D42)
/**
 * Dark high-contrast set; onPrimary, onSecondary, onTertiary, onError, inverseOnSurface and
 * surfaceContainerLowest are all pure black here.
 */
internal val primaryDarkHighContrast = Color(0xFFEFEEFF)
internal val onPrimaryDarkHighContrast = Color(0xFF000000)
internal val primaryContainerDarkHighContrast = Color(0xFFB6BFFF)
internal val onPrimaryContainerDarkHighContrast = Color(0xFF000532)
internal val secondaryDarkHighContrast = Color(0xFFE8F1FF)
internal val onSecondaryDarkHighContrast = Color(0xFF000000)
internal val secondaryContainerDarkHighContrast = Color(0xFF9AC6F8)
internal val onSecondaryContainerDarkHighContrast = Color(0xFF000C1A)
internal val tertiaryDarkHighContrast = Color(0xFFFFECE8)
internal val onTertiaryDarkHighContrast = Color(0xFF000000)
internal val tertiaryContainerDarkHighContrast = Color(0xFFFFAF9E)
internal val onTertiaryContainerDarkHighContrast = Color(0xFF200100)
internal val errorDarkHighContrast = Color(0xFFFFECE9)
internal val onErrorDarkHighContrast = Color(0xFF000000)
internal val errorContainerDarkHighContrast = Color(0xFFFFAEA4)
internal val onErrorContainerDarkHighContrast = Color(0xFF220000)
internal val backgroundDarkHighContrast = Color(0xFF131317)
internal val onBackgroundDarkHighContrast = Color(0xFFE4E1E7)
internal val surfaceDarkHighContrast = Color(0xFF131317)
internal val onSurfaceDarkHighContrast = Color(0xFFFFFFFF)
internal val surfaceVariantDarkHighContrast = Color(0xFF454650)
internal val onSurfaceVariantDarkHighContrast = Color(0xFFFFFFFF)
internal val outlineDarkHighContrast = Color(0xFFF0EFFB)
internal val outlineVariantDarkHighContrast = Color(0xFFC2C1CD)
internal val scrimDarkHighContrast = Color(0xFF000000)
internal val inverseSurfaceDarkHighContrast = Color(0xFFE4E1E7)
internal val inverseOnSurfaceDarkHighContrast = Color(0xFF000000)
internal val inversePrimaryDarkHighContrast = Color(0xFF3A447D)
internal val surfaceDimDarkHighContrast = Color(0xFF131317)
internal val surfaceBrightDarkHighContrast = Color(0xFF504F54)
internal val surfaceContainerLowestDarkHighContrast = Color(0xFF000000)
internal val surfaceContainerLowDarkHighContrast = Color(0xFF1F1F23)
internal val surfaceContainerDarkHighContrast = Color(0xFF303034)
internal val surfaceContainerHighDarkHighContrast = Color(0xFF3B3B3F)
internal val surfaceContainerHighestDarkHighContrast = Color(0xFF47464B)

/**
 * Public from here on, so other modules can read these values directly. stepperBackground below is
 * defined as tspPrimary, so editing this literal also recolors the stepper.
 */
val tspPrimary = Color(0xFF18225A)
val tspPrimaryLight = Color(0xFF1B3472)
val tspPrimaryLighter = Color(0xFF244393)
val tspPrimaryLightest = Color(0xFF5D82E3)
/**
 * Shares the literal 0xFFE8ECFC with tspNeutralLighter, but the two are independent values;
 * iconButtonBackground follows tspNeutralLighter, not this one.
 */
val tspPrimaryUltraLight = Color(0xFFE8ECFC)
val tspPrimaryStrokeLight = Color(0xFFB9CAF5)
val tspPrimaryContainerSurface = Color(0xFFD7DEF6)
val tspNeutralDark = Color(0xFF6C6C6F)
val tspNeutralLight = Color(0xFFC1C8D2)
val tspNeutralLighter = Color(0xFFE8ECFC)
val tspNeutralLightest = Color(0xFFF1F4FF)
/**
 * stepperIndicator is defined as tspSecondary and follows any edit here. insCanceled repeats the
 * same literal on its own and does not.
 */
val tspSecondary = Color(0xFFE15337)
val tspSecondaryDark = Color(0xFFA13509)
val tspSecondaryDarker = Color(0xFF642911)
/**
 * failureBackground and successBackground are defined as tspError and tspSuccess, so editing these
 * two also changes the status backgrounds.
 */
val tspError = Color(0xFFE13737)
val tspSuccess = Color(0xFF70C49B)
val tspDeleteBackground = Color(0xFFF5CECE)
val tspDelete = Color(0xFFCF0909)

/**
 * Each home button has a Bg/Fg pair. homeButtonFgDrafts and homeButtonFgFavoriteBuyers repeat
 * tspPrimaryLighter's literal, and homeButtonBgFavoriteStuff repeats tspPrimaryLightest's. They
 * are written as literals, so they do not follow edits to those values.
 */
val homeButtonBgSubmitInvoice = Color(0xFFFF7456)
val homeButtonFgSubmitInvoice = Color(0xFFFFFFFF)
val homeButtonBgInvoicesList = Color(0xFF375EC3)
val homeButtonFgInvoicesList = Color(0xFFFFFFFF)
val homeButtonBgDrafts = Color(0xFFFFFFFF)
val homeButtonFgDrafts = Color(0xFF244393)
val homeButtonBgFavoriteStuff = Color(0xFF5D82E3)
val homeButtonFgFavoriteStuff = Color(0xFFFFFFFF)
val homeButtonBgFavoriteBuyers = Color(0xFF96D3FF)
val homeButtonFgFavoriteBuyers = Color(0xFF244393)

/**
 * Four separate literals with no references; insCanceled matches tspSecondary only by value.
 */
val insNormal = Color(0xFF448867)
val insReturned = Color(0xFFE59D00)
val insCorrected = Color(0xFF005DD8)
val insCanceled = Color(0xFFE15337)
/**
 * Three tinted background and text pairs, meant to be used together; changing one side of a pair
 * without the other changes the contrast between them.
 */
val tealBackground = Color(0xFFC3FAE0)
val tealText = Color(0xFF01563C)
val redBackground = Color(0xFFFECACA)
val redText = Color(0xFFDC2626)
val amberBackground = Color(0xFFFDF0C2)
val amberText = Color(0xFFCA4D05)
/**
 * Status pairs: every text color in this group is Color.White, and only the success and failure
 * backgrounds point at other values, tspSuccess and tspError. The validation, processing and
 * undefined backgrounds are standalone literals.
 */
val successBackground = tspSuccess
val successText = Color.White
val failureBackground = tspError
val failureText = Color.White
val validationFailureBackground = Color(0xFFFF8C34)
val validationFailureText = Color.White
val processingBackground = Color(0xFFF7B933)
val processingText = Color.White
val undefinedBackground = Color(0xFF9E9E9E)
val undefinedText = Color.White
/**
 * The same Color.White as the status text colors above, but declared separately.
 */
val progressBar = Color.White

/**
 * The stepper takes its background and active indicator from tspPrimary and tspSecondary. The
 * label, the inactive connector and the inactive indicator are all Color.White, so the only
 * difference between active and inactive is the indicator color.
 */
val stepperBackground = tspPrimary
val stepperLabelText = Color.White
val stepperDeactiveConnector = Color.White
val stepperDeactiveIndicator = Color.White
val stepperIndicator = tspSecondary

/**
 * Both icon button colors are references, to tspNeutralLighter and tspPrimaryLighter, and change
 * together with them.
 */
val iconButtonBackground = tspNeutralLighter
val iconButtonIconTint = tspPrimaryLighter

/**
 * This literal is not repeated in any other value in this file.
 */
val tspPrimaryFontColor = Color(0xFF061F5F)

/**
 * cardBorderColor and tspBackgroundLight (two lines below) hold the same literal 0xFFE4F0FF as
 * independent values, so a card border drawn on that background cannot be seen until one of the
 * two is changed.
 */
val cardBorderColor = Color(0xFFE4F0FF)
val tspSkeletonItemColor = Color(0xFFE4E4E4)
val tspBackgroundLight = Color(0xFFE4F0FF)
