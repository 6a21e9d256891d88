/*
 * Binds the buyers management screen. inflate builds R.layout.fragment_buyers_management and bind
 * finds the search view, a ComposeView for favourite buyers, a SkeletonLoadingView and the
 * add-buyer button. The references are held in final public fields so the screen code can wire
 * each one. The search view is the appcompat SearchView, and a view of another class under that ID
 * fails the typed assignment in bind.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ir.tordarex.tsp.R;
import ir.tordarex.uikit.base.layouts.skeleton.SkeletonLoadingView;

/** Holds the views of R.layout.fragment_buyers_management that the code uses. */
public final class FragmentBuyersManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as androidx.appcompat.widget.SearchView, so the view in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * A ComposeView host embedded in this view-based layout; what it displays is set elsewhere.
   */
  @NonNull
  public final ComposeView composeFavoriteBuyersContainer;

  /**
   * Holds the uikit SkeletonLoadingView found under skeleton_layout; its behaviour is defined
   * outside this class.
   */
  @NonNull
  public final SkeletonLoadingView skeletonLayout;

  @NonNull
  public final MaterialButton buttonAddNewBuyer;

  private FragmentBuyersManagementBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
      @NonNull ComposeView composeFavoriteBuyersContainer, @NonNull SkeletonLoadingView skeletonLayout,
      @NonNull MaterialButton buttonAddNewBuyer) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.composeFavoriteBuyersContainer = composeFavoriteBuyersContainer;
    this.skeletonLayout = skeletonLayout;
    this.buttonAddNewBuyer = buttonAddNewBuyer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyersManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no layout params are inherited.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyersManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachment happens through addView when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_buyers_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyersManagementBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress and becomes the error subject after a break.
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.compose_favorite_buyers_container;
      ComposeView composeFavoriteBuyersContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeFavoriteBuyersContainer == null) {
        break missingId;
      }
      id = R.id.skeleton_layout;
      SkeletonLoadingView skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }
      // For example, if button_add_new_buyer is missing, the three earlier lookups succeeded and
      // the exception names button_add_new_buyer.
      id = R.id.button_add_new_buyer;
      MaterialButton buttonAddNewBuyer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNewBuyer == null) {
        break missingId;
      }
      // The cast needs the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentBuyersManagementBinding((LinearLayout) rootView, searchView, composeFavoriteBuyersContainer,
          skeletonLayout, buttonAddNewBuyer);
    }
    // Reached only by a break; the name comes from the root's Resources and goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
