/*
 * Binds the options settings row: a LinearLayout root with a key TextView and a Spinner for
 * choosing a value. Both inflate overloads delegate to bind. bind resolves the label and then the
 * spinner and throws on the first missing one, so neither field of a returned binding is null.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

public final class SettingsItemOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemKeyTextView;

  @NonNull
  public final Spinner itemOptionsSpinner;

  private SettingsItemOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemKeyTextView, @NonNull Spinner itemOptionsSpinner) {
    this.rootView = rootView;
    this.itemKeyTextView = itemKeyTextView;
    this.itemOptionsSpinner = itemOptionsSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false and the addView below does the attaching, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.settings_item_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Order matters for the report: with both views missing, id is left at R.id.item_key_text_view
    // because the block breaks before the spinner lookup.
    missingId: {
      id = R.id.item_key_text_view;
      TextView itemKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemKeyTextView == null) {
        break missingId;
      }

      id = R.id.item_options_spinner;
      Spinner itemOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (itemOptionsSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SettingsItemOptionsBinding((LinearLayout) rootView, itemKeyTextView,
          itemOptionsSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
