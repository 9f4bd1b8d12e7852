/*
 * Wraps the fragment_favorite layout, whose root is a FrameLayout and which exposes no child
 * views. inflate builds the tree and optionally adds it to a parent, then bind checks only that
 * the root is non-null and casts it.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellaro.aibot.R;

/**
 * FragmentFavoriteBinding - 收藏 Fragment 视图绑定类
 *
 * 说明：
 * - 不要编辑此文件，这是自动生成的 ViewBinding 类
 * - 此类为 fragment_favorite.xml 布局提供了对应的 Java 访问入口
 * - 实现 ViewBinding 接口，提供布局根视图的引用
 */
public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFavoriteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // No child lookups run here. The only failures are a null root, reported with the message
    // rootView, and a root that is not a FrameLayout, which fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFavoriteBinding((FrameLayout) rootView);
  }
}
