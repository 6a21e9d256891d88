/*
 * Binds an item layout whose root is a MaterialCardView to two texts: a recommended discount and
 * the recommended bill after that discount. inflate passes the new card to bind. bind finds the
 * bill text first and the discount text second, and throws naming the first one missing.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.item_final_discount_recycler that the code uses. */
public final class ItemFinalDiscountRecyclerBinding implements ViewBinding {
  /**
   * bind casts the root to MaterialCardView, so the item layout's top element must be that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textViewRecommendedBillAfterDiscount;

  @NonNull
  public final TextView textViewRecommendedDiscount;

  private ItemFinalDiscountRecyclerBinding(@NonNull MaterialCardView rootView, @NonNull TextView textViewRecommendedBillAfterDiscount, @NonNull TextView textViewRecommendedDiscount) {
    this.rootView = rootView;
    this.textViewRecommendedBillAfterDiscount = textViewRecommendedBillAfterDiscount;
    this.textViewRecommendedDiscount = textViewRecommendedDiscount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinalDiscountRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the card layout params from that parent
   * without adding it; passing true adds it at once through addView.
   */
  @NonNull
  public static ItemFinalDiscountRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_final_discount_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinalDiscountRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // There are only two lookups. If text_view_recommended_bill_after_discount is missing, id
    // stays at that value and the discount text is never looked up.
    missingId: {
      id = R.id.text_view_recommended_bill_after_discount;
      TextView textViewRecommendedBillAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendedBillAfterDiscount == null) {
        break missingId;
      }
      id = R.id.text_view_recommended_discount;
      TextView textViewRecommendedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendedDiscount == null) {
        break missingId;
      }
      return new ItemFinalDiscountRecyclerBinding((MaterialCardView) rootView, textViewRecommendedBillAfterDiscount, textViewRecommendedDiscount);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
