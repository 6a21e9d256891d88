/*
 * Item rows for the categorized cart list, each a small form editing one line's numbers. bind
 * fills the fields with filling set, so the text listeners stay quiet. Any later edit rebuilds the
 * line from all fields, shows its total and reports it with its position. For the three extra
 * parts, the percent fields and sliders become amounts through base(), which is amount times fee.
 * Typing a part's amount does not update its percent until the row is bound again. Parts absent
 * from the body stage are hidden.
 */
package ir.tordarex.tsp.ui.components.invoiceform.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.FavoriteStuffWithMeta
import ir.tordarex.tsp.databinding.ViewGoldCartCustomFieldsBinding
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.utils.formatRials
import ir.tordarex.tsp.utils.toPlainString

/**
 * The cart's goods, each line in the gold item editor: amount, fee, discount and VAT rate, and the commission (bros),
 * wages (consfee) and seller profit (spro) when the form's body stage [bodyStage] has them, each of those also as a
 * percent of amount x fee (typed or slid). Every edit goes to [onItemUpdated] with the line's new values.
 */
class GoldCartCategorizedAdapter(
    private val bodyStage: ForminatorStage?,
    private val onItemUpdated: (FavoriteStuffWithMeta, Int) -> Unit
) : CategorizedAdapter() {

    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        GoldItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gold_cart_stuff, parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: CategorizedUiItem.Item) =
        (holder as GoldItemViewHolder).bind(item.stuff)

    private inner class GoldItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.text_view_stuff_title)
        private val fields = ViewGoldCartCustomFieldsBinding.bind(view.findViewById(R.id.layout_gold_cart_custom_fields))
        // The line as last bound or edited; while it is null, edits do nothing.
        private var stuff: FavoriteStuffWithMeta? = null
        // True while bind writes the fields, so those writes are not taken as user edits.
        private var filling = false

        /** The wages-like parts: their amount field, percent field and slider. */
        private val parts = listOf(
            Triple(fields.editTextBros, fields.editTextBrosPercent, fields.seekbarBros),
            Triple(fields.editTextConsfee, fields.editTextConsfeePercent, fields.seekbarConsfee),
            Triple(fields.editTextSpro, fields.editTextSproPercent, fields.seekbarSpro),
        )

        init {
            listOf("bros" to fields.editTextLayoutBros, "consfee" to fields.editTextLayoutConsfee, "spro" to fields.editTextLayoutSpro)
                .forEach { (key, layout) -> (layout.parent as View).isVisible = bodyStage?.fields?.containsKey(key) == true }
            listOf(fields.editTextGoldAm, fields.editTextGoldFee, fields.editTextGoldDis, fields.editTextVra, fields.editTextBros,
                fields.editTextConsfee, fields.editTextSpro).forEach { field -> field.doAfterTextChanged { if (!filling) lineEdited() } }
            parts.forEach { (amount, percent, seekbar) ->
                percent.doAfterTextChanged {
                    // A cleared or unparsable percent leaves the part's amount as it is.
                    val p = number(percent) ?: return@doAfterTextChanged
                    // Example: amount 2, fee 1,000,000 and 5 gives 2,000,000 × 5 / 100 = 100,000
                    // in the part's field, whose own listener then reports the line.
                    if (!filling) setNumber(amount, base() * p / 100)
                }
                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only user drags write the percent, so setting progress in bind does not
                        // feed back; the percent text then sets the amount as above.
                        if (fromUser) setNumber(percent, progress.toDouble())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            }
        }

        fun bind(item: FavoriteStuffWithMeta) {
            stuff = item
            val line = item.toBei()
            filling = true
            // The favourite's own title comes first; the line's sstt is the fallback.
            title.text = item.favoriteStuff.favSstt ?: line.sstt
            setNumber(fields.editTextGoldAm, line.am)
            setNumber(fields.editTextGoldFee, line.fee)
            setNumber(fields.editTextGoldDis, line.dis)
            setNumber(fields.editTextVra, line.vra)
            setNumber(fields.editTextBros, line.bros)
            setNumber(fields.editTextConsfee, line.consfee)
            setNumber(fields.editTextSpro, line.spro)
            parts.forEach { (amount, percent, seekbar) ->
                val p = number(amount)?.takeIf { base() > 0 }?.let { it * 100 / base() }
                setNumber(percent, p)
                // The slider takes the whole part, so 5.7 shows as 5.
                seekbar.progress = p?.toInt() ?: 0
            }
            showTotal(line)
            // Cleared only after every write, so none of them reached lineEdited.
            filling = false
        }

        private fun lineEdited() {
            val item = stuff ?: return
            // All seven numbers are overwritten from the fields; an empty field becomes null, not
            // zero.
            val line = item.toBei().copy(
                am = number(fields.editTextGoldAm), fee = number(fields.editTextGoldFee), dis = number(fields.editTextGoldDis),
                vra = number(fields.editTextVra), bros = number(fields.editTextBros), consfee = number(fields.editTextConsfee),
                spro = number(fields.editTextSpro),
            )
            showTotal(line)
            // The stored line is replaced before the callback, so the next edit builds on this
            // one.
            stuff = item.favoriteStuff.copy(refStuff = line).asFavoriteStuffWithMeta(item).also {
                onItemUpdated(it, bindingAdapterPosition)
            }
        }

        /** The line's total before VAT: amount x fee, plus wages, profit and commission, less the discount. */
        private fun showTotal(line: BeiItem) {
            // Example: 2 × 1,000,000 + 50,000 + 30,000 + 20,000 − 10,000 = 2,090,000; VAT is not
            // added.
            val total = line.amOrZero * line.feeOrZero + (line.consfee ?: 0.0) + (line.spro ?: 0.0) + (line.bros ?: 0.0) - line.disOrZero
            fields.textViewTotalBill.text = formatRials(total, itemView.context)
        }

        // A missing amount or fee makes the base 0, which leaves every percent blank at bind.
        private fun base() = (number(fields.editTextGoldAm) ?: 0.0) * (number(fields.editTextGoldFee) ?: 0.0)

        // Grouping commas are stripped, so "1,250.5" reads as 1250.5; any other text gives null.
        private fun number(field: EditText): Double? = field.text.toString().replace(",", "").toDoubleOrNull()

        /** Sets the field only when it holds another number, so what is being typed ("1.") stays. */
        private fun setNumber(field: EditText, value: Double?) {
            // Rounded to three decimals before writing, so 12.34567 becomes 12.346; a null value
            // clears the field.
            if (number(field) != value) field.setText(value?.let { Math.round(it * 1000) / 1000.0 }?.toPlainString().orEmpty())
        }
    }
}
