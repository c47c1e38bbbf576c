/*
 * Wraps the dialog_select_photo layout, exposing its LinearLayout root and two text views found by
 * id. The inflate overloads create the views and pass the root to bind. bind looks up
 * tv_select_camera, then tv_select_gallery, and builds the object through the private constructor
 * only when both exist.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class DialogSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSelectCamera;

  @NonNull
  public final TextView tvSelectGallery;

  private DialogSelectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSelectCamera, @NonNull TextView tvSelectGallery) {
    this.rootView = rootView;
    this.tvSelectCamera = tvSelectCamera;
    this.tvSelectGallery = tvSelectGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater still uses parent to build the root's layout params;
    // the optional attach below then adds the root as the last child of parent.
    View root = inflater.inflate(R.layout.dialog_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPhotoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.tv_select_camera;
      TextView tvSelectCamera = rootView.findViewById(id);
      if (tvSelectCamera == null) {
        break missingId;
      }

      id = R.id.tv_select_gallery;
      TextView tvSelectGallery = rootView.findViewById(id);
      if (tvSelectGallery == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both children are found, and throws
      // ClassCastException if the layout root is some other class.
      return new DialogSelectPhotoBinding((LinearLayout) rootView, tvSelectCamera, tvSelectGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
