/*
 * Binds the browser screen layout: inflate builds the view tree and hands its root to bind, which
 * finds the GeckoView and ProgressBar by ID and stores them with the root in final fields. bind
 * either returns a complete binding or throws a NullPointerException naming the first ID it did
 * not find.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.tordarex.tsp.R;

import org.mozilla.geckoview.GeckoView;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GeckoView geckoView;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityBrowserBinding(@NonNull FrameLayout rootView, @NonNull GeckoView geckoView,
      @NonNull FrameLayout main, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.geckoView = geckoView;
    this.main = main;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is attached below. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried, and the
    // message below names that ID.
    missingId: {
      id = R.id.gecko_view;
      GeckoView geckoView = ViewBindings.findChildViewById(rootView, id);
      if (geckoView == null) {
        break missingId;
      }

      // main is the root itself, so it needs no lookup. The cast fails if the root is not a
      // FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((FrameLayout) rootView, geckoView, main, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
