/*
 * Holds three text field states filled from the buyer and draws them with one loop over state and
 * label pairs, followed by a row of buttons. Typed text is written back into each field's state
 * through onValueChange. Only the name is required, and it is validated only when save is pressed.
 * Phone and code may be left blank, in which case they are saved as null.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.uikit.base.textfield.TextFieldState
import ir.tordarex.uikit.base.textfield.TspTextField
import ir.tordarex.uikit.theme.Dimen

/**
 * A buyer's name (required), phone and economic code, filled from [buyer]. Save hands [onSave] a copy of [buyer] with
 * the typed values (the economic code as both bid and tinb); [onDelete], when given, adds a delete button.
 */
@Composable
fun BuyerForm(title: String, buyer: FavoriteBuyer, onSave: (FavoriteBuyer) -> Unit, onDelete: (() -> Unit)? = null) {
    val name = TextFieldState.remember(buyer.favName.orEmpty(), isRequired = true)
    val phone = TextFieldState.remember(buyer.favPhone.orEmpty())
    // The code field starts from tinb, and from bid only when tinb is null. Save writes the same
    // text to both, so the two agree after any save.
    val code = TextFieldState.remember((buyer.tinb ?: buyer.bid).orEmpty())
    Column(Modifier.padding(Dimen.m), verticalArrangement = Arrangement.spacedBy(Dimen.s)) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        listOf(name to R.string.buyer_name, phone to R.string.buyer_phone, code to R.string.buyer_economic_code).forEach { (state, label) ->
            TspTextField(state = state, onValueChange = { state.text = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(label)) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(Dimen.s)) {
            // validate runs first so that a blank name shows its error. onSave is then skipped and
            // the dialog stays open. Only the name is trimmed; a phone typed with spaces around it
            // keeps them unless it is entirely blank.
            Button(onClick = {
                name.validate()
                if (!name.hasError) onSave(buyer.copy(favName = name.text.trim(), favPhone = phone.text.ifBlank { null },
                    bid = code.text.ifBlank { null }, tinb = code.text.ifBlank { null }))
            }) { Text(text = stringResource(R.string.save_buyer)) }
            // With no onDelete the row holds only the save button, as in the add dialog.
            onDelete?.let { OutlinedButton(onClick = it) { Text(text = stringResource(R.string.delete_buyer)) } }
        }
    }
}
