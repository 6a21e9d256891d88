/*
 * Binds one summary row, a TableRow with index, description, fee and quantity texts. inflate never
 * lets the inflater attach, so bind always receives the row itself and not its parent. bind checks
 * the four texts in order, throwing for the first missing one, so a binding only exists with every
 * field set.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.view_pos_restaurant_summary_item that the code uses. */
public final class ViewPosRestaurantSummaryItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView textViewIndex;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewFee;

  @NonNull
  public final TextView textViewQuantity;

  private ViewPosRestaurantSummaryItemBinding(@NonNull TableRow rootView, @NonNull TextView textViewIndex, @NonNull TextView textViewDescription, @NonNull TextView textViewFee, @NonNull TextView textViewQuantity) {
    this.rootView = rootView;
    this.textViewIndex = textViewIndex;
    this.textViewDescription = textViewDescription;
    this.textViewFee = textViewFee;
    this.textViewQuantity = textViewQuantity;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosRestaurantSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The row has no parent and so no layout params from its layout_ attributes until the caller
    // adds it to a table.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosRestaurantSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent, so attaching is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.view_pos_restaurant_summary_item, parent, false);
    // attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosRestaurantSummaryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still names the view that failed,
    // e.g. R.id.text_view_fee if index and description were found but fee was not.
    missingId: {
      id = R.id.text_view_index;
      TextView textViewIndex = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex == null) {
        break missingId;
      }
      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }
      id = R.id.text_view_fee;
      TextView textViewFee = ViewBindings.findChildViewById(rootView, id);
      if (textViewFee == null) {
        break missingId;
      }
      id = R.id.text_view_quantity;
      TextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }
      // Only reached when all four views were found; the cast requires a TableRow root.
      return new ViewPosRestaurantSummaryItemBinding((TableRow) rootView, textViewIndex, textViewDescription, textViewFee, textViewQuantity);
    }
    // Resolves the failing id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
