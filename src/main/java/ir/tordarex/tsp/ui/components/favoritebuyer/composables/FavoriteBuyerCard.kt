/*
 * Renders a white, bordered card that shows a saved buyer's name, identifier and phone number,
 * each as a label-value pair with a colon appended to the localized label. FavoriteBuyerCard lays
 * these out in two full-width rows and hands the edit icon to a private helper, which forwards the
 * caller's editCallback to the button; the card keeps no state of its own.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import ir.tordarex.tsp.R
import ir.tordarex.uikit.base.buttons.CardActionButton
import ir.tordarex.uikit.base.text.LabeledText
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.MmsAppTheme
import ir.tordarex.uikit.theme.cardBorderColor
import ir.tordarex.uikit.theme.iconButtonBackground
import ir.tordarex.uikit.theme.iconButtonIconTint

/**
 * The caller's modifier is applied only to the outer Card, with fillMaxWidth chained after it; the
 * inner Column and rows build fresh modifiers, so caller padding or sizing never reaches them.
 */
@Composable
fun FavoriteBuyerCard(
    modifier: Modifier = Modifier,
    editCallback: () -> Unit,
    buyerName: String,
    buyerId: String,
    buyerPhone: String
) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimen.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(Dimen.xxxs, cardBorderColor),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = Dimen.m),
            verticalArrangement = Arrangement.spacedBy(Dimen.l),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts the name at the start and the edit button at the far end of the
            // first row, and Top alignment anchors both to the row's top edge when their heights
            // differ.
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                LabeledText(
                    label = stringResource(R.string.buyer_name) + ":",
                    text = buyerName
                )
                FavoriteBuyerCardActionButtons(editCallback = editCallback)
            }
            // The identifier and phone sit at opposite ends with the same arrangement, so the
            // end-side items of both rows line up along the card's end edge.
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                LabeledText(
                    label = stringResource(R.string.tinb) + ":",
                    text = buyerId
                )
                LabeledText(
                    label = stringResource(R.string.buyer_phone) + ":",
                    text = buyerPhone
                )
            }

        }
    }
}

/**
 * The Column around the single button only fixes top-start placement, and editCallback is passed
 * on unchanged, so a tap runs the caller's lambda directly.
 */
@Composable
private fun FavoriteBuyerCardActionButtons(editCallback: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CardActionButton(
            iconPadding = Dimen.s,
            iconBackgroundColor = iconButtonBackground,
            iconTintColor = iconButtonIconTint,
            onClick = editCallback,
            icon = ImageVector.vectorResource(id = R.drawable.ic_edit_pencil)
        )
    }
}


@PosPreview
@Composable
fun FavoriteBuyerCardPreview() {
    MmsAppTheme  {
        // The empty editCallback makes the edit button do nothing in the preview.
        FavoriteBuyerCard(
            editCallback = {
            },
            buyerId = "123456789",
            buyerName = "Sample Buyer",
            buyerPhone = "09120000000"
        )
    }
}
