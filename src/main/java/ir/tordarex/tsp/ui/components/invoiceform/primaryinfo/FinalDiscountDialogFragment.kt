/*
 * A dialog lets the user choose the bill amount that remains after a final discount, either by
 * picking one of the up to three smallest candidates or by typing an amount. Picking a candidate
 * writes its amount into editTextAmount. The field's watcher then updates the shown discount and
 * clears the card highlight when the user edits by hand. The first candidate is selected when the
 * view opens. Apply accepts an amount of at least half of tbill, hands it to
 * applyFinalDiscountCallback and dismisses.
 */
package ir.tordarex.tsp.ui.components.invoiceform.primaryinfo

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ir.tordarex.tsp.R
import ir.tordarex.tsp.databinding.DialogFinalDiscountBinding
import ir.tordarex.tsp.utils.clampInput
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.toDoubleOrZero
import ir.tordarex.tsp.utils.toPlainString

class FinalDiscountDialogFragment(
    private val tbill: Double,
    discountBillCandidates: List<Double>,
    private val applyFinalDiscountCallback: (Double) -> Unit
) : DialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no total or callback to apply, it closes at once.
     */
    constructor() : this(0.0, emptyList(), {})

    companion object {
        const val TAG = "FINAL_DISCOUNT_DIALOG"
    }

    private var _binding: DialogFinalDiscountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Sorted ascending and cut to three, so [950, 800, 900, 990] becomes 800, 900, 950; shorter
     * lists keep all their items and an empty list gives no cards.
     */
    private var recyclerItems = discountBillCandidates
        .sorted()
        .take(3)
        .map { AdapterDiscountCandidates.Item(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TSP_Dialog_Large)
        // A restored instance has none of the original arguments, so it closes itself instead of
        // showing stale data.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFinalDiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // False while the amount is being filled in from a selected candidate
        var isUserInput = false
        // The callback lowers isUserInput around setText so that the watcher run by setText does
        // not unselect the card just chosen; raising it afterwards makes later typing count as a
        // manual edit.
        val recyclerAdapter = AdapterDiscountCandidates(
            tbill = tbill,
            itemSelectedCallback = {
                isUserInput = false
                binding.editTextAmount.setText(it.discountCandidate.toPlainString())
                isUserInput = true
            }
        )
        binding.recyclerDiscountCandidates.adapter = recyclerAdapter
        binding.recyclerDiscountCandidates.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        recyclerAdapter.submitList(recyclerItems)

        binding.layoutTopbar.textViewTitle.setText(R.string.apply_final_discount)
        binding.layoutTopbar.buttonCloseDialog.setOnClickListener {
            dismiss()
        }
        binding.textViewTotalBill.text = getString(
            R.string.total_bill_colon_value,
            tbill.formatRials(requireContext())
        )
        binding.editTextAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Do nothing
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // An amount above tbill is pushed back into 0..tbill by clampInput instead of
                // being shown; otherwise the discount is tbill minus the amount, so 850 typed
                // against 1000 shows 150.
                val tbillToSet = binding.editTextAmount.textWithoutCommas.toDoubleOrZero()
                if (tbillToSet > tbill) {
                    binding.editTextAmount.clampInput(0.0, tbill)
                } else {
                    binding.textViewDiscountAmount.text = (tbill - tbillToSet).formatRials(
                        requireContext()
                    )
                    if (isUserInput)
                        recyclerAdapter.unselect()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        })

        // This must follow the watcher registration so that filling the field from the first
        // candidate also sets the discount text; with no candidates the range check makes it a
        // no-op.
        recyclerAdapter.setSelected(0)
        binding.buttonApplyFinalDiscount.setOnClickListener {
            val tbillToSet = binding.editTextAmount.textWithoutCommas.toDoubleOrZero()
            // A discount of more than half of the total bill is rejected
            if (tbillToSet < tbill * .5) {
                binding.editTextLayoutDesiredAmount.error = getString(R.string.discount_is_too_much)
            } else {
                binding.editTextLayoutDesiredAmount.error = null
                // The callback runs before dismiss, while the fragment and its binding are still
                // alive.
                applyFinalDiscountCallback(tbillToSet)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released while the fragment lives on.
        _binding = null
    }
}
