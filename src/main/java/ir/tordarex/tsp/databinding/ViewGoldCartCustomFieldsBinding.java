/*
 * Binds the gold cart custom fields layout: a LinearLayout root holding seven numeric input
 * fields, three percent text fields, three text input layouts, three seek bars and a total bill
 * text view. inflate builds the view tree and passes the root to bind. bind looks up all seventeen
 * child views by ID in a fixed order and only then constructs the holder, so a binding either has
 * every field set or is never created. The fields are final and public, so callers read views
 * straight from the binding once bind succeeds.
 */
package ir.tordarex.tsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.tordarex.tsp.R;
import ir.tordarex.tsp.forminator.view.field.NumericForminatorField;
import ir.tordarex.tsp.ui.generic.TSPCustomTextInputLayout;

/**
 * Each public field is set once, from bind, and never reassigned, so a binding instance stays tied
 * to the one view tree it was bound from.
 */
public final class ViewGoldCartCustomFieldsBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it already typed as a
   * LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven fields, this one among them, are NumericForminatorField views. bind assigns them from
   * the generic return of findChildViewById, so a view with this ID but another type fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final NumericForminatorField editTextBros;

  @NonNull
  public final TextInputEditText editTextBrosPercent;

  @NonNull
  public final NumericForminatorField editTextConsfee;

  @NonNull
  public final TextInputEditText editTextConsfeePercent;

  @NonNull
  public final NumericForminatorField editTextGoldAm;

  @NonNull
  public final NumericForminatorField editTextGoldDis;

  @NonNull
  public final NumericForminatorField editTextGoldFee;

  /**
   * The three TSPCustomTextInputLayout fields need IDs of their own in the layout, and bind treats
   * a missing layout the same way as a missing input field.
   */
  @NonNull
  public final TSPCustomTextInputLayout editTextLayoutBros;

  @NonNull
  public final TSPCustomTextInputLayout editTextLayoutConsfee;

  @NonNull
  public final TSPCustomTextInputLayout editTextLayoutSpro;

  @NonNull
  public final NumericForminatorField editTextSpro;

  @NonNull
  public final TextInputEditText editTextSproPercent;

  @NonNull
  public final NumericForminatorField editTextVra;

  @NonNull
  public final AppCompatSeekBar seekbarBros;

  @NonNull
  public final AppCompatSeekBar seekbarConsfee;

  @NonNull
  public final AppCompatSeekBar seekbarSpro;

  @NonNull
  public final TextView textViewTotalBill;

  private ViewGoldCartCustomFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull NumericForminatorField editTextBros,
      @NonNull TextInputEditText editTextBrosPercent,
      @NonNull NumericForminatorField editTextConsfee,
      @NonNull TextInputEditText editTextConsfeePercent,
      @NonNull NumericForminatorField editTextGoldAm,
      @NonNull NumericForminatorField editTextGoldDis,
      @NonNull NumericForminatorField editTextGoldFee,
      @NonNull TSPCustomTextInputLayout editTextLayoutBros,
      @NonNull TSPCustomTextInputLayout editTextLayoutConsfee,
      @NonNull TSPCustomTextInputLayout editTextLayoutSpro,
      @NonNull NumericForminatorField editTextSpro,
      @NonNull TextInputEditText editTextSproPercent, @NonNull NumericForminatorField editTextVra,
      @NonNull AppCompatSeekBar seekbarBros, @NonNull AppCompatSeekBar seekbarConsfee,
      @NonNull AppCompatSeekBar seekbarSpro, @NonNull TextView textViewTotalBill) {
    this.rootView = rootView;
    this.editTextBros = editTextBros;
    this.editTextBrosPercent = editTextBrosPercent;
    this.editTextConsfee = editTextConsfee;
    this.editTextConsfeePercent = editTextConsfeePercent;
    this.editTextGoldAm = editTextGoldAm;
    this.editTextGoldDis = editTextGoldDis;
    this.editTextGoldFee = editTextGoldFee;
    this.editTextLayoutBros = editTextLayoutBros;
    this.editTextLayoutConsfee = editTextLayoutConsfee;
    this.editTextLayoutSpro = editTextLayoutSpro;
    this.editTextSpro = editTextSpro;
    this.editTextSproPercent = editTextSproPercent;
    this.editTextVra = editTextVra;
    this.seekbarBros = seekbarBros;
    this.seekbarConsfee = seekbarConsfee;
    this.seekbarSpro = seekbarSpro;
    this.textViewTotalBill = textViewTotalBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoldCartCustomFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoldCartCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and the view is attached
    // below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_gold_cart_custom_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoldCartCustomFieldsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: every null check breaks out with id left
    // at the ID that failed. For example, if both edit_text_bros_percent and seekbar_spro are
    // missing, edit_text_bros_percent is checked second and breaks out first, so it alone is named
    // in the exception.
    missingId: {
      id = R.id.edit_text_bros;
      // findChildViewById searches the root's children, not the root itself. It returns null when
      // the root is not a ViewGroup, and in that case bind fails on edit_text_bros.
      NumericForminatorField editTextBros = ViewBindings.findChildViewById(rootView, id);
      if (editTextBros == null) {
        break missingId;
      }

      id = R.id.edit_text_bros_percent;
      TextInputEditText editTextBrosPercent = ViewBindings.findChildViewById(rootView, id);
      if (editTextBrosPercent == null) {
        break missingId;
      }

      id = R.id.edit_text_consfee;
      NumericForminatorField editTextConsfee = ViewBindings.findChildViewById(rootView, id);
      if (editTextConsfee == null) {
        break missingId;
      }

      id = R.id.edit_text_consfee_percent;
      TextInputEditText editTextConsfeePercent = ViewBindings.findChildViewById(rootView, id);
      if (editTextConsfeePercent == null) {
        break missingId;
      }

      id = R.id.edit_text_gold_am;
      NumericForminatorField editTextGoldAm = ViewBindings.findChildViewById(rootView, id);
      if (editTextGoldAm == null) {
        break missingId;
      }

      id = R.id.edit_text_gold_dis;
      NumericForminatorField editTextGoldDis = ViewBindings.findChildViewById(rootView, id);
      if (editTextGoldDis == null) {
        break missingId;
      }

      id = R.id.edit_text_gold_fee;
      NumericForminatorField editTextGoldFee = ViewBindings.findChildViewById(rootView, id);
      if (editTextGoldFee == null) {
        break missingId;
      }

      id = R.id.edit_text_layout_bros;
      TSPCustomTextInputLayout editTextLayoutBros = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayoutBros == null) {
        break missingId;
      }

      id = R.id.edit_text_layout_consfee;
      TSPCustomTextInputLayout editTextLayoutConsfee = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayoutConsfee == null) {
        break missingId;
      }

      id = R.id.edit_text_layout_spro;
      TSPCustomTextInputLayout editTextLayoutSpro = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayoutSpro == null) {
        break missingId;
      }

      id = R.id.edit_text_spro;
      NumericForminatorField editTextSpro = ViewBindings.findChildViewById(rootView, id);
      if (editTextSpro == null) {
        break missingId;
      }

      id = R.id.edit_text_spro_percent;
      TextInputEditText editTextSproPercent = ViewBindings.findChildViewById(rootView, id);
      if (editTextSproPercent == null) {
        break missingId;
      }

      id = R.id.edit_text_vra;
      NumericForminatorField editTextVra = ViewBindings.findChildViewById(rootView, id);
      if (editTextVra == null) {
        break missingId;
      }

      // The seek bars are looked up after all the text fields and layouts, in the same order as
      // the fields.
      id = R.id.seekbar_bros;
      AppCompatSeekBar seekbarBros = ViewBindings.findChildViewById(rootView, id);
      if (seekbarBros == null) {
        break missingId;
      }

      id = R.id.seekbar_consfee;
      AppCompatSeekBar seekbarConsfee = ViewBindings.findChildViewById(rootView, id);
      if (seekbarConsfee == null) {
        break missingId;
      }

      id = R.id.seekbar_spro;
      AppCompatSeekBar seekbarSpro = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpro == null) {
        break missingId;
      }

      // The total bill view is checked last, so its absence is reported only when every earlier
      // view was found.
      id = R.id.text_view_total_bill;
      TextView textViewTotalBill = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalBill == null) {
        break missingId;
      }

      // Construction waits until all seventeen lookups pass. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ViewGoldCartCustomFieldsBinding((LinearLayout) rootView, editTextBros,
          editTextBrosPercent, editTextConsfee, editTextConsfeePercent, editTextGoldAm,
          editTextGoldDis, editTextGoldFee, editTextLayoutBros, editTextLayoutConsfee,
          editTextLayoutSpro, editTextSpro, editTextSproPercent, editTextVra, seekbarBros,
          seekbarConsfee, seekbarSpro, textViewTotalBill);
    }
    // getResourceName turns the failed numeric ID into its full resource name, so the message
    // shows the layout's ID name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
