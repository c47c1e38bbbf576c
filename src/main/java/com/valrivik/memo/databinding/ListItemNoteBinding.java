/*
 * Wraps the list_item_note layout, whose CardView root is exposed both through getRoot and as
 * cardViewNote, plus one image view and four text views found by id. The inflate overloads create
 * the views and pass the root to bind. bind casts the root, looks up the five children in order
 * and calls the private constructor only when every one of them is found.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class ListItemNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object that getRoot returns, since bind passes the root for both.
   */
  @NonNull
  public final CardView cardViewNote;

  @NonNull
  public final ImageView ivListMark;

  @NonNull
  public final TextView tvListSummary;

  @NonNull
  public final TextView tvListTime;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvListType;

  private ListItemNoteBinding(@NonNull CardView rootView, @NonNull CardView cardViewNote,
      @NonNull ImageView ivListMark, @NonNull TextView tvListSummary,
      @NonNull TextView tvListTime, @NonNull TextView tvListTitle, @NonNull TextView tvListType) {
    this.rootView = rootView;
    this.cardViewNote = cardViewNote;
    this.ivListMark = ivListMark;
    this.tvListSummary = tvListSummary;
    this.tvListTime = tvListTime;
    this.tvListTitle = tvListTitle;
    this.tvListType = tvListType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here; the root is added to it below
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoteBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // No lookup: the root is the card, and a root of any other class fails this cast with
      // ClassCastException before the first id is set.
      CardView cardViewNote = (CardView) rootView;

      id = R.id.iv_list_mark;
      // Example: if tv_list_time is missing, the two lookups before it succeed and id holds
      // R.id.tv_list_time at the break, so that name is reported.
      ImageView ivListMark = rootView.findViewById(id);
      if (ivListMark == null) {
        break missingId;
      }

      id = R.id.tv_list_summary;
      TextView tvListSummary = rootView.findViewById(id);
      if (tvListSummary == null) {
        break missingId;
      }

      id = R.id.tv_list_time;
      TextView tvListTime = rootView.findViewById(id);
      if (tvListTime == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_list_type;
      TextView tvListType = rootView.findViewById(id);
      if (tvListType == null) {
        break missingId;
      }

      return new ListItemNoteBinding((CardView) rootView, cardViewNote, ivListMark, tvListSummary,
          tvListTime, tvListTitle, tvListType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
