/*
 * Binds the history screen's layout to typed fields so the history screen can reach its banner
 * frame, toolbar, native ad layout and list without repeated lookups. Use either inflate overload
 * to build the layout and bind it, or call bind on a view that was already inflated. bind looks up
 * each required child by id and fails on the first one that is absent. The returned object holds
 * the root and the child references for as long as the caller keeps it.
 */
package id.meltevik.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;

import id.meltevik.calculator.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout historyBanner;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final Toolbar historyToolbar;

  @NonNull
  public final NativeAdLayout mainBannerFan;

  @NonNull
  public final RecyclerView recycleview;

  /**
   * Private, so instances come only from bind, after every required child has been found; the
   * fields are therefore never null.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout historyBanner, @NonNull ConstraintLayout historyLayout,
      @NonNull Toolbar historyToolbar, @NonNull NativeAdLayout mainBannerFan,
      @NonNull RecyclerView recycleview) {
    this.rootView = rootView;
    this.historyBanner = historyBanner;
    this.historyLayout = historyLayout;
    this.historyToolbar = historyToolbar;
    this.mainBannerFan = mainBannerFan;
    this.recycleview = recycleview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the view is added by hand afterwards, because inflate
    // with true returns the parent rather than the layout root, and bind needs the root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to one shared error path; id is set
    // before each lookup, so after a break it still holds the id that was not found (if the
    // toolbar is absent, id is R.id.historyToolbar when the block is left).
    missingId: {
      id = R.id.historyBanner;
      FrameLayout historyBanner = ViewBindings.findChildViewById(rootView, id);
      if (historyBanner == null) {
        break missingId;
      }

      // The root view is the history layout itself.
      ConstraintLayout historyLayout = (ConstraintLayout) rootView;

      id = R.id.historyToolbar;
      Toolbar historyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (historyToolbar == null) {
        break missingId;
      }

      id = R.id.mainBannerFan;
      NativeAdLayout mainBannerFan = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerFan == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and at historyLayout above, so a root of any
      // other type throws ClassCastException instead of reaching the missing-id path.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, historyBanner, historyLayout,
          historyToolbar, mainBannerFan, recycleview);
    }
    // getResourceName gives the full "package:type/entry" name, so the message states exactly
    // which view id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
