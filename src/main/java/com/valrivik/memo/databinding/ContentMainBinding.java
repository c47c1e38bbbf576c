/*
 * Wraps the content_main layout, whose RelativeLayout root also serves as the contentMain field,
 * together with the RecyclerView found inside it. The inflate overloads create the views and pass
 * the root to bind, which builds the object only after the lookup succeeds.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;

import com.valrivik.memo.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final RecyclerView rvListMain;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentMain, @NonNull RecyclerView rvListMain) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.rvListMain = rvListMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The root itself is the contentMain view, so no lookup is needed; a root of another class
      // fails this cast with ClassCastException before any id is checked.
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = R.id.rv_list_main;
      // findViewById searches the whole tree under the root; if the view found is not a
      // RecyclerView, the cast at this assignment throws ClassCastException instead of reaching
      // the break.
      RecyclerView rvListMain = rootView.findViewById(id);
      if (rvListMain == null) {
        break missingId;
      }

      return new ContentMainBinding((RelativeLayout) rootView, contentMain, rvListMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
