/*
 * A dialog collects the buyer's name and the header's buyer fields and returns them through
 * onSubmit. When the view is created, the buyer fields are copied out of the form's primary stage,
 * laid out, bound to flows in buyerState and prefilled from invoiceHei. The name field is added to
 * the same validator as those fields. Submit validates everything, calls onSubmit with the typed
 * name and buyerState, then dismisses. A recreated instance dismisses itself in onCreate.
 */
package ir.tordarex.tsp.ui.components.invoiceform.buyer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ir.tordarex.formvalidator.FormElement
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.databinding.DialogBuyerInfoFormBinding
import ir.tordarex.tsp.domain.invoice.BuyerUseCase
import ir.tordarex.tsp.forminator.model.Forminator
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.utils.ForminatorStateHelper
import ir.tordarex.tsp.forminator.utils.HeiStateHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Asks for the buyer: a name ([buyerName] first) and the buyer fields of the form's header, filled from
 * [invoiceHei]. Once valid, [onSubmit] gets the name and the fields' values.
 */
class BuyerInfoFormDialogFragment(
    private val formData: Forminator,
    private val buyerName: String?,
    private val invoiceHei: HeiItem,
    private val onSubmit: (buyerName: String?, buyerState: Map<String, StateFlow<String>>) -> Unit,
) : DialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no callback to answer, it closes at once.
     */
    constructor() : this(Forminator(primaryInfo = ForminatorStage("", emptyMap())), null, HeiItem(), { _, _ -> })

    private var _binding: DialogBuyerInfoFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * This map itself, not a copy, is what onSubmit receives.
     */
    private val buyerState = mutableMapOf<String, MutableStateFlow<String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TSP_Dialog_Large)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogBuyerInfoFormBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTopbar.textViewTitle.setText(R.string.insert_buyer_info)
        binding.layoutTopbar.buttonCloseDialog.setOnClickListener { dismiss() }
        // A null name leaves the field empty.
        binding.editTextBuyerName.setText(buyerName)

        // Copies of the header's buyer fields, so this dialog's views don't take the step's place in the form.
        val buyerStage = formData.primaryInfo.let { info ->
            ForminatorStage(info.persianDescription, info.fields.filterKeys { it in BuyerUseCase.BUYER_FIELDS }.mapValues { it.value.copy() })
        }
        val forminatorLayout = buyerStage.generateLayout(requireContext(), childFragmentManager)
        // The name joins the layout's validation, so isFormValid fails while the name is empty,
        // with a message that names the buyer name.
        forminatorLayout.addValidatorElement(
            FormElement(binding.editTextBuyerName, "buyerName")
                .makeRequired(getString(R.string.validator_cannot_be_empty, getString(R.string.buyer_name)))
        )
        binding.layoutForminator.addView(forminatorLayout)
        ForminatorStateHelper.bindForminatorToStateFlowMap(buyerStage, buyerState, viewLifecycleOwner)
        HeiStateHelper.fetchStateFromHei(invoiceHei, buyerStage, buyerState)

        binding.buttonSubmitBuyer.setOnClickListener {
            // Invalid input keeps the dialog open and sends nothing.
            if (forminatorLayout.isFormValid()) {
                // The name is read from the field, so the caller gets the edited text, never the
                // null that may have been passed in.
                onSubmit(binding.editTextBuyerName.text.toString(), buyerState)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed views.
        _binding = null
    }
}
