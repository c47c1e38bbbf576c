/*
 * Binds the note display screen: a LinearLayout root holding four TextViews for a note's content,
 * creation time, reminder time and title. inflate creates R.layout.activity_note and passes it to
 * bind, and bind can also run on an existing tree. bind resolves the four views in order and
 * throws NullPointerException naming the first one absent, so a returned binding has every field
 * non-null.
 */
package com.valrivik.memo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class ActivityNoteBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root cast in bind rather than from a lookup.
   */
  public final LinearLayout contentNote;

  public final TextView tvNoteContent;

  public final TextView tvNoteCreateTime;

  public final TextView tvNoteRemindTime;

  public final TextView tvNoteTitle;

  private ActivityNoteBinding(LinearLayout rootView, LinearLayout contentNote,
      TextView tvNoteContent, TextView tvNoteCreateTime,
      TextView tvNoteRemindTime, TextView tvNoteTitle) {
    this.rootView = rootView;
    this.contentNote = contentNote;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteCreateTime = tvNoteCreateTime;
    this.tvNoteRemindTime = tvNoteRemindTime;
    this.tvNoteTitle = tvNoteTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNoteBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the lookups.
      LinearLayout contentNote = (LinearLayout) rootView;

      // The order matters only for the message: with both tv_note_content and tv_note_title
      // absent, the break happens at tv_note_content and that id is reported.
      id = R.id.tv_note_content;
      TextView tvNoteContent = (TextView) rootView.findViewById(id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_note_create_time;
      TextView tvNoteCreateTime = (TextView) rootView.findViewById(id);
      if (tvNoteCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_note_remind_time;
      TextView tvNoteRemindTime = (TextView) rootView.findViewById(id);
      if (tvNoteRemindTime == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = (TextView) rootView.findViewById(id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      return new ActivityNoteBinding((LinearLayout) rootView, contentNote, tvNoteContent,
          tvNoteCreateTime, tvNoteRemindTime, tvNoteTitle);
    }
    // Only reached by a break, so id is the failing lookup's id, turned into its qualified
    // resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
