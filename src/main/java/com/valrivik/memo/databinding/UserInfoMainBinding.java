/*
 * Wraps the user_info_main layout, whose RelativeLayout root doubles as activityLogin, and exposes
 * eighteen more views found by id: three edit texts, six image views, a circular image view, three
 * RelativeLayouts, three plain Views, a button and a text view. The inflate overloads create the
 * views and pass the root to bind. bind looks each child up in a fixed order and calls the private
 * constructor only when all eighteen are found, so every public field is non-null on a built
 * instance.
 */
package com.valrivik.memo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserInfoMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object that getRoot returns; bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout activityLogin;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etNewpassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepassword;

  @NonNull
  public final ImageView ivNewpwdClear;

  @NonNull
  public final ImageView ivPwdClear;

  @NonNull
  public final ImageView ivRepwdClear;

  @NonNull
  public final ImageView ivUserIconPwd;

  @NonNull
  public final ImageView ivUserIconnewPwd;

  @NonNull
  public final ImageView ivUserIconrePwd;

  @NonNull
  public final CircleImageView ivUserpic;

  @NonNull
  public final RelativeLayout rlUserPassword;

  @NonNull
  public final RelativeLayout rlUsernewPassword;

  @NonNull
  public final RelativeLayout rlUserrePassword;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewPwd;

  @NonNull
  public final View viewnewPwd;

  @NonNull
  public final View viewrePwd;

  /**
   * Parameter order matches the field list, and the single call in bind passes arguments in that
   * same order; since most are ImageView, RelativeLayout or View, swapping two of one type
   * compiles but binds the wrong view.
   */
  private UserInfoMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLogin, @NonNull Button btnUpdate,
      @NonNull EditText etNewpassword, @NonNull EditText etPassword, @NonNull EditText etRepassword,
      @NonNull ImageView ivNewpwdClear, @NonNull ImageView ivPwdClear,
      @NonNull ImageView ivRepwdClear, @NonNull ImageView ivUserIconPwd,
      @NonNull ImageView ivUserIconnewPwd, @NonNull ImageView ivUserIconrePwd,
      @NonNull CircleImageView ivUserpic, @NonNull RelativeLayout rlUserPassword,
      @NonNull RelativeLayout rlUsernewPassword, @NonNull RelativeLayout rlUserrePassword,
      @NonNull TextView tvUsername, @NonNull View viewPwd, @NonNull View viewnewPwd,
      @NonNull View viewrePwd) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.btnUpdate = btnUpdate;
    this.etNewpassword = etNewpassword;
    this.etPassword = etPassword;
    this.etRepassword = etRepassword;
    this.ivNewpwdClear = ivNewpwdClear;
    this.ivPwdClear = ivPwdClear;
    this.ivRepwdClear = ivRepwdClear;
    this.ivUserIconPwd = ivUserIconPwd;
    this.ivUserIconnewPwd = ivUserIconnewPwd;
    this.ivUserIconrePwd = ivUserIconrePwd;
    this.ivUserpic = ivUserpic;
    this.rlUserPassword = rlUserPassword;
    this.rlUsernewPassword = rlUsernewPassword;
    this.rlUserrePassword = rlUserrePassword;
    this.tvUsername = tvUsername;
    this.viewPwd = viewPwd;
    this.viewnewPwd = viewnewPwd;
    this.viewrePwd = viewrePwd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params without
    // adding it; the root is added below only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.user_info_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // No lookup for this one: the root is the activityLogin view, and a root of another class
      // fails this cast with ClassCastException before any id is set.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      id = R.id.btn_update;
      // Lookups run in the listed order, so when several ids are missing only the first is
      // reported; for example, with both et_password and viewPwd missing, the block breaks at
      // et_password and its name appears in the message.
      Button btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_newpassword;
      // findViewById searches the whole tree under the root; a view of another class with this id
      // throws ClassCastException at this assignment rather than reaching the break.
      EditText etNewpassword = rootView.findViewById(id);
      if (etNewpassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_repassword;
      EditText etRepassword = rootView.findViewById(id);
      if (etRepassword == null) {
        break missingId;
      }

      id = R.id.iv_newpwdClear;
      ImageView ivNewpwdClear = rootView.findViewById(id);
      if (ivNewpwdClear == null) {
        break missingId;
      }

      id = R.id.iv_pwdClear;
      ImageView ivPwdClear = rootView.findViewById(id);
      if (ivPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_repwdClear;
      ImageView ivRepwdClear = rootView.findViewById(id);
      if (ivRepwdClear == null) {
        break missingId;
      }

      id = R.id.iv_userIconPwd;
      ImageView ivUserIconPwd = rootView.findViewById(id);
      if (ivUserIconPwd == null) {
        break missingId;
      }

      id = R.id.iv_userIconnewPwd;
      ImageView ivUserIconnewPwd = rootView.findViewById(id);
      if (ivUserIconnewPwd == null) {
        break missingId;
      }

      id = R.id.iv_userIconrePwd;
      ImageView ivUserIconrePwd = rootView.findViewById(id);
      if (ivUserIconrePwd == null) {
        break missingId;
      }

      id = R.id.iv_userpic;
      // CircleImageView is an ImageView subclass from the circleimageview library; a plain
      // ImageView with this id would fail the cast at this assignment.
      CircleImageView ivUserpic = rootView.findViewById(id);
      if (ivUserpic == null) {
        break missingId;
      }

      id = R.id.rl_userPassword;
      RelativeLayout rlUserPassword = rootView.findViewById(id);
      if (rlUserPassword == null) {
        break missingId;
      }

      id = R.id.rl_usernewPassword;
      RelativeLayout rlUsernewPassword = rootView.findViewById(id);
      if (rlUsernewPassword == null) {
        break missingId;
      }

      id = R.id.rl_userrePassword;
      RelativeLayout rlUserrePassword = rootView.findViewById(id);
      if (rlUserrePassword == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewPwd;
      // Typed as plain View, so the lookup accepts whatever view class carries this id; only its
      // absence makes bind fail.
      View viewPwd = rootView.findViewById(id);
      if (viewPwd == null) {
        break missingId;
      }

      id = R.id.viewnewPwd;
      View viewnewPwd = rootView.findViewById(id);
      if (viewnewPwd == null) {
        break missingId;
      }

      id = R.id.viewrePwd;
      View viewrePwd = rootView.findViewById(id);
      if (viewrePwd == null) {
        break missingId;
      }

      return new UserInfoMainBinding((RelativeLayout) rootView, activityLogin, btnUpdate,
          etNewpassword, etPassword, etRepassword, ivNewpwdClear, ivPwdClear, ivRepwdClear,
          ivUserIconPwd, ivUserIconnewPwd, ivUserIconrePwd, ivUserpic, rlUserPassword,
          rlUsernewPassword, rlUserrePassword, tvUsername, viewPwd, viewnewPwd, viewrePwd);
    }
    // getResourceName gives the full package:type/entry form, for example ending in id/viewrePwd
    // when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
