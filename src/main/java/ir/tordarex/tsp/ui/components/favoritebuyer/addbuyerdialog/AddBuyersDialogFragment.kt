/*
 * Shows BuyerForm in a dialog for a blank FavoriteBuyer, with no delete button. Saving passes the
 * filled copy to onSubmit and then dismisses.
 */
package ir.tordarex.tsp.ui.components.favoritebuyer.addbuyerdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.FavoriteBuyer
import ir.tordarex.tsp.ui.components.favoritebuyer.composables.BuyerForm
import ir.tordarex.uikit.theme.MmsAppTheme

/** Asks for a new favourite buyer; once its name is given, [onSubmit] gets it and the dialog closes. */
class AddBuyersDialogFragment(private val onSubmit: (FavoriteBuyer) -> Unit) : DialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no callback to answer, it closes at once.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a restored instance has a non-null state, and that instance came through the
        // no-argument constructor with a callback that ignores its input. Dismissing it keeps it
        // from collecting a buyer nobody receives.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                MmsAppTheme {
                    // Starting from a fresh FavoriteBuyer means every field the form does not set
                    // keeps that type's defaults in the copy that is submitted.
                    BuyerForm(stringResource(R.string.add_buyer), FavoriteBuyer(), onSave = { onSubmit(it); dismiss() })
                }
            }
        }
}
