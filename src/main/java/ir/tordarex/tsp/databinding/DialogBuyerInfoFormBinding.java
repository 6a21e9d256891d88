/*
 * Binds the buyer information form dialog. inflate builds R.layout.dialog_buyer_info_form and bind
 * collects the top bar, the buyer name field, the Forminator layout and the submit button from it.
 * The top bar is an included layout, so bind wraps it in its own LayoutDialogTopbarBinding and
 * exposes that rather than a bare view. Every field is final and set once, and bind either returns
 * a complete binding or throws naming the first absent view.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.dialog_buyer_info_form that the code uses. */
public final class DialogBuyerInfoFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included top bar, built by LayoutDialogTopbarBinding.bind while this
   * binding is being bound.
   */
  @NonNull
  public final LayoutDialogTopbarBinding layoutTopbar;

  @NonNull
  public final TextInputEditText editTextBuyerName;

  @NonNull
  public final LinearLayout layoutForminator;

  @NonNull
  public final MaterialButton buttonSubmitBuyer;

  private DialogBuyerInfoFormBinding(@NonNull LinearLayout rootView, @NonNull LayoutDialogTopbarBinding layoutTopbar, @NonNull TextInputEditText editTextBuyerName, @NonNull LinearLayout layoutForminator, @NonNull MaterialButton buttonSubmitBuyer) {
    this.rootView = rootView;
    this.layoutTopbar = layoutTopbar;
    this.editTextBuyerName = editTextBuyerName;
    this.layoutForminator = layoutForminator;
    this.buttonSubmitBuyer = buttonSubmitBuyer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyerInfoFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyerInfoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching is left to the addView
    // call so that it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buyer_info_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyerInfoFormBinding bind(@NonNull View rootView) {
    // Records each ID just before its lookup, so the exception after the block reports exactly the
    // view that failed.
    int id;
    missingId: {
      id = R.id.layout_topbar;
      View layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }
      // The top bar is bound as soon as its view is found, before the remaining lookups, so this
      // runs even when a later view turns out to be missing.
      LayoutDialogTopbarBinding binding_layoutTopbar = LayoutDialogTopbarBinding.bind(layoutTopbar);
      id = R.id.edit_text_buyer_name;
      TextInputEditText editTextBuyerName = ViewBindings.findChildViewById(rootView, id);
      if (editTextBuyerName == null) {
        break missingId;
      }
      id = R.id.layout_forminator;
      LinearLayout layoutForminator = ViewBindings.findChildViewById(rootView, id);
      if (layoutForminator == null) {
        break missingId;
      }
      id = R.id.button_submit_buyer;
      MaterialButton buttonSubmitBuyer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitBuyer == null) {
        break missingId;
      }
      // Casting rootView to LinearLayout throws a ClassCastException if the layout's root is some
      // other type.
      return new DialogBuyerInfoFormBinding((LinearLayout) rootView, binding_layoutTopbar, editTextBuyerName, layoutForminator, buttonSubmitBuyer);
    }
    // getResourceName turns the numeric ID into its full resource name through the root's
    // Resources. Lookups run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
