/*
 * Binds the fragment_verify_code_login layout. inflate creates the view tree and optionally
 * attaches it. bind finds seven required children (two Buttons, two TextInputEditText fields, a
 * LinearLayout and two TextInputLayouts) and passes them, with the ConstraintLayout root, to the
 * private constructor. Every instance therefore carries non-null references to all seven views.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mellaro.aibot.R;

/**
 * FragmentVerifyCodeLoginBinding - 验证码登录 Fragment 视图绑定类
 *
 * 说明：
 * - 不要编辑此文件，这是自动生成的 ViewBinding 类
 * - 此类为 fragment_verify_code_login.xml 布局提供了对应的 Java 访问入口
 * - 实现 ViewBinding 接口，提供布局中各视图的引用
 * - 字段说明：
 *   - btnGetVerification：获取验证码按钮
 *   - btnLogin：登录按钮
 *   - etCode：验证码输入框
 *   - etMobile：手机号输入框
 *   - llCode：验证码输入面板容器
 */
public final class FragmentVerifyCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetVerification;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final LinearLayout llCode;

  /**
   * Resolved from ti_password, an ID the password login layout also uses. R.id values are
   * app-wide, but the lookup in bind stays within this layout's tree.
   */
  @NonNull
  public final TextInputLayout tiPassword;

  @NonNull
  public final TextInputLayout tiUsername;

  /**
   * Private: bind is the only caller and has already null-checked every argument.
   */
  private FragmentVerifyCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetVerification, @NonNull Button btnLogin, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etMobile, @NonNull LinearLayout llCode,
      @NonNull TextInputLayout tiPassword, @NonNull TextInputLayout tiUsername) {
    this.rootView = rootView;
    this.btnGetVerification = btnGetVerification;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.llCode = llCode;
    this.tiPassword = tiPassword;
    this.tiUsername = tiUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches through addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_verify_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeLoginBinding bind(@NonNull View rootView) {
    // 任一必需视图缺失时跳出代码块，抛出带资源名的异常
    int id;
    // Lookups run in field order, and id is set before each one, so the first missing view is the
    // one named. Example: if btn_get_verification, btn_login and et_code are found but et_mobile
    // is not, the block exits at the fourth lookup and the last three IDs are never searched.
    missingId: {
      id = R.id.btn_get_verification;
      Button btnGetVerification = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerification == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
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

      // Reached only when all seven lookups returned views; the root must also be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentVerifyCodeLoginBinding((ConstraintLayout) rootView, btnGetVerification,
          btnLogin, etCode, etMobile, llCode, tiPassword, tiUsername);
    }
    // getResourceName yields the package:id/name form of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
