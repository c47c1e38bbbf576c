/*
 * Holds typed references to the edit screen's views: two EditText fields, a TextView under
 * tv_remindtime and a Spinner, all under a LinearLayout root. inflate builds
 * R.layout.activity_edit and passes it to bind. bind resolves the four children in a fixed order
 * and throws NullPointerException naming the first missing one, so a returned binding has every
 * field non-null.
 */
package com.valrivik.memo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class ActivityEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root itself rather than a lookup.
   */
  public final LinearLayout contentNew;

  public final EditText etNewContent;

  public final EditText etNewTitle;

  public final TextView tvRemindtime;

  public final Spinner typeSelect;

  private ActivityEditBinding(LinearLayout rootView, LinearLayout contentNew,
      EditText etNewContent, EditText etNewTitle, TextView tvRemindtime,
      Spinner typeSelect) {
    this.rootView = rootView;
    this.contentNew = contentNew;
    this.etNewContent = etNewContent;
    this.etNewTitle = etNewTitle;
    this.tvRemindtime = tvRemindtime;
    this.typeSelect = typeSelect;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to addView, so a null
    // parent is fine while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // looked up.
      LinearLayout contentNew = (LinearLayout) rootView;

      // The order of these steps decides which id is reported: with both et_new_title and
      // type_select absent, the break happens at et_new_title and only that name reaches the
      // message.
      id = R.id.et_new_content;
      EditText etNewContent = (EditText) rootView.findViewById(id);
      if (etNewContent == null) {
        break missingId;
      }

      id = R.id.et_new_title;
      EditText etNewTitle = (EditText) rootView.findViewById(id);
      if (etNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_remindtime;
      TextView tvRemindtime = (TextView) rootView.findViewById(id);
      if (tvRemindtime == null) {
        break missingId;
      }

      id = R.id.type_select;
      Spinner typeSelect = (Spinner) rootView.findViewById(id);
      if (typeSelect == null) {
        break missingId;
      }

      return new ActivityEditBinding((LinearLayout) rootView, contentNew, etNewContent, etNewTitle,
          tvRemindtime, typeSelect);
    }
    // Reached only through a break, so id holds the failing lookup's id; getResourceName turns it
    // into the qualified package:type/name form.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
