/*
 * Binds the stuff search dialog. inflate builds R.layout.dialog_search_stuff and bind finds the
 * top bar (wrapped in LayoutDialogTopbarBinding), the no-results text and the search results list.
 * The references are kept in final fields that callers read directly. A missing view stops bind
 * with an exception naming it, so a returned binding always has all three set.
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
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.dialog_search_stuff that the code uses. */
public final class DialogSearchStuffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding created from the included top bar view inside bind.
   */
  @NonNull
  public final LayoutDialogTopbarBinding layoutTopbar;

  /**
   * The no-results text and the results list are both always bound; which one is visible is
   * decided outside this class.
   */
  @NonNull
  public final TextView textViewNoStuffFound;

  @NonNull
  public final RecyclerView recyclerSearchResults;

  private DialogSearchStuffBinding(@NonNull LinearLayout rootView, @NonNull LayoutDialogTopbarBinding layoutTopbar, @NonNull TextView textViewNoStuffFound, @NonNull RecyclerView recyclerSearchResults) {
    this.rootView = rootView;
    this.layoutTopbar = layoutTopbar;
    this.textViewNoStuffFound = textViewNoStuffFound;
    this.recyclerSearchResults = recyclerSearchResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchStuffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is done only by the addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_search_stuff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchStuffBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.layout_topbar;
      View layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }
      // Bound as soon as the top bar view is found, before the other two lookups.
      LayoutDialogTopbarBinding binding_layoutTopbar = LayoutDialogTopbarBinding.bind(layoutTopbar);
      id = R.id.text_view_no_stuff_found;
      TextView textViewNoStuffFound = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoStuffFound == null) {
        break missingId;
      }
      id = R.id.recycler_search_results;
      // For example, if recycler_search_results is missing, the error message names it, because id
      // was set to it just before this lookup.
      RecyclerView recyclerSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResults == null) {
        break missingId;
      }
      // Casting rootView throws ClassCastException when the layout root is not a LinearLayout.
      return new DialogSearchStuffBinding((LinearLayout) rootView, binding_layoutTopbar, textViewNoStuffFound, recyclerSearchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
