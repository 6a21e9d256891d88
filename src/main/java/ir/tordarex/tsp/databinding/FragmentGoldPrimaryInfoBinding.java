/*
 * Binds a layout whose root is a ScrollView to references for a LinearLayout named
 * layoutForminator, the buyer input and its TextInputLayout, the tbill text, and buttons for the
 * invoice summary and the final discount. inflate always routes its new root into bind. bind
 * checks six ids in a fixed order and either returns a binding holding all of them or throws for
 * the first one absent.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.fragment_gold_primary_info that the code uses. */
public final class FragmentGoldPrimaryInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView. bind's cast requires the layout's top element to be a
   * ScrollView or a subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutForminator;

  /**
   * textInputLayoutBuyer and editTextBuyer are each looked up by their own id, so both must carry
   * ids in the layout; neither is reached through the other.
   */
  @NonNull
  public final TextInputLayout textInputLayoutBuyer;

  @NonNull
  public final TextInputEditText editTextBuyer;

  @NonNull
  public final TextView textViewTbill;

  @NonNull
  public final MaterialButton buttonShowInvoiceSummary;

  @NonNull
  public final MaterialButton buttonApplyFinalDiscount;

  private FragmentGoldPrimaryInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout layoutForminator, @NonNull TextInputLayout textInputLayoutBuyer, @NonNull TextInputEditText editTextBuyer, @NonNull TextView textViewTbill, @NonNull MaterialButton buttonShowInvoiceSummary, @NonNull MaterialButton buttonApplyFinalDiscount) {
    this.rootView = rootView;
    this.layoutForminator = layoutForminator;
    this.textInputLayoutBuyer = textInputLayoutBuyer;
    this.editTextBuyer = editTextBuyer;
    this.textViewTbill = textViewTbill;
    this.buttonShowInvoiceSummary = buttonShowInvoiceSummary;
    this.buttonApplyFinalDiscount = buttonApplyFinalDiscount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentGoldPrimaryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldPrimaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout's own ScrollView, which bind
    // needs. Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_gold_primary_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldPrimaryInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this block with id left at the failing id. For
    // example, when only edit_text_buyer is missing, layoutForminator and textInputLayoutBuyer are
    // found first and id stays at R.id.edit_text_buyer.
    missingId: {
      id = R.id.layout_forminator;
      LinearLayout layoutForminator = ViewBindings.findChildViewById(rootView, id);
      if (layoutForminator == null) {
        break missingId;
      }
      id = R.id.text_input_layout_buyer;
      TextInputLayout textInputLayoutBuyer = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutBuyer == null) {
        break missingId;
      }
      id = R.id.edit_text_buyer;
      TextInputEditText editTextBuyer = ViewBindings.findChildViewById(rootView, id);
      if (editTextBuyer == null) {
        break missingId;
      }
      id = R.id.text_view_tbill;
      TextView textViewTbill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbill == null) {
        break missingId;
      }
      id = R.id.button_show_invoice_summary;
      MaterialButton buttonShowInvoiceSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowInvoiceSummary == null) {
        break missingId;
      }
      id = R.id.button_apply_final_discount;
      MaterialButton buttonApplyFinalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFinalDiscount == null) {
        break missingId;
      }
      // Reached only when all six views were found. The cast fails with a ClassCastException if
      // rootView is not a ScrollView.
      return new FragmentGoldPrimaryInfoBinding((ScrollView) rootView, layoutForminator, textInputLayoutBuyer, editTextBuyer, textViewTbill, buttonShowInvoiceSummary, buttonApplyFinalDiscount);
    }
    // Names the id that failed, as a package:id/entry resource name, in the message of the thrown
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
