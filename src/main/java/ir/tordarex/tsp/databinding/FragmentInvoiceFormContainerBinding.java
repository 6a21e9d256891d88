/*
 * Binds a layout whose root is a LinearLayout, holding a FragmentContainerView named
 * navHostInvoiceForm together with back and next buttons. inflate always passes its freshly
 * inflated root to bind. bind looks up the container first, then the back button, then the next
 * button, and throws naming the first id it cannot find.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.fragment_invoice_form_container that the code uses. */
public final class FragmentInvoiceFormContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by id like the buttons. bind finds only the container view itself, not any fragment
   * hosted inside it.
   */
  @NonNull
  public final FragmentContainerView navHostInvoiceForm;

  @NonNull
  public final MaterialButton buttonBack;

  @NonNull
  public final MaterialButton buttonNext;

  private FragmentInvoiceFormContainerBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView navHostInvoiceForm, @NonNull MaterialButton buttonBack, @NonNull MaterialButton buttonNext) {
    this.rootView = rootView;
    this.navHostInvoiceForm = navHostInvoiceForm;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attaching.
   */
  @NonNull
  public static FragmentInvoiceFormContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceFormContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so root is always this layout's own root. A
    // true flag with a null parent then throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_invoice_form_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceFormContainerBinding bind(@NonNull View rootView) {
    int id;
    // Because nav_host_invoice_form is checked first, a layout missing both it and button_next
    // reports only nav_host_invoice_form.
    missingId: {
      id = R.id.nav_host_invoice_form;
      FragmentContainerView navHostInvoiceForm = ViewBindings.findChildViewById(rootView, id);
      if (navHostInvoiceForm == null) {
        break missingId;
      }
      id = R.id.button_back;
      MaterialButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }
      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }
      // Reached only when all three views were found. rootView must be a LinearLayout for the cast
      // to succeed.
      return new FragmentInvoiceFormContainerBinding((LinearLayout) rootView, navHostInvoiceForm, buttonBack, buttonNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
