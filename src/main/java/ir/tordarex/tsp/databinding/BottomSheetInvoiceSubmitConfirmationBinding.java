/*
 * Wraps the bottom sheet that confirms an invoice submission. inflate turns
 * R.layout.bottom_sheet_invoice_submit_confirmation into a view tree and passes its root to bind.
 * bind looks up the goods count, Tbill and error text views and the submit button by ID and stores
 * them in final public fields. Nothing changes after construction, and a missing view makes bind
 * throw before any instance exists, so a returned binding always has every field set.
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

/** Holds the views of R.layout.bottom_sheet_invoice_submit_confirmation that the code uses. */
public final class BottomSheetInvoiceSubmitConfirmationBinding implements ViewBinding {
  /**
   * Root of the layout, handed back by getRoot; bind produces it by casting the view it was given
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewGoodsCount;

  @NonNull
  public final TextView textViewTbill;

  @NonNull
  public final TextView textViewSubmitError;

  @NonNull
  public final MaterialButton buttonSubmitInvoice;

  /**
   * Reached only from bind, and only after every lookup has returned a non-null view.
   */
  private BottomSheetInvoiceSubmitConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewGoodsCount, @NonNull TextView textViewTbill, @NonNull TextView textViewSubmitError, @NonNull MaterialButton buttonSubmitInvoice) {
    this.rootView = rootView;
    this.textViewGoodsCount = textViewGoodsCount;
    this.textViewTbill = textViewTbill;
    this.textViewSubmitError = textViewSubmitError;
    this.buttonSubmitInvoice = buttonSubmitInvoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInvoiceSubmitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached from any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInvoiceSubmitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attach is always
    // false here; attaching happens through addView below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_invoice_submit_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInvoiceSubmitConfirmationBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first view that was not
    // found. For example, if text_view_tbill is absent, the goods count lookup succeeded, id holds
    // R.id.text_view_tbill, and the message names that view.
    int id;
    missingId: {
      id = R.id.text_view_goods_count;
      TextView textViewGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewGoodsCount == null) {
        break missingId;
      }
      id = R.id.text_view_tbill;
      TextView textViewTbill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbill == null) {
        break missingId;
      }
      id = R.id.text_view_submit_error;
      TextView textViewSubmitError = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmitError == null) {
        break missingId;
      }
      id = R.id.button_submit_invoice;
      MaterialButton buttonSubmitInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitInvoice == null) {
        break missingId;
      }
      // If rootView is not a LinearLayout, this cast throws a ClassCastException.
      return new BottomSheetInvoiceSubmitConfirmationBinding((LinearLayout) rootView, textViewGoodsCount, textViewTbill, textViewSubmitError, buttonSubmitInvoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
