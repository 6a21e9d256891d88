/*
 * Binds a layout whose root is a LinearLayout to four text inputs for a printer's IP address,
 * port, DPI and width in millimetres, plus a save button. inflate passes its new root to bind,
 * which finds the five views in that order. The binding only holds the views; it reads and checks
 * none of their text.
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

/** Holds the views of R.layout.fragment_settings that the code uses. */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four inputs have the same type, so only the ids decide which field holds which input. A
   * layout with two ids swapped would still bind without error.
   */
  @NonNull
  public final TextInputEditText editTextPrinterIpAddr;

  @NonNull
  public final TextInputEditText editTextPrinterPort;

  @NonNull
  public final TextInputEditText editTextPrinterDpi;

  @NonNull
  public final TextInputEditText editTextPrinterWidthMm;

  @NonNull
  public final MaterialButton buttonSave;

  /**
   * Private; bind calls it only after all five lookups returned non-null views.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText editTextPrinterIpAddr, @NonNull TextInputEditText editTextPrinterPort, @NonNull TextInputEditText editTextPrinterDpi, @NonNull TextInputEditText editTextPrinterWidthMm, @NonNull MaterialButton buttonSave) {
    this.rootView = rootView;
    this.editTextPrinterIpAddr = editTextPrinterIpAddr;
    this.editTextPrinterPort = editTextPrinterPort;
    this.editTextPrinterDpi = editTextPrinterDpi;
    this.editTextPrinterWidthMm = editTextPrinterWidthMm;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so root is the LinearLayout itself. Adding it to parent happens
    // below, and that fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves id at the id just tried and breaks to the throw. For example, a
    // missing edit_text_printer_dpi skips the width and save lookups.
    missingId: {
      id = R.id.edit_text_printer_ip_addr;
      TextInputEditText editTextPrinterIpAddr = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrinterIpAddr == null) {
        break missingId;
      }
      id = R.id.edit_text_printer_port;
      TextInputEditText editTextPrinterPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrinterPort == null) {
        break missingId;
      }
      id = R.id.edit_text_printer_dpi;
      TextInputEditText editTextPrinterDpi = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrinterDpi == null) {
        break missingId;
      }
      id = R.id.edit_text_printer_width_mm;
      TextInputEditText editTextPrinterWidthMm = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrinterWidthMm == null) {
        break missingId;
      }
      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }
      // The cast needs the layout's top element to be a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, editTextPrinterIpAddr, editTextPrinterPort, editTextPrinterDpi, editTextPrinterWidthMm, buttonSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
