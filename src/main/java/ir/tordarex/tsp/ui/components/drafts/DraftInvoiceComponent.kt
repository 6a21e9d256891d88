/*
 * Draws one draft as a white, bordered card. A column of labels sits on the left and a delete icon
 * button on the right. The whole card is clickable, so a tap anywhere outside the inner buttons
 * calls onDraftClicked. The action text buttons and the delete button each take their own clicks,
 * and each passes the same draftableInvoice object to its callback. The amount, count and date
 * come in as separate parameters rather than being read from the draft, so the caller decides what
 * the card shows.
 */
package ir.tordarex.tsp.ui.components.drafts

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.toPlainString
import ir.tordarex.uikit.base.buttons.CardActionButton
import ir.tordarex.uikit.base.text.LabeledText
import ir.tordarex.uikit.theme.Dimen
import ir.tordarex.uikit.theme.cardBorderColor
import ir.tordarex.uikit.theme.iconButtonBackground
import ir.tordarex.uikit.theme.tspDelete
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * One drafted invoice: its total, its goods count and its Jalali date. Tapping the card continues the draft; the
 * delete button hands it to [onDraftDelete]. Each of [actions] (a label and what it does to the draft) adds a button.
 */
@Composable
fun DraftInvoiceComponent(
    draftableInvoice: DraftableSubmitInvoice,
    draftedInvoiceAmount: Number,
    draftedInvoiceGoodsCount: Double,
    draftedInvoiceDate: PersianDate,
    actions: List<Pair<Int, (DraftableSubmitInvoice) -> Unit>>,
    onDraftDelete: (DraftableSubmitInvoice) -> Unit,
    onDraftClicked: (DraftableSubmitInvoice) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimen.m, vertical = Dimen.xs)
            .clickable { onDraftClicked(draftableInvoice) },
        shape = RoundedCornerShape(Dimen.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(Dimen.xxxs, cardBorderColor),
    ) {
        // SpaceBetween pushes the delete button to the edge opposite the text column. Top keeps it
        // level with the first label, however many action buttons lengthen the column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = Dimen.m),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(Dimen.s)) {
                // The amount is widened to Double whatever Number type the caller passed, so an
                // Int and a Long of the same value format alike. It is then handed to formatRials
                // with the composition's context.
                LabeledText(
                    label = stringResource(R.string.total_bill) + ":",
                    text = formatRials(draftedInvoiceAmount.toDouble(), LocalContext.current)
                )
                // The count is a Double, so a fractional quantity can reach here. It is shown
                // through toPlainString.
                LabeledText(
                    label = stringResource(R.string.goods_count) + ":",
                    text = draftedInvoiceGoodsCount.toPlainString()
                )
                // The pattern gives year/month/day followed by hour:minute, taken from the Jalali
                // date the caller passed.
                Text(text = PersianDateFormat("Y/m/d H:i").format(draftedInvoiceDate))
                // Each pair's Int is a string resource id, resolved here for the button text. An
                // empty list adds no buttons, and the column ends at the date.
                actions.forEach { (label, action) ->
                    TextButton(onClick = { action(draftableInvoice) }) { Text(text = stringResource(label)) }
                }
            }
            // The description is read here in the composable scope because stringResource cannot
            // be called inside the semantics lambda. Screen readers announce the icon-only button
            // with it.
            val deleteDescription = stringResource(R.string.delete)
            CardActionButton(
                modifier = Modifier.semantics { contentDescription = deleteDescription },
                onClick = { onDraftDelete(draftableInvoice) },
                icon = Icons.Outlined.Delete,
                iconBackgroundColor = iconButtonBackground,
                iconTintColor = tspDelete
            )
        }
    }
}
