/*
 * Wraps the views of the settings_activity layout: an ad layout from com.facebook.ads and two
 * FrameLayouts, settings and settingsBanner. The inflate overloads build the tree and pass its
 * root to bind, which finds the three children by id. bind constructs the binding only if none of
 * them is missing; otherwise it throws a NullPointerException naming the first absent id. getRoot
 * returns the ConstraintLayout root.
 */
package id.meltevik.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;

import id.meltevik.calculator.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdLayout mainBannerFan;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final FrameLayout settingsBanner;

  private SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdLayout mainBannerFan, @NonNull FrameLayout settings,
      @NonNull FrameLayout settingsBanner) {
    this.rootView = rootView;
    this.mainBannerFan = mainBannerFan;
    this.settings = settings;
    this.settingsBanner = settingsBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; with attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mainBannerFan;
      NativeAdLayout mainBannerFan = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerFan == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingsBanner;
      FrameLayout settingsBanner = ViewBindings.findChildViewById(rootView, id);
      if (settingsBanner == null) {
        break missingId;
      }

      return new SettingsActivityBinding((ConstraintLayout) rootView, mainBannerFan, settings,
          settingsBanner);
    }
    // id holds the value set just before the failing lookup; for example, a missing settings view
    // yields the resource name of R.id.settings in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
