/*
 * Binds the square item layout to its cover image, its name and description text views and its
 * flexbox tag container. Callers get an instance from either inflate overload or from bind on an
 * existing view. bind checks the four children in order and throws on the first one absent, so a
 * returned binding never holds a null field.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.mellaro.aibot.R;

public final class ItemSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView coverImageView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FlexboxLayout tagsFlow;

  private ItemSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView coverImageView, @NonNull TextView descTextView,
      @NonNull TextView nameTextView, @NonNull FlexboxLayout tagsFlow) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.descTextView = descTextView;
    this.nameTextView = nameTextView;
    this.tagsFlow = tagsFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params, and is added by
    // hand below; passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // After a break, id still holds the ID that just failed: with coverImageView and descTextView
    // present but nameTextView absent, the exception names the nameTextView ID.
    missingId: {
      id = R.id.coverImageView;
      ShapeableImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.tagsFlow;
      FlexboxLayout tagsFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlow == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new ItemSquareBinding((ConstraintLayout) rootView, coverImageView, descTextView,
          nameTextView, tagsFlow);
    }
    // The message carries the resource name rather than the raw integer, so the missing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
