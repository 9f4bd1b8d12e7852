/*
 * Connects the fragment_password_login layout to typed fields. inflate creates the tree and
 * optionally attaches it. bind then resolves seven required children: a Button, two
 * TextInputEditText fields, two TextInputLayouts and two TextViews. It passes them, with the
 * ConstraintLayout root, to the private constructor, so an instance exists only when all seven
 * views were found.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mellaro.aibot.R;

/**
 * FragmentPasswordLoginBinding - 密码登录 Fragment 视图绑定类
 *
 * 说明：
 * - 不要编辑此文件，这是自动生成的 ViewBinding 类
 * - 此类为 fragment_password_login.xml 布局提供了对应的 Java 访问入口
 * - 实现 ViewBinding 接口，提供布局中各视图的引用
 * - 字段说明：
 *   - btnLogin：登录按钮
 *   - etPassword：密码输入框
 *   - etUsername：用户名输入框
 *   - tiPassword：密码输入布局
 *   - tiUsername：用户名输入布局
 *   - tvGotoRegister：前往注册提示文本
 *   - tvGotoResetPassword：重置密码提示文本
 */
public final class FragmentPasswordLoginBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so binding any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputLayout tiPassword;

  @NonNull
  public final TextInputLayout tiUsername;

  @NonNull
  public final TextView tvGotoRegister;

  @NonNull
  public final TextView tvGotoResetPassword;

  /**
   * Private: only bind calls it, after every reference has been checked for null.
   */
  private FragmentPasswordLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUsername,
      @NonNull TextInputLayout tiPassword, @NonNull TextInputLayout tiUsername,
      @NonNull TextView tvGotoRegister, @NonNull TextView tvGotoResetPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.tiPassword = tiPassword;
    this.tiUsername = tiUsername;
    this.tvGotoRegister = tvGotoRegister;
    this.tvGotoResetPassword = tvGotoResetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attach is false here and addView below does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
    // 任一必需视图缺失时跳出代码块，抛出带资源名的异常
    int id;
    // Each lookup first stores its ID in id, so the first null result leaves that ID there for the
    // message. Example: with btn_login and et_password present but et_username absent, checking
    // stops at the third lookup and the remaining four IDs are never searched.
    missingId: {
      id = R.id.btn_login;
      // The lookup searches only below rootView, so btn_login, which the verify-code layout also
      // uses, is resolved within this tree alone.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ti_password;
      TextInputLayout tiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tiPassword == null) {
        break missingId;
      }

      id = R.id.ti_username;
      TextInputLayout tiUsername = ViewBindings.findChildViewById(rootView, id);
      if (tiUsername == null) {
        break missingId;
      }

      id = R.id.tv_goto_register;
      TextView tvGotoRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoRegister == null) {
        break missingId;
      }

      id = R.id.tv_goto_reset_password;
      TextView tvGotoResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoResetPassword == null) {
        break missingId;
      }

      return new FragmentPasswordLoginBinding((ConstraintLayout) rootView, btnLogin, etPassword,
          etUsername, tiPassword, tiUsername, tvGotoRegister, tvGotoResetPassword);
    }
    // Runs only after a break; the name comes from the resources, so the exception shows the
    // readable ID instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
