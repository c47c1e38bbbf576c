/*
 * Holds typed references for the user agreement screen: a LinearLayout root and the TextView under
 * id tvBack. inflate builds R.layout.activity_agreement_user and hands the tree to bind, which
 * throws NullPointerException naming tvBack if that child is absent.
 */
package com.valrivik.memo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class ActivityAgreementUserBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvBack;

  private ActivityAgreementUserBinding(LinearLayout rootView, TextView tvBack) {
    this.rootView = rootView;
    this.tvBack = tvBack;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAgreementUserBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityAgreementUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so a parent only shapes layout params;
    // attaching happens separately, and asking for it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_agreement_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAgreementUserBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds; a root of another type throws
      // ClassCastException here.
      return new ActivityAgreementUserBinding((LinearLayout) rootView, tvBack);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
