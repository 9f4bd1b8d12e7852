/*
 * Gives typed access to the fragment_my layout. inflate builds the view tree from the resource,
 * optionally attaches it, and passes the root to bind. bind resolves ten required children by ID
 * and hands them, with the LinearLayout root, to the private constructor. Because bind is the only
 * caller of that constructor, every instance holds non-null references to all ten views: one
 * ImageView, one ConstraintLayout, four LinearLayout containers and four TextViews.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

/**
 * Immutable holder: every field is final and set once, so inflating the layout again requires a
 * new binding.
 */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFeedBackIcon;

  @NonNull
  public final LinearLayout layoutCallSupport;

  @NonNull
  public final LinearLayout layoutCancelAccount;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutPrivatePolicy;

  @NonNull
  public final LinearLayout llPhoneLayout;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPhoneValue;

  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFeedBackIcon,
      @NonNull LinearLayout layoutCallSupport, @NonNull LinearLayout layoutCancelAccount,
      @NonNull ConstraintLayout layoutFeedback, @NonNull LinearLayout layoutPrivatePolicy,
      @NonNull LinearLayout llPhoneLayout, @NonNull TextView logoutButton,
      @NonNull TextView titleTextView, @NonNull TextView tvNameValue,
      @NonNull TextView tvPhoneValue) {
    this.rootView = rootView;
    this.ivFeedBackIcon = ivFeedBackIcon;
    this.layoutCallSupport = layoutCallSupport;
    this.layoutCancelAccount = layoutCancelAccount;
    this.layoutFeedback = layoutFeedback;
    this.layoutPrivatePolicy = layoutPrivatePolicy;
    this.llPhoneLayout = llPhoneLayout;
    this.logoutButton = logoutButton;
    this.titleTextView = titleTextView;
    this.tvNameValue = tvNameValue;
    this.tvPhoneValue = tvPhoneValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call; when attachToParent is true the root is added with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // 任一必需视图缺失时跳出代码块，抛出带资源名的异常
    int id;
    // IDs here use the layout's camelCase names and are checked in field order; on the first null
    // lookup, id still holds that ID. Example: if ivFeedBackIcon and layoutCallSupport exist but
    // layoutCancelAccount does not, checking stops there and the message names
    // layoutCancelAccount.
    missingId: {
      id = R.id.ivFeedBackIcon;
      ImageView ivFeedBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedBackIcon == null) {
        break missingId;
      }

      id = R.id.layoutCallSupport;
      LinearLayout layoutCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallSupport == null) {
        break missingId;
      }

      id = R.id.layoutCancelAccount;
      LinearLayout layoutCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAccount == null) {
        break missingId;
      }

      id = R.id.layoutFeedback;
      // The result is assigned to a ConstraintLayout, so the view with this ID must be that type,
      // or the assignment throws ClassCastException.
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layoutPrivatePolicy;
      LinearLayout layoutPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.llPhoneLayout;
      LinearLayout llPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLayout == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvNameValue;
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvPhoneValue;
      TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast also requires the root itself to be
      // a LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, ivFeedBackIcon, layoutCallSupport,
          layoutCancelAccount, layoutFeedback, layoutPrivatePolicy, llPhoneLayout, logoutButton,
          titleTextView, tvNameValue, tvPhoneValue);
    }
    // getResourceName turns the failing integer ID into its package:id/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
