/*
 * Holds one inflated activity_feedback layout as a root and four final child fields. inflate
 * builds the view tree and hands it to bind. bind looks up btn_send, et_feedback, ib_back and
 * rvPhoto in that order, casts each to its field's type and builds the instance only when all are
 * there.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

/**
 * View binding for activity_feedback.xml with a LinearLayout root. bind requires btnSend,
 * etFeedback, ibBack and rvPhoto, otherwise it throws naming the first one missing.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the view under R.id.btn_send must be a TextView or a subclass for the cast
   * in bind to pass.
   */
  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * Only bind calls this, after each child has been found, so no argument reaches it null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSend,
      @NonNull EditText etFeedback, @NonNull ImageButton ibBack, @NonNull RecyclerView rvPhoto) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etFeedback = etFeedback;
    this.ibBack = ibBack;
    this.rvPhoto = rvPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on failure the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // Checked first, so if several children are missing, the message names btn_send.
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSend, etFeedback, ibBack,
          rvPhoto);
    }
    // id still holds the lookup that failed, for example R.id.rvPhoto when only the last one is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
