/*
 * Binds a bar whose root is a LinearLayout to an ImageButton for closing a dialog and a title
 * text. inflate hands its new root to bind. bind looks up the close button, then the title, and
 * either returns both or throws naming the first id missing.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ir.tordarex.tsp.R;

/** Holds the views of R.layout.layout_dialog_topbar that the code uses. */
public final class LayoutDialogTopbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup's result is cast to ImageButton on assignment, so a view of another type under this
   * id throws a ClassCastException in bind.
   */
  @NonNull
  public final ImageButton buttonCloseDialog;

  @NonNull
  public final TextView textViewTitle;

  private LayoutDialogTopbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonCloseDialog, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCloseDialog = buttonCloseDialog;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static LayoutDialogTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false in every case, so bind gets the bar's own LinearLayout. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close_dialog;
      ImageButton buttonCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseDialog == null) {
        break missingId;
      }
      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }
      // Reached only when both views were found; the root must be a LinearLayout for the cast.
      return new LayoutDialogTopbarBinding((LinearLayout) rootView, buttonCloseDialog, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
