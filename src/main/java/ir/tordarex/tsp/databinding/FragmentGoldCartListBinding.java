/*
 * Binds a layout whose root is a LinearLayout to typed references for its search field, cart
 * button and count, category chip strip, empty-state texts, skeleton loader and goods list. A
 * caller either inflates the layout through inflate, which always hands the new root to bind, or
 * passes an existing root straight to bind. bind looks up each view by id in a fixed order. It
 * either builds an instance holding all nine views or throws, naming the first id it could not
 * find.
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
import com.google.android.material.textfield.TextInputEditText;
import ir.tordarex.tsp.R;
import ir.tordarex.uikit.base.layouts.skeleton.SkeletonLoadingView;

/** Holds the views of R.layout.fragment_gold_cart_list that the code uses. */
public final class FragmentGoldCartListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root it is given to
   * LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextSearchStuff;

  @NonNull
  public final MaterialButton buttonCart;

  @NonNull
  public final TextView textViewCartCount;

  @NonNull
  public final LinearLayout layoutHorizontalCategoriesWrap;

  @NonNull
  public final RecyclerView recyclerHorizontalCategoryChips;

  @NonNull
  public final TextView textViewNoCategorizedItemsAvailable;

  @NonNull
  public final TextView textViewCartEmpty;

  @NonNull
  public final SkeletonLoadingView skeletonLayout;

  @NonNull
  public final RecyclerView recyclerViewGoodsList;

  /**
   * Private, so instances come only from bind, after every view has been found non-null. The
   * fields are final and are never reassigned.
   */
  private FragmentGoldCartListBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText editTextSearchStuff, @NonNull MaterialButton buttonCart, @NonNull TextView textViewCartCount, @NonNull LinearLayout layoutHorizontalCategoriesWrap, @NonNull RecyclerView recyclerHorizontalCategoryChips, @NonNull TextView textViewNoCategorizedItemsAvailable, @NonNull TextView textViewCartEmpty, @NonNull SkeletonLoadingView skeletonLayout, @NonNull RecyclerView recyclerViewGoodsList) {
    this.rootView = rootView;
    this.editTextSearchStuff = editTextSearchStuff;
    this.buttonCart = buttonCart;
    this.textViewCartCount = textViewCartCount;
    this.layoutHorizontalCategoriesWrap = layoutHorizontalCategoriesWrap;
    this.recyclerHorizontalCategoryChips = recyclerHorizontalCategoryChips;
    this.textViewNoCategorizedItemsAvailable = textViewNoCategorizedItemsAvailable;
    this.textViewCartEmpty = textViewCartEmpty;
    this.skeletonLayout = skeletonLayout;
    this.recyclerViewGoodsList = recyclerViewGoodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * container and is not added anywhere.
   */
  @NonNull
  public static FragmentGoldCartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoldCartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attachToParent is true. Inflating with true
    // would make the inflater return the parent instead of the layout root, and bind would then
    // search the wrong view. Passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_gold_cart_list, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true and parent is null,
    // this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoldCartListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, with id still holding the
    // id that was being looked up. Only the path where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.edit_text_search_stuff;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id.
      TextInputEditText editTextSearchStuff = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchStuff == null) {
        break missingId;
      }
      id = R.id.button_cart;
      MaterialButton buttonCart = ViewBindings.findChildViewById(rootView, id);
      if (buttonCart == null) {
        break missingId;
      }
      // Example: if the layout lacks text_view_cart_count, the search field and cart button are
      // found and this lookup returns null. The break leaves id at R.id.text_view_cart_count, and
      // the six lookups after it never run.
      id = R.id.text_view_cart_count;
      TextView textViewCartCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCartCount == null) {
        break missingId;
      }
      id = R.id.layout_horizontal_categories_wrap;
      LinearLayout layoutHorizontalCategoriesWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutHorizontalCategoriesWrap == null) {
        break missingId;
      }
      id = R.id.recycler_horizontal_category_chips;
      RecyclerView recyclerHorizontalCategoryChips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHorizontalCategoryChips == null) {
        break missingId;
      }
      id = R.id.text_view_no_categorized_items_available;
      TextView textViewNoCategorizedItemsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoCategorizedItemsAvailable == null) {
        break missingId;
      }
      id = R.id.text_view_cart_empty;
      TextView textViewCartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewCartEmpty == null) {
        break missingId;
      }
      id = R.id.skeleton_layout;
      SkeletonLoadingView skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view_goods_list;
      RecyclerView recyclerViewGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGoodsList == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded.
      return new FragmentGoldCartListBinding((LinearLayout) rootView, editTextSearchStuff, buttonCart, textViewCartCount, layoutHorizontalCategoriesWrap, recyclerHorizontalCategoryChips, textViewNoCategorizedItemsAvailable, textViewCartEmpty, skeletonLayout, recyclerViewGoodsList);
    }
    // getResourceName turns the int id into its full resource name, in the form package:id/entry,
    // so the message ends in id/text_view_cart_count in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
