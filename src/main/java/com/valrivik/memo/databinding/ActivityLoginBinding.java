/*
 * Binds the login screen's layout, rooted at a RelativeLayout, to the root plus sixteen child
 * references. The children are the user name and password fields with their clear and icon images,
 * two check boxes, the login button, two text links, two row containers and two plain views.
 * inflate creates the tree from R.layout.activity_login and hands it to bind, which may also run
 * on a tree inflated elsewhere. bind checks the children in declaration order and returns only
 * when all sixteen are found; otherwise it throws NullPointerException naming the first missing
 * id.
 */
package com.valrivik.memo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivik.memo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityLoginBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind stores the root itself here, so activityLogin and getRoot() return the
   * same RelativeLayout.
   */
  public final RelativeLayout activityLogin;

  public final CheckBox autoLogin;

  public final Button btnLogin;

  public final EditText etPassword;

  public final EditText etUserName;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the element under iv_icon must be
   * that class or bind throws ClassCastException.
   */
  public final CircleImageView ivIcon;

  public final ImageView ivPwdClear;

  public final ImageView ivUnameClear;

  public final ImageView ivUserIconName;

  public final ImageView ivUserIconPwd;

  public final TextView linkSignup;

  public final TextView linkTourist;

  public final CheckBox rememberPw;

  public final RelativeLayout rlUserName;

  public final RelativeLayout rlUserPassword;

  /**
   * viewName and viewPwd are held as plain View, so bind casts neither and accepts any view type
   * under those ids.
   */
  public final View viewName;

  public final View viewPwd;

  /**
   * Private, so instances come only from bind, which passes only non-null children.
   */
  private ActivityLoginBinding(RelativeLayout rootView,
      RelativeLayout activityLogin, CheckBox autoLogin, Button btnLogin,
      EditText etPassword, EditText etUserName, CircleImageView ivIcon,
      ImageView ivPwdClear, ImageView ivUnameClear,
      ImageView ivUserIconName, ImageView ivUserIconPwd,
      TextView linkSignup, TextView linkTourist, CheckBox rememberPw,
      RelativeLayout rlUserName, RelativeLayout rlUserPassword,
      View viewName, View viewPwd) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.autoLogin = autoLogin;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.ivIcon = ivIcon;
    this.ivPwdClear = ivPwdClear;
    this.ivUnameClear = ivUnameClear;
    this.ivUserIconName = ivUserIconName;
    this.ivUserIconPwd = ivUserIconPwd;
    this.linkSignup = linkSignup;
    this.linkTourist = linkTourist;
    this.rememberPw = rememberPw;
    this.rlUserName = rlUserName;
    this.rlUserPassword = rlUserPassword;
    this.viewName = viewName;
    this.viewPwd = viewPwd;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a given parent only supplies layout params,
    // and the root is added below. Requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      // Each step sets id before its lookup so that a break leaves the failing id behind. The step
      // order fixes which id is reported when several are absent: without both btn_login and
      // viewPwd, the message names btn_login.
      id = R.id.auto_login;
      CheckBox autoLogin = (CheckBox) rootView.findViewById(id);
      if (autoLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = (Button) rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = (EditText) rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // A view under iv_icon that is not a CircleImageView throws ClassCastException here, not the
      // missing-view exception.
      CircleImageView ivIcon = (CircleImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pwdClear;
      ImageView ivPwdClear = (ImageView) rootView.findViewById(id);
      if (ivPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_unameClear;
      ImageView ivUnameClear = (ImageView) rootView.findViewById(id);
      if (ivUnameClear == null) {
        break missingId;
      }

      id = R.id.iv_userIconName;
      ImageView ivUserIconName = (ImageView) rootView.findViewById(id);
      if (ivUserIconName == null) {
        break missingId;
      }

      id = R.id.iv_userIconPwd;
      ImageView ivUserIconPwd = (ImageView) rootView.findViewById(id);
      if (ivUserIconPwd == null) {
        break missingId;
      }

      id = R.id.link_signup;
      TextView linkSignup = (TextView) rootView.findViewById(id);
      if (linkSignup == null) {
        break missingId;
      }

      id = R.id.link_tourist;
      TextView linkTourist = (TextView) rootView.findViewById(id);
      if (linkTourist == null) {
        break missingId;
      }

      id = R.id.remember_pw;
      CheckBox rememberPw = (CheckBox) rootView.findViewById(id);
      if (rememberPw == null) {
        break missingId;
      }

      id = R.id.rl_userName;
      RelativeLayout rlUserName = (RelativeLayout) rootView.findViewById(id);
      if (rlUserName == null) {
        break missingId;
      }

      id = R.id.rl_userPassword;
      RelativeLayout rlUserPassword = (RelativeLayout) rootView.findViewById(id);
      if (rlUserPassword == null) {
        break missingId;
      }

      id = R.id.viewName;
      // No cast, so any view carrying this id passes the check.
      View viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPwd;
      View viewPwd = rootView.findViewById(id);
      if (viewPwd == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, activityLogin, autoLogin, btnLogin,
          etPassword, etUserName, ivIcon, ivPwdClear, ivUnameClear, ivUserIconName, ivUserIconPwd,
          linkSignup, linkTourist, rememberPw, rlUserName, rlUserPassword, viewName, viewPwd);
    }
    // Reached only by a break; getResourceName gives the qualified name, so the message ends in a
    // form like ...:id/et_password.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
