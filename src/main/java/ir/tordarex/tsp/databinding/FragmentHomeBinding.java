/*
 * Binds a layout whose root is a LinearLayout to its three buttons: new invoice, drafts and
 * favorite buyers. inflate creates the view tree and passes its root to bind. bind finds each
 * button by id in that order and throws for the first one absent.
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
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.fragment_home that the code uses. */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonNewInvoice;

  @NonNull
  public final MaterialButton buttonDrafts;

  @NonNull
  public final MaterialButton buttonFavoriteBuyers;

  /**
   * Private; only bind creates instances, and only once all three buttons were found non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonNewInvoice, @NonNull MaterialButton buttonDrafts, @NonNull MaterialButton buttonFavoriteBuyers) {
    this.rootView = rootView;
    this.buttonNewInvoice = buttonNewInvoice;
    this.buttonDrafts = buttonDrafts;
    this.buttonFavoriteBuyers = buttonFavoriteBuyers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so root is the layout's own
    // LinearLayout and not the parent. Attaching, when asked, follows by hand.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // If button_new_invoice is found but button_drafts is not, the break leaves id at
    // R.id.button_drafts. button_favorite_buyers is then never looked up, and the exception names
    // button_drafts.
    missingId: {
      id = R.id.button_new_invoice;
      MaterialButton buttonNewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewInvoice == null) {
        break missingId;
      }
      id = R.id.button_drafts;
      MaterialButton buttonDrafts = ViewBindings.findChildViewById(rootView, id);
      if (buttonDrafts == null) {
        break missingId;
      }
      id = R.id.button_favorite_buyers;
      MaterialButton buttonFavoriteBuyers = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavoriteBuyers == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, buttonNewInvoice, buttonDrafts, buttonFavoriteBuyers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
