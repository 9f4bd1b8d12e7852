/*
 * Binds the fragment_digital_man layout to typed fields. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind looks up
 * fourteen required child views by ID and passes them, with the root, to the private constructor.
 * Because every path to an instance goes through bind, a binding exists only when all fourteen
 * views were found and the root is a LinearLayout. The object is immutable: callers read the
 * public final fields and call getRoot.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mellaro.aibot.R;

/**
 * FragmentDigitalManBinding - 数字人绑定 Fragment 视图绑定类
 *
 * 说明：
 * - 不要编辑此文件，这是自动生成的 ViewBinding 类
 * - 此类为 fragment_digital_man.xml 布局提供了对应的 Java 访问入口
 * - 实现 ViewBinding 接口，提供布局中各视图的引用
 * - 字段说明：
 *   - btnAddDigitalMan：添加数字人按钮
 *   - btnDeleteDigitalMan：删除数字人按钮
 *   - btnQueryDigitalMan：查询数字人按钮
 *   - btnUpdateDigitalMan：更新数字人按钮
 *   - etBindStatus：绑定状态输入框
 *   - etDigitalManId：数字人 ID 输入框
 *   - etId：数字人标识输入框
 *   - etRemark：备注输入框
 *   - etUserId：用户 ID 输入框
 *   - 各输入框对应的 TextInputLayout：绑定状态/数字人ID/ID/备注/用户ID 输入布局
 */
public final class FragmentDigitalManBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the LinearLayout type rather
   * than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddDigitalMan;

  @NonNull
  public final MaterialButton btnDeleteDigitalMan;

  @NonNull
  public final MaterialButton btnQueryDigitalMan;

  @NonNull
  public final MaterialButton btnUpdateDigitalMan;

  @NonNull
  public final TextInputEditText etBindStatus;

  @NonNull
  public final TextInputLayout etBindStatusLayout;

  @NonNull
  public final TextInputEditText etDigitalManId;

  @NonNull
  public final TextInputLayout etDigitalManIdLayout;

  @NonNull
  public final TextInputEditText etId;

  @NonNull
  public final TextInputLayout etIdLayout;

  @NonNull
  public final TextInputEditText etRemark;

  @NonNull
  public final TextInputLayout etRemarkLayout;

  @NonNull
  public final TextInputEditText etUserId;

  @NonNull
  public final TextInputLayout etUserIdLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor just stores the references.
   */
  private FragmentDigitalManBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddDigitalMan, @NonNull MaterialButton btnDeleteDigitalMan,
      @NonNull MaterialButton btnQueryDigitalMan, @NonNull MaterialButton btnUpdateDigitalMan,
      @NonNull TextInputEditText etBindStatus, @NonNull TextInputLayout etBindStatusLayout,
      @NonNull TextInputEditText etDigitalManId,
      @NonNull TextInputLayout etDigitalManIdLayout, @NonNull TextInputEditText etId,
      @NonNull TextInputLayout etIdLayout, @NonNull TextInputEditText etRemark,
      @NonNull TextInputLayout etRemarkLayout, @NonNull TextInputEditText etUserId,
      @NonNull TextInputLayout etUserIdLayout) {
    this.rootView = rootView;
    this.btnAddDigitalMan = btnAddDigitalMan;
    this.btnDeleteDigitalMan = btnDeleteDigitalMan;
    this.btnQueryDigitalMan = btnQueryDigitalMan;
    this.btnUpdateDigitalMan = btnUpdateDigitalMan;
    this.etBindStatus = etBindStatus;
    this.etBindStatusLayout = etBindStatusLayout;
    this.etDigitalManId = etDigitalManId;
    this.etDigitalManIdLayout = etDigitalManIdLayout;
    this.etId = etId;
    this.etIdLayout = etIdLayout;
    this.etRemark = etRemark;
    this.etRemarkLayout = etRemarkLayout;
    this.etUserId = etUserId;
    this.etUserIdLayout = etUserIdLayout;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the LinearLayout given to bind, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static FragmentDigitalManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDigitalManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but attach
    // is always false here; the explicit addView below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_digital_man, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalManBinding bind(@NonNull View rootView) {
    // 任一必需视图缺失时跳出代码块，抛出带资源名的异常
    int id;
    // id is written before each lookup, so when a lookup returns null it still holds that view's
    // ID at the break. Only the first missing view is reported. Example: if the add and delete
    // buttons are found but btn_query_digital_man is not, id equals R.id.btn_query_digital_man and
    // no later lookups run.
    missingId: {
      id = R.id.btn_add_digital_man;
      // findChildViewById searches the views below rootView, so a view with this ID elsewhere on
      // screen does not satisfy the lookup.
      MaterialButton btnAddDigitalMan = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDigitalMan == null) {
        break missingId;
      }

      id = R.id.btn_delete_digital_man;
      MaterialButton btnDeleteDigitalMan = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDigitalMan == null) {
        break missingId;
      }

      id = R.id.btn_query_digital_man;
      MaterialButton btnQueryDigitalMan = ViewBindings.findChildViewById(rootView, id);
      if (btnQueryDigitalMan == null) {
        break missingId;
      }

      id = R.id.btn_update_digital_man;
      MaterialButton btnUpdateDigitalMan = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDigitalMan == null) {
        break missingId;
      }

      id = R.id.et_bind_status;
      TextInputEditText etBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (etBindStatus == null) {
        break missingId;
      }

      id = R.id.et_bind_status_layout;
      TextInputLayout etBindStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (etBindStatusLayout == null) {
        break missingId;
      }

      id = R.id.et_digital_man_id;
      TextInputEditText etDigitalManId = ViewBindings.findChildViewById(rootView, id);
      if (etDigitalManId == null) {
        break missingId;
      }

      id = R.id.et_digital_man_id_layout;
      TextInputLayout etDigitalManIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (etDigitalManIdLayout == null) {
        break missingId;
      }

      id = R.id.et_id;
      TextInputEditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_id_layout;
      TextInputLayout etIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (etIdLayout == null) {
        break missingId;
      }

      id = R.id.et_remark;
      TextInputEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_remark_layout;
      TextInputLayout etRemarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkLayout == null) {
        break missingId;
      }

      id = R.id.et_user_id;
      TextInputEditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.et_user_id_layout;
      TextInputLayout etUserIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (etUserIdLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child ID was found.
      return new FragmentDigitalManBinding((LinearLayout) rootView, btnAddDigitalMan,
          btnDeleteDigitalMan, btnQueryDigitalMan, btnUpdateDigitalMan, etBindStatus,
          etBindStatusLayout, etDigitalManId, etDigitalManIdLayout, etId, etIdLayout, etRemark,
          etRemarkLayout, etUserId, etUserIdLayout);
    }
    // Reached only through a break; getResourceName turns the integer ID into its package:id/name
    // form, so the case above ends with id/btn_query_digital_man.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
