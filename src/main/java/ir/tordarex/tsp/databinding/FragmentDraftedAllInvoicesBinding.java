/*
 * Binds the screen that lists all drafted invoices. inflate builds
 * R.layout.fragment_drafted_all_invoices, whose root is a FrameLayout, and bind finds the drafts
 * host and the no-items text by ID. Both are exposed as final fields, and bind throws naming the
 * first one it cannot find.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.fragment_drafted_all_invoices that the code uses. */
public final class FragmentDraftedAllInvoicesBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings, this root is a FrameLayout, so getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name this is a ComposeView, so the drafts content is supplied through Compose, not
   * a RecyclerView adapter.
   */
  @NonNull
  public final ComposeView recyclerInvoiceDrafts;

  @NonNull
  public final TextView textViewNoItemAvailable;

  private FragmentDraftedAllInvoicesBinding(@NonNull FrameLayout rootView, @NonNull ComposeView recyclerInvoiceDrafts, @NonNull TextView textViewNoItemAvailable) {
    this.rootView = rootView;
    this.recyclerInvoiceDrafts = recyclerInvoiceDrafts;
    this.textViewNoItemAvailable = textViewNoItemAvailable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftedAllInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftedAllInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by addView below, and only when attachToParent is true; a null
    // parent in that case throws.
    View root = inflater.inflate(R.layout.fragment_drafted_all_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftedAllInvoicesBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup so the error names the missing view.
    int id;
    missingId: {
      id = R.id.recycler_invoice_drafts;
      ComposeView recyclerInvoiceDrafts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerInvoiceDrafts == null) {
        break missingId;
      }
      // For example, if text_view_no_item_available is missing, the ComposeView was found and the
      // message names text_view_no_item_available.
      id = R.id.text_view_no_item_available;
      TextView textViewNoItemAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoItemAvailable == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new FragmentDraftedAllInvoicesBinding((FrameLayout) rootView, recyclerInvoiceDrafts, textViewNoItemAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
