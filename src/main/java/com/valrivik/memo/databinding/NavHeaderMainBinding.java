/*
 * Wraps the nav_header_main layout, exposing its RelativeLayout root, a CircleImageView from the
 * circleimageview library and a text view. The inflate overloads create the views and pass the
 * root to bind. bind finds both children by id and builds the object through the private
 * constructor only when both exist.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final TextView tvLoginuser;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivUser,
      @NonNull TextView tvLoginuser) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvLoginuser = tvLoginuser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater build layout params for
    // the root; attachment is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.iv_user;
      // If the view with this id is an ordinary ImageView rather than a CircleImageView, the cast
      // at this assignment throws ClassCastException instead of breaking out.
      CircleImageView ivUser = rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_loginuser;
      TextView tvLoginuser = rootView.findViewById(id);
      if (tvLoginuser == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((RelativeLayout) rootView, ivUser, tvLoginuser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
