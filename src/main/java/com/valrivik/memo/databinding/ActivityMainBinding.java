/*
 * Binds the main screen's layout, a DrawerLayout root holding a NavigationView under nav_view, to
 * a typed holder. inflate builds R.layout.activity_main and defers to bind, which returns a holder
 * only when nav_view is found and otherwise throws NullPointerException naming it.
 */
package com.valrivik.memo.databinding;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.valrivik.memo.R;

public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  /**
   * The same DrawerLayout as rootView; bind casts the root rather than searching for an id.
   */
  public final DrawerLayout drawerLayout;

  /**
   * From the support design library; the nav_view element must be this class or the cast in bind
   * throws ClassCastException.
   */
  public final NavigationView navView;

  private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout,
      NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; attachment happens at addView, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before nav_view is looked up.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, navView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
