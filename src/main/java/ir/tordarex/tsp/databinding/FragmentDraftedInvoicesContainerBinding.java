/*
 * Binds the drafted invoices container screen. inflate builds
 * R.layout.fragment_drafted_invoices_container and bind finds its tab bar and its ViewPager2 and
 * stores both in final fields. Pairing the tabs with the pager's pages is left to the screen code.
 * bind throws naming the first view that is missing, so a returned binding always holds both.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.fragment_drafted_invoices_container that the code uses. */
public final class FragmentDraftedInvoicesContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material TabLayout, kept next to the pager in the same binding.
   */
  @NonNull
  public final TabLayout tabLayoutDrafts;

  /**
   * A ViewPager2 whose adapter is set outside this class.
   */
  @NonNull
  public final ViewPager2 viewPagerDrafts;

  private FragmentDraftedInvoicesContainerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayoutDrafts, @NonNull ViewPager2 viewPagerDrafts) {
    this.rootView = rootView;
    this.tabLayoutDrafts = tabLayoutDrafts;
    this.viewPagerDrafts = viewPagerDrafts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftedInvoicesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftedInvoicesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_drafted_invoices_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftedInvoicesContainerBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so it names the missing view after a break.
    int id;
    missingId: {
      id = R.id.tab_layout_drafts;
      TabLayout tabLayoutDrafts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutDrafts == null) {
        break missingId;
      }
      // For example, if view_pager_drafts is absent, the tab bar was found and the exception names
      // view_pager_drafts.
      id = R.id.view_pager_drafts;
      ViewPager2 viewPagerDrafts = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDrafts == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDraftedInvoicesContainerBinding((LinearLayout) rootView, tabLayoutDrafts, viewPagerDrafts);
    }
    // The resource name comes from the root's Resources and goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
