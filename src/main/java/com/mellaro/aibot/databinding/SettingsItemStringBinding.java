/*
 * Binds the string settings row: a LinearLayout root holding a key TextView and an EditText for
 * the value. The layout is reached through either inflate overload or through bind directly. bind
 * requires both children, finds them in label-then-editor order and throws naming the first absent
 * one, so a returned binding always holds both.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

public final class SettingsItemStringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemKeyTextView;

  @NonNull
  public final EditText itemValueEditText;

  private SettingsItemStringBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemKeyTextView, @NonNull EditText itemValueEditText) {
    this.rootView = rootView;
    this.itemKeyTextView = itemKeyTextView;
    this.itemValueEditText = itemValueEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemStringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created without attaching, then added by hand; attachToParent true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.settings_item_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemStringBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id tracks the lookup in progress, so if the key view exists but the editor does not, the
    // break leaves id at R.id.item_value_edit_text.
    missingId: {
      id = R.id.item_key_text_view;
      TextView itemKeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemKeyTextView == null) {
        break missingId;
      }

      id = R.id.item_value_edit_text;
      EditText itemValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (itemValueEditText == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new SettingsItemStringBinding((LinearLayout) rootView, itemKeyTextView,
          itemValueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
