/*
 * Binds the invoice summary dialog. inflate builds R.layout.dialog_invoice_summary and bind
 * collects the top bar as a nested LayoutDialogTopbarBinding, two container layouts, the five
 * amount text views (Tprdis, Tdis, Tadis, TvamValue, Tbill) and the print button. Each reference
 * is stored once in a final public field. Lookups run in declaration order, and the first absent
 * view aborts binding with an exception naming it, so no partially bound summary is ever returned.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.dialog_invoice_summary that the code uses. */
public final class DialogInvoiceSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included top bar, created during bind from the view found under
   * layout_topbar.
   */
  @NonNull
  public final LayoutDialogTopbarBinding layoutTopbar;

  /**
   * The two container layouts are exposed separately from the text views; whether those text views
   * sit inside them is left to the layout.
   */
  @NonNull
  public final LinearLayout linearLayoutInvoiceSummary;

  @NonNull
  public final LinearLayout linearLayoutPaySummary;

  @NonNull
  public final TextView textViewTprdis;

  @NonNull
  public final TextView textViewTdis;

  @NonNull
  public final TextView textViewTadis;

  /**
   * Field name kept as it stands; it is a plain TextView found under text_view_tvam_value.
   */
  @NonNull
  public final TextView textViewTvamValue;

  @NonNull
  public final TextView textViewTbill;

  @NonNull
  public final MaterialButton buttonPrintInvoiceSummary;

  private DialogInvoiceSummaryBinding(@NonNull LinearLayout rootView, @NonNull LayoutDialogTopbarBinding layoutTopbar, @NonNull LinearLayout linearLayoutInvoiceSummary, @NonNull LinearLayout linearLayoutPaySummary, @NonNull TextView textViewTprdis, @NonNull TextView textViewTdis, @NonNull TextView textViewTadis, @NonNull TextView textViewTvamValue, @NonNull TextView textViewTbill, @NonNull MaterialButton buttonPrintInvoiceSummary) {
    this.rootView = rootView;
    this.layoutTopbar = layoutTopbar;
    this.linearLayoutInvoiceSummary = linearLayoutInvoiceSummary;
    this.linearLayoutPaySummary = linearLayoutPaySummary;
    this.textViewTprdis = textViewTprdis;
    this.textViewTdis = textViewTdis;
    this.textViewTadis = textViewTadis;
    this.textViewTvamValue = textViewTvamValue;
    this.textViewTbill = textViewTbill;
    this.buttonPrintInvoiceSummary = buttonPrintInvoiceSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvoiceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvoiceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case; the optional addView below attaches, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invoice_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvoiceSummaryBinding bind(@NonNull View rootView) {
    // Each lookup first writes its ID here, so the error path below can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.layout_topbar;
      View layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }
      // The nested top bar binding is built immediately, before the eight lookups that follow.
      LayoutDialogTopbarBinding binding_layoutTopbar = LayoutDialogTopbarBinding.bind(layoutTopbar);
      id = R.id.linear_layout_invoice_summary;
      LinearLayout linearLayoutInvoiceSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInvoiceSummary == null) {
        break missingId;
      }
      id = R.id.linear_layout_pay_summary;
      LinearLayout linearLayoutPaySummary = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPaySummary == null) {
        break missingId;
      }
      id = R.id.text_view_tprdis;
      TextView textViewTprdis = ViewBindings.findChildViewById(rootView, id);
      if (textViewTprdis == null) {
        break missingId;
      }
      // findChildViewById searches inside rootView by ID, and the result is cast to the declared
      // type on assignment, so a view of another class under this ID would throw
      // ClassCastException.
      id = R.id.text_view_tdis;
      TextView textViewTdis = ViewBindings.findChildViewById(rootView, id);
      if (textViewTdis == null) {
        break missingId;
      }
      id = R.id.text_view_tadis;
      TextView textViewTadis = ViewBindings.findChildViewById(rootView, id);
      if (textViewTadis == null) {
        break missingId;
      }
      id = R.id.text_view_tvam_value;
      TextView textViewTvamValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTvamValue == null) {
        break missingId;
      }
      // For example, if text_view_tbill is missing, the seven lookups before it succeeded, id
      // holds R.id.text_view_tbill, and the thrown message names text_view_tbill.
      id = R.id.text_view_tbill;
      TextView textViewTbill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbill == null) {
        break missingId;
      }
      id = R.id.button_print_invoice_summary;
      MaterialButton buttonPrintInvoiceSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrintInvoiceSummary == null) {
        break missingId;
      }
      // Argument order matches the constructor; the cast requires a LinearLayout root.
      return new DialogInvoiceSummaryBinding((LinearLayout) rootView, binding_layoutTopbar, linearLayoutInvoiceSummary, linearLayoutPaySummary, textViewTprdis, textViewTdis, textViewTadis, textViewTvamValue, textViewTbill, buttonPrintInvoiceSummary);
    }
    // Turns the failing ID into its resource name through the root's Resources, then throws;
    // reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
