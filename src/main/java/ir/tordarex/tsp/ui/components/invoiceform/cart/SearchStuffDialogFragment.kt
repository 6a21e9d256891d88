/*
 * Shows a searchable result list for one query in a large dialog. When the view is created, one
 * coroutine queries the repository and then fills the no-result text and a simple adapter. For an
 * all-digit query, the barcode hits come first and the keyword hits follow. Tapping a result turns
 * it into an invoice line, hands that line to the callback and closes the dialog. The binding
 * lives only between onCreateView and onDestroyView, and the search coroutine is tied to that same
 * view lifecycle.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuff
import ir.tordarex.tsp.data.repos.StuffRepository
import ir.tordarex.tsp.databinding.DialogSearchStuffBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The goods that match [query]: by barcode (GS1) when it is all digits, and by keyword. A picked one goes to
 * [onSelected] and the dialog closes.
 */
@AndroidEntryPoint(DialogFragment::class)
class SearchStuffDialogFragment(
    private val query: String,
    private val onSelected: (BeiItem) -> Unit
) : Hilt_SearchStuffDialogFragment() {
    /**
     * The fragment manager recreates a shown dialog (rotation, process restore) through this; with
     * no callback to answer, it closes at once.
     */
    constructor() : this("", {})

    /**
     * Hilt fills this in before the view is created, so the search coroutine can use it.
     */
    @Inject
    lateinit var stuffRepository: StuffRepository

    private var _binding: DialogSearchStuffBinding? = null
    /**
     * It throws if read outside the view's lifetime. The coroutine below runs in the view's scope,
     * so it is cancelled before the binding is cleared.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TSP_Dialog_Large)
        // A non-null saved state means the dialog was recreated through the empty constructor.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogSearchStuffBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutTopbar.buttonCloseDialog.setOnClickListener { dismiss() }
        // The title echoes the raw query text.
        binding.layoutTopbar.textViewTitle.text = query
        binding.recyclerSearchResults.layoutManager = LinearLayoutManager(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // The digit check picks the search mode. A query with any letter, space or sign goes
            // only through the keyword search.
            val found = if (query.all(Char::isDigit)) {
                // The two lists are simply concatenated, so barcode matches always appear above
                // keyword matches.
                stuffRepository.getPagedStuffByBarcode(query) + stuffRepository.getPagedStuffByKeyword(query)
            } else stuffRepository.getPagedStuffByKeyword(query)
            // The no-result text is the only output when both searches return nothing.
            binding.textViewNoStuffFound.isVisible = found.isEmpty()
            binding.recyclerSearchResults.adapter = ResultsAdapter(found)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * An inner class, so a row click can reach the fragment's callback and dismiss.
     */
    private inner class ResultsAdapter(private val items: List<FavoriteStuff>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stuff = items[position]
            // A favorite that points at a stored line yields that line. Otherwise a line is built
            // from the favorite itself.
            val line = stuff.refStuff ?: stuff.toBei()
            (holder.itemView as TextView).text = "${stuff.favSstt ?: line.sstt}\n${line.sstid}"
            holder.itemView.setOnClickListener {
                onSelected(line)
                // The callback runs before the dismiss, so the caller receives the line while the
                // dialog is still attached.
                dismiss()
            }
        }
    }
}
