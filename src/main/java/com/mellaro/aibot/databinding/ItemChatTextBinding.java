/*
 * Binds the chat row layout to typed fields: the bot container, the user and bot text views, and
 * the agree, copy and disagree icons with the row that holds them. Both inflate overloads end in
 * bind, which resolves every child once and throws on the first absent one, so each public field
 * of a returned binding is non-null.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

public final class ItemChatTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBot;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDisagree;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final TextView tvBot;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ItemChatTextBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clBot,
      @NonNull ImageView ivAgree, @NonNull ImageView ivCopy, @NonNull ImageView ivDisagree,
      @NonNull LinearLayout llFunction, @NonNull TextView tvBot, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.clBot = clBot;
    this.ivAgree = ivAgree;
    this.ivCopy = ivCopy;
    this.ivDisagree = ivDisagree;
    this.llFunction = llFunction;
    this.tvBot = tvBot;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; the addView
    // below does the attaching, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id holds the ID of the latest lookup, so after a break it names the missing view. Lookups
    // run in a fixed order and only the first absent view is reported: if clBot is found but
    // ivAgree is not, id is left at R.id.ivAgree.
    missingId: {
      id = R.id.clBot;
      ConstraintLayout clBot = ViewBindings.findChildViewById(rootView, id);
      if (clBot == null) {
        break missingId;
      }

      id = R.id.ivAgree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDisagree;
      ImageView ivDisagree = ViewBindings.findChildViewById(rootView, id);
      if (ivDisagree == null) {
        break missingId;
      }

      id = R.id.llFunction;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.tv_bot;
      TextView tvBot = ViewBindings.findChildViewById(rootView, id);
      if (tvBot == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemChatTextBinding((RelativeLayout) rootView, clBot, ivAgree, ivCopy, ivDisagree,
          llFunction, tvBot, tvUser);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
