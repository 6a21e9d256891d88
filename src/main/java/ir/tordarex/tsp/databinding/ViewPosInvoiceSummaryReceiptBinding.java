/*
 * Binds a receipt view whose root is a LinearLayout to six TextViews and a TableLayout for item
 * rows. The TextViews show the table number, creation time, goods count, total discount, total tax
 * and total bill. inflate passes the new root to bind, which finds the seven views in that order
 * and throws for the first one absent. The binding only exposes the views; it neither fills the
 * texts nor adds rows to the table.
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

/** Holds the views of R.layout.view_pos_invoice_summary_receipt that the code uses. */
public final class ViewPosInvoiceSummaryReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTableNumber;

  @NonNull
  public final TextView textViewInvoiceCreatedAt;

  @NonNull
  public final TextView textViewGoodsCount;

  @NonNull
  public final TextView textViewTotalDiscount;

  @NonNull
  public final TextView textViewTotalTaxPayed;

  @NonNull
  public final TextView textViewTotalBill;

  /**
   * Only the TableLayout itself is bound. Rows added to it later get no fields here and must be
   * reached through the TableLayout.
   */
  @NonNull
  public final TableLayout tableLayoutStuffList;

  /**
   * Private; bind builds the only instances, with every argument already checked non-null.
   */
  private ViewPosInvoiceSummaryReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTableNumber, @NonNull TextView textViewInvoiceCreatedAt, @NonNull TextView textViewGoodsCount, @NonNull TextView textViewTotalDiscount, @NonNull TextView textViewTotalTaxPayed, @NonNull TextView textViewTotalBill, @NonNull TableLayout tableLayoutStuffList) {
    this.rootView = rootView;
    this.textViewTableNumber = textViewTableNumber;
    this.textViewInvoiceCreatedAt = textViewInvoiceCreatedAt;
    this.textViewGoodsCount = textViewGoodsCount;
    this.textViewTotalDiscount = textViewTotalDiscount;
    this.textViewTotalTaxPayed = textViewTotalTaxPayed;
    this.textViewTotalBill = textViewTotalBill;
    this.tableLayoutStuffList = tableLayoutStuffList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root has no layout params from a container.
   */
  @NonNull
  public static ViewPosInvoiceSummaryReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosInvoiceSummaryReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is this layout's LinearLayout and not the parent. Attaching,
    // when asked, follows by hand.
    View root = inflater.inflate(R.layout.view_pos_invoice_summary_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosInvoiceSummaryReceiptBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only table_layout_stuff_list is missing, all six TextView lookups succeed and
    // the last lookup returns null, so the exception names table_layout_stuff_list.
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
      id = R.id.text_view_goods_count;
      TextView textViewGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewGoodsCount == null) {
        break missingId;
      }
      id = R.id.text_view_total_discount;
      TextView textViewTotalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalDiscount == null) {
        break missingId;
      }
      id = R.id.text_view_total_tax_payed;
      TextView textViewTotalTaxPayed = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTaxPayed == null) {
        break missingId;
      }
      id = R.id.text_view_total_bill;
      TextView textViewTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalBill == null) {
        break missingId;
      }
      id = R.id.table_layout_stuff_list;
      TableLayout tableLayoutStuffList = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutStuffList == null) {
        break missingId;
      }
      // The cast needs the receipt's top element to be a LinearLayout; a different root type
      // throws a ClassCastException here.
      return new ViewPosInvoiceSummaryReceiptBinding((LinearLayout) rootView, textViewTableNumber, textViewInvoiceCreatedAt, textViewGoodsCount, textViewTotalDiscount, textViewTotalTaxPayed, textViewTotalBill, tableLayoutStuffList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a binding with an absent view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
