/*
 * Binds the table number dialog. inflate builds R.layout.dialog_table_number, and bind locates its
 * single text input and the submit button and keeps them in final fields. Either both views are
 * found and a binding is returned, or bind throws a NullPointerException that names the missing
 * one.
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

/** Holds the views of R.layout.dialog_table_number that the code uses. */
public final class DialogTableNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only input in this layout; its ID is input_edit_text.
   */
  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final MaterialButton buttonSubmitChair;

  private DialogTableNumberBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText inputEditText, @NonNull MaterialButton buttonSubmitChair) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.buttonSubmitChair = buttonSubmitChair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTableNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTableNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; the root joins parent only through addView, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_table_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTableNumberBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path always names the view that failed.
    int id;
    missingId: {
      id = R.id.input_edit_text;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }
      // For example, if button_submit_chair is absent, the text input was found and the message
      // names button_submit_chair.
      id = R.id.button_submit_chair;
      MaterialButton buttonSubmitChair = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitChair == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogTableNumberBinding((LinearLayout) rootView, inputEditText, buttonSubmitChair);
    }
    // Resolves the failing ID to its resource name through the root's Resources before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
