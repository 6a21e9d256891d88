/*
 * Binds the final discount dialog. inflate builds R.layout.dialog_final_discount and bind gathers
 * the top bar (as a nested LayoutDialogTopbarBinding), the total bill text, the discount
 * candidates list, the desired amount input layout and its TSPCommaSeparatedEditText, the discount
 * amount text and the apply button. Callers read the public final fields directly. bind checks the
 * views one by one in a fixed order, and if any is missing it stops at the first gap and throws
 * instead of returning a partly filled binding.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import ir.tordarex.tsp.R;
import ir.tordarex.tsp.ui.generic.TSPCommaSeparatedEditText;

/** Holds the views of R.layout.dialog_final_discount that the code uses. */
public final class DialogFinalDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included top bar rather than the top bar view itself.
   */
  @NonNull
  public final LayoutDialogTopbarBinding layoutTopbar;

  @NonNull
  public final TextView textViewTotalBill;

  @NonNull
  public final RecyclerView recyclerDiscountCandidates;

  /**
   * The input layout and the edit text inside the dialog are found by separate IDs and stored as
   * two independent fields.
   */
  @NonNull
  public final TextInputLayout editTextLayoutDesiredAmount;

  /**
   * Typed as the project's TSPCommaSeparatedEditText, so the view under edit_text_amount must be
   * that class or a subclass.
   */
  @NonNull
  public final TSPCommaSeparatedEditText editTextAmount;

  @NonNull
  public final TextView textViewDiscountAmount;

  @NonNull
  public final MaterialButton buttonApplyFinalDiscount;

  private DialogFinalDiscountBinding(@NonNull LinearLayout rootView, @NonNull LayoutDialogTopbarBinding layoutTopbar, @NonNull TextView textViewTotalBill, @NonNull RecyclerView recyclerDiscountCandidates, @NonNull TextInputLayout editTextLayoutDesiredAmount, @NonNull TSPCommaSeparatedEditText editTextAmount, @NonNull TextView textViewDiscountAmount, @NonNull MaterialButton buttonApplyFinalDiscount) {
    this.rootView = rootView;
    this.layoutTopbar = layoutTopbar;
    this.textViewTotalBill = textViewTotalBill;
    this.recyclerDiscountCandidates = recyclerDiscountCandidates;
    this.editTextLayoutDesiredAmount = editTextLayoutDesiredAmount;
    this.editTextAmount = editTextAmount;
    this.textViewDiscountAmount = textViewDiscountAmount;
    this.buttonApplyFinalDiscount = buttonApplyFinalDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinalDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinalDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; when attachToParent is true the root is added with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_final_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinalDiscountBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID whose lookup returned null and feeds the error message below.
    int id;
    missingId: {
      id = R.id.layout_topbar;
      View layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }
      // Runs right after the top bar view is found, so the nested binding exists before any later
      // lookup can fail.
      LayoutDialogTopbarBinding binding_layoutTopbar = LayoutDialogTopbarBinding.bind(layoutTopbar);
      id = R.id.text_view_total_bill;
      TextView textViewTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalBill == null) {
        break missingId;
      }
      id = R.id.recycler_discount_candidates;
      // findChildViewById is generic and its result is checked against the declared type on
      // assignment. A view with the right ID but the wrong class therefore fails here with a
      // ClassCastException, not the missing-view exception.
      RecyclerView recyclerDiscountCandidates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiscountCandidates == null) {
        break missingId;
      }
      id = R.id.edit_text_layout_desired_amount;
      TextInputLayout editTextLayoutDesiredAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayoutDesiredAmount == null) {
        break missingId;
      }
      id = R.id.edit_text_amount;
      // For example, if this lookup returns null, the five earlier lookups succeeded, id holds
      // R.id.edit_text_amount, and the exception names edit_text_amount.
      TSPCommaSeparatedEditText editTextAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextAmount == null) {
        break missingId;
      }
      id = R.id.text_view_discount_amount;
      TextView textViewDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountAmount == null) {
        break missingId;
      }
      id = R.id.button_apply_final_discount;
      MaterialButton buttonApplyFinalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFinalDiscount == null) {
        break missingId;
      }
      // Arguments follow the constructor's order; the cast requires the layout's root to be a
      // LinearLayout.
      return new DialogFinalDiscountBinding((LinearLayout) rootView, binding_layoutTopbar, textViewTotalBill, recyclerDiscountCandidates, editTextLayoutDesiredAmount, editTextAmount, textViewDiscountAmount, buttonApplyFinalDiscount);
    }
    // Builds the message from the resource name resolved through the root's Resources, then throws
    // NullPointerException, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
