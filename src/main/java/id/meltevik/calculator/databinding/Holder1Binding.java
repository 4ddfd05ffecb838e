/*
 * Wraps the views of the holder1 layout so callers reach them as typed fields instead of repeated
 * id lookups. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each required child by id and passes them all to the private constructor, so a binding only
 * exists once every child has been found. The root is a FrameLayout that getRoot returns and that
 * the holder field also holds, so both refer to the same view.
 */
package id.meltevik.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.meltevik.calculator.R;

public final class Holder1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final EditText etName;

  @NonNull
  public final FrameLayout holder;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTime;

  private Holder1Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clHistory,
      @NonNull EditText etName, @NonNull FrameLayout holder, @NonNull TextView tvOperation,
      @NonNull TextView tvResult, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clHistory = clHistory;
    this.etName = etName;
    this.holder = holder;
    this.tvOperation = tvOperation;
    this.tvResult = tvResult;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Holder1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Holder1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout parameters for the
    // root; attaching, when asked, is done by addView, and then parent must not be null.
    View root = inflater.inflate(R.layout.holder1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Holder1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clHistory;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // The holder field is the root itself cast to FrameLayout rather than a child lookup, so
      // there is no id step or null check for it.
      FrameLayout holder = (FrameLayout) rootView;

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new Holder1Binding((FrameLayout) rootView, clHistory, etName, holder, tvOperation,
          tvResult, tvTime);
    }
    // Reached only by a break, with id still holding the lookup that failed; for example, a
    // missing tvResult puts the resource name of R.id.tvResult into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
