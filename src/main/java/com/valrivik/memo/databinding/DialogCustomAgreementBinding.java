/*
 * Wraps the dialog_custom_agreement layout, exposing its LinearLayout root and seven child views
 * found by id: two buttons, a LinearLayout, a plain View and three text views. The inflate
 * overloads build the views and pass the root to bind. bind looks up all seven children in a fixed
 * order and creates the object through the private constructor only when every one is found.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

public final class DialogCustomAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvAgreementLinks;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every lookup has returned non-null, so the seven public fields
   * are all set and never null on a built instance.
   */
  private DialogCustomAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull LinearLayout btnContainer, @NonNull Button btnDisagree, @NonNull View titleDivider,
      @NonNull TextView tvAgreementLinks, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnContainer = btnContainer;
    this.btnDisagree = btnDisagree;
    this.titleDivider = titleDivider;
    this.tvAgreementLinks = tvAgreementLinks;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attachment
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAgreementBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btn_agree;
      // The lookup order decides which id is reported: if both btn_agree and tv_title are missing,
      // the message names btn_agree, since the first break ends the search.
      Button btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_container;
      LinearLayout btnContainer = rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = rootView.findViewById(id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.title_divider;
      // Declared as plain View, so any view class with this id is accepted; the typed lookups
      // instead throw ClassCastException when the view found has another class.
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_agreement_links;
      TextView tvAgreementLinks = rootView.findViewById(id);
      if (tvAgreementLinks == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCustomAgreementBinding((LinearLayout) rootView, btnAgree, btnContainer,
          btnDisagree, titleDivider, tvAgreementLinks, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
