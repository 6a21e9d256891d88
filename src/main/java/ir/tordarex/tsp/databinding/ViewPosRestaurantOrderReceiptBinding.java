/*
 * Binds the restaurant order receipt layout to typed fields: both inflate overloads build the view
 * tree and pass its root to bind, which looks up the table number, creation time and item table
 * views in that order. bind returns a binding holding all three, or throws naming the first view
 * it could not find, and getRoot hands back the LinearLayout root for placing on screen.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.view_pos_restaurant_order_receipt that the code uses. */
public final class ViewPosRestaurantOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTableNumber;

  @NonNull
  public final TextView textViewInvoiceCreatedAt;

  @NonNull
  public final TableLayout tableLayoutStuffList;

  private ViewPosRestaurantOrderReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTableNumber, @NonNull TextView textViewInvoiceCreatedAt, @NonNull TableLayout tableLayoutStuffList) {
    this.rootView = rootView;
    this.textViewTableNumber = textViewTableNumber;
    this.textViewInvoiceCreatedAt = textViewInvoiceCreatedAt;
    this.tableLayoutStuffList = tableLayoutStuffList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosRestaurantOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosRestaurantOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return parent
    // instead of the new root, and bind would search the wrong tree. parent still lends its layout
    // params.
    View root = inflater.inflate(R.layout.view_pos_restaurant_order_receipt, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosRestaurantOrderReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before running, so a break leaves id on the first missing view;
    // for example, if only the table number is found, id names the creation time view.
    missingId: {
      id = R.id.text_view_table_number;
      TextView textViewTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewTableNumber == null) {
        break missingId;
      }
      id = R.id.text_view_invoice_created_at;
      TextView textViewInvoiceCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvoiceCreatedAt == null) {
        break missingId;
      }
      id = R.id.table_layout_stuff_list;
      TableLayout tableLayoutStuffList = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutStuffList == null) {
        break missingId;
      }
      // Reached only when all three views exist; the cast needs the layout's root to be a
      // LinearLayout.
      return new ViewPosRestaurantOrderReceiptBinding((LinearLayout) rootView, textViewTableNumber, textViewInvoiceCreatedAt, tableLayoutStuffList);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
