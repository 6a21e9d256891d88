/*
 * Binds the gold cart management dialog. inflate builds R.layout.dialog_gold_cart_management and
 * bind finds the top bar (wrapped in a LayoutDialogTopbarBinding), the empty-cart text, the cart
 * items list and the next button inside it. The references are stored once in final fields for
 * callers to use. bind either returns all four or throws a NullPointerException that names the
 * first view it could not find.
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
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.dialog_gold_cart_management that the code uses. */
public final class DialogGoldCartManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding produced from the included top bar view during bind.
   */
  @NonNull
  public final LayoutDialogTopbarBinding layoutTopbar;

  /**
   * The empty-cart text and the items list are separate views held side by side; this binding does
   * not decide which one is shown.
   */
  @NonNull
  public final TextView textViewYourCartEmpty;

  @NonNull
  public final RecyclerView recyclerCartItems;

  @NonNull
  public final MaterialButton buttonGotoNextFromCart;

  private DialogGoldCartManagementBinding(@NonNull LinearLayout rootView, @NonNull LayoutDialogTopbarBinding layoutTopbar, @NonNull TextView textViewYourCartEmpty, @NonNull RecyclerView recyclerCartItems, @NonNull MaterialButton buttonGotoNextFromCart) {
    this.rootView = rootView;
    this.layoutTopbar = layoutTopbar;
    this.textViewYourCartEmpty = textViewYourCartEmpty;
    this.recyclerCartItems = recyclerCartItems;
    this.buttonGotoNextFromCart = buttonGotoNextFromCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoldCartManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldCartManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it happens through the addView call below only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_gold_cart_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldCartManagementBinding bind(@NonNull View rootView) {
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the failing ID.
    int id;
    missingId: {
      id = R.id.layout_topbar;
      View layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }
      // The top bar is bound before the other three lookups run.
      LayoutDialogTopbarBinding binding_layoutTopbar = LayoutDialogTopbarBinding.bind(layoutTopbar);
      id = R.id.text_view_your_cart_empty;
      TextView textViewYourCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourCartEmpty == null) {
        break missingId;
      }
      id = R.id.recycler_cart_items;
      RecyclerView recyclerCartItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCartItems == null) {
        break missingId;
      }
      // For example, when button_goto_next_from_cart is absent, the three earlier lookups
      // succeeded and the exception names button_goto_next_from_cart.
      id = R.id.button_goto_next_from_cart;
      MaterialButton buttonGotoNextFromCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonGotoNextFromCart == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new DialogGoldCartManagementBinding((LinearLayout) rootView, binding_layoutTopbar, textViewYourCartEmpty, recyclerCartItems, buttonGotoNextFromCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
