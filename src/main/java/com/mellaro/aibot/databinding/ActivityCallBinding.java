/*
 * Holds one inflated activity_call layout: its root plus each required child as a final field, so
 * a screen looks its views up once. Both inflate overloads end in bind. bind finds the children in
 * a fixed order, casts each to its declared type and only then calls the private constructor, so
 * an instance exists only when every child was found. The order of the lookups decides which ID a
 * failure reports, because checking stops at the first absent view.
 */
package com.mellaro.aibot.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;
import com.mellaro.aibot.view.LineSoundEffectView;

/**
 * View binding for activity_call.xml with a RelativeLayout root. bind requires all fifteen listed
 * views to be present, otherwise it throws naming the first one missing.
 */
public final class ActivityCallBinding implements ViewBinding {
  /**
   * getRoot returns exactly this object, the view bind received, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etQuestion;

  /**
   * The view under R.id.glTextureView must be a GLSurfaceView or a subclass of it, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GLSurfaceView glTextureView;

  /**
   * Found under R.id.ib_back. The id and the field name differ in style, so search the layout for
   * the id, not the field name.
   */
  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSwitchToText;

  @NonNull
  public final ImageView ivSwitchToVoice;

  /**
   * The layout must inflate com.mellaro.aibot.view.LineSoundEffectView or a subclass here for the
   * cast in bind to pass.
   */
  @NonNull
  public final LineSoundEffectView lineSoundEffectView;

  @NonNull
  public final LinearLayout llChatEffect;

  @NonNull
  public final LinearLayout llChatText;

  /**
   * Found under R.id.ll_chat_voice, not under a camel-case id like its neighbours llChatEffect and
   * llChatText.
   */
  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvChatVoice;

  @NonNull
  public final TextView tvContentShow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in; bind has already checked every argument for null, and
   * this only stores them.
   */
  private ActivityCallBinding(@NonNull RelativeLayout rootView, @NonNull EditText etQuestion,
      @NonNull GLSurfaceView glTextureView, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibShare, @NonNull ImageView ivBg, @NonNull ImageView ivSwitchToText,
      @NonNull ImageView ivSwitchToVoice, @NonNull LineSoundEffectView lineSoundEffectView,
      @NonNull LinearLayout llChatEffect, @NonNull LinearLayout llChatText,
      @NonNull LinearLayout llChatVoice, @NonNull RecyclerView rvChat,
      @NonNull TextView tvChatVoice, @NonNull TextView tvContentShow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etQuestion = etQuestion;
    this.glTextureView = glTextureView;
    this.ibBack = ibBack;
    this.ibShare = ibShare;
    this.ivBg = ivBg;
    this.ivSwitchToText = ivSwitchToText;
    this.ivSwitchToVoice = ivSwitchToVoice;
    this.lineSoundEffectView = lineSoundEffectView;
    this.llChatEffect = llChatEffect;
    this.llChatText = llChatText;
    this.llChatVoice = llChatVoice;
    this.rvChat = rvChat;
    this.tvChatVoice = tvChatVoice;
    this.tvContentShow = tvContentShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build LayoutParams
    // from. Use the three-argument form with the real parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child is missing, the root is already in parent
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the one that failed. For
      // example, with etQuestion present and glTextureView absent, control leaves the block with
      // id equal to R.id.glTextureView.
      id = R.id.etQuestion;
      // findChildViewById is generic, so this assignment casts. A view with this ID but another
      // class throws ClassCastException rather than the missing-view message.
      EditText etQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.glTextureView;
      GLSurfaceView glTextureView = ViewBindings.findChildViewById(rootView, id);
      if (glTextureView == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_share;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivSwitchToText;
      ImageView ivSwitchToText = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchToText == null) {
        break missingId;
      }

      id = R.id.ivSwitchToVoice;
      ImageView ivSwitchToVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchToVoice == null) {
        break missingId;
      }

      id = R.id.lineSoundEffectView;
      LineSoundEffectView lineSoundEffectView = ViewBindings.findChildViewById(rootView, id);
      if (lineSoundEffectView == null) {
        break missingId;
      }

      id = R.id.llChatEffect;
      LinearLayout llChatEffect = ViewBindings.findChildViewById(rootView, id);
      if (llChatEffect == null) {
        break missingId;
      }

      id = R.id.llChatText;
      LinearLayout llChatText = ViewBindings.findChildViewById(rootView, id);
      if (llChatText == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = ViewBindings.findChildViewById(rootView, id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tvChatVoice;
      TextView tvChatVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvChatVoice == null) {
        break missingId;
      }

      id = R.id.tvContentShow;
      TextView tvContentShow = ViewBindings.findChildViewById(rootView, id);
      if (tvContentShow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityCallBinding((RelativeLayout) rootView, etQuestion, glTextureView, ibBack,
          ibShare, ivBg, ivSwitchToText, ivSwitchToVoice, lineSoundEffectView, llChatEffect,
          llChatText, llChatVoice, rvChat, tvChatVoice, tvContentShow, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so in the case above the message
    // ends in id/glTextureView after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding: either all sixteen references are set or this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
