/*
 * Binds the main settings screen: a FrameLayout root and the ListView inside it. bind finds the
 * list and throws, naming its ID, if it is absent. Otherwise it exposes the root twice, once as
 * settingsMain and once through getRoot.
 */
package com.mellaro.aibot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellaro.aibot.R;

public final class SettingsMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView settingsContainer;

  @NonNull
  public final FrameLayout settingsMain;

  private SettingsMainBinding(@NonNull FrameLayout rootView, @NonNull ListView settingsContainer,
      @NonNull FrameLayout settingsMain) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
    this.settingsMain = settingsMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached by hand below, so a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // R.id.settings_container is the only ID looked up, so it is the only one a failure can
      // report.
      id = R.id.settings_container;
      ListView settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // settingsMain is the root view itself, taken by cast rather than looked up, since
      // findChildViewById searches the views inside the root and would not return the root.
      FrameLayout settingsMain = (FrameLayout) rootView;

      return new SettingsMainBinding((FrameLayout) rootView, settingsContainer, settingsMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
