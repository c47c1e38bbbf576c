/*
 * Binds the registration screen, rooted at a RelativeLayout, to the root plus eighteen child
 * references. There are user name, password and repeated password fields, each with a row
 * container, icon image and plain view. The two password fields and the user name field each have
 * a clear image, and there is also a button, a text link and a CircleImageView. inflate builds
 * R.layout.activity_reg and hands it to bind. bind resolves the children in declaration order and
 * returns only when all eighteen exist; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.valrivik.memo.databinding;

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

public final class ActivityRegBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Not looked up: bind stores the root itself here, so this field and getRoot() refer to the same
   * RelativeLayout.
   */
  public final RelativeLayout activityLogin;

  public final Button btnLogin;

  public final EditText etPassword;

  /**
   * Paired with etPassword; it has its own row container, icon, clear image and plain view, each
   * checked by bind.
   */
  public final EditText etRepassword;

  public final EditText etUserName;

  /**
   * Typed as CircleImageView from the de.hdodenhof library; the element under iv_icon must be that
   * class or bind throws ClassCastException.
   */
  public final CircleImageView ivIcon;

  public final ImageView ivPwdClear;

  public final ImageView ivRepwdClear;

  public final ImageView ivUnameClear;

  public final ImageView ivUserIconName;

  public final ImageView ivUserIconPwd;

  public final ImageView ivUserIconrePwd;

  public final TextView linkSignup;

  public final RelativeLayout rlUserName;

  public final RelativeLayout rlUserPassword;

  public final RelativeLayout rlUserrePassword;

  /**
   * viewName, viewPwd and viewrePwd are plain View, so bind casts none of them and any view type
   * under those ids passes.
   */
  public final View viewName;

  public final View viewPwd;

  public final View viewrePwd;

  /**
   * Private, so instances come only from bind, which passes only non-null children.
   */
  private ActivityRegBinding(RelativeLayout rootView,
      RelativeLayout activityLogin, Button btnLogin, EditText etPassword,
      EditText etRepassword, EditText etUserName, CircleImageView ivIcon,
      ImageView ivPwdClear, ImageView ivRepwdClear,
      ImageView ivUnameClear, ImageView ivUserIconName,
      ImageView ivUserIconPwd, ImageView ivUserIconrePwd,
      TextView linkSignup, RelativeLayout rlUserName,
      RelativeLayout rlUserPassword, RelativeLayout rlUserrePassword,
      View viewName, View viewPwd, View viewrePwd) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etRepassword = etRepassword;
    this.etUserName = etUserName;
    this.ivIcon = ivIcon;
    this.ivPwdClear = ivPwdClear;
    this.ivRepwdClear = ivRepwdClear;
    this.ivUnameClear = ivUnameClear;
    this.ivUserIconName = ivUserIconName;
    this.ivUserIconPwd = ivUserIconPwd;
    this.ivUserIconrePwd = ivUserIconrePwd;
    this.linkSignup = linkSignup;
    this.rlUserName = rlUserName;
    this.rlUserPassword = rlUserPassword;
    this.rlUserrePassword = rlUserrePassword;
    this.viewName = viewName;
    this.viewPwd = viewPwd;
    this.viewrePwd = viewrePwd;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityRegBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityRegBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a parent only supplies layout params, and the
    // root is added below. Asking for attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout activityLogin = (RelativeLayout) rootView;

      // id is set before each lookup so that a break leaves the failing id behind. Step order
      // fixes which id is reported: with both et_repassword and viewrePwd absent, the message
      // names et_repassword.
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

      id = R.id.et_repassword;
      EditText etRepassword = (EditText) rootView.findViewById(id);
      if (etRepassword == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = (EditText) rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // A view under iv_icon of another class throws ClassCastException here rather than breaking
      // out.
      CircleImageView ivIcon = (CircleImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_pwdClear;
      ImageView ivPwdClear = (ImageView) rootView.findViewById(id);
      if (ivPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_repwdClear;
      ImageView ivRepwdClear = (ImageView) rootView.findViewById(id);
      if (ivRepwdClear == null) {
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

      id = R.id.iv_userIconrePwd;
      ImageView ivUserIconrePwd = (ImageView) rootView.findViewById(id);
      if (ivUserIconrePwd == null) {
        break missingId;
      }

      id = R.id.link_signup;
      TextView linkSignup = (TextView) rootView.findViewById(id);
      if (linkSignup == null) {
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

      id = R.id.rl_userrePassword;
      RelativeLayout rlUserrePassword = (RelativeLayout) rootView.findViewById(id);
      if (rlUserrePassword == null) {
        break missingId;
      }

      id = R.id.viewName;
      // No cast, so any view with this id satisfies the check.
      View viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPwd;
      View viewPwd = rootView.findViewById(id);
      if (viewPwd == null) {
        break missingId;
      }

      id = R.id.viewrePwd;
      View viewrePwd = rootView.findViewById(id);
      if (viewrePwd == null) {
        break missingId;
      }

      return new ActivityRegBinding((RelativeLayout) rootView, activityLogin, btnLogin, etPassword,
          etRepassword, etUserName, ivIcon, ivPwdClear, ivRepwdClear, ivUnameClear, ivUserIconName,
          ivUserIconPwd, ivUserIconrePwd, linkSignup, rlUserName, rlUserPassword, rlUserrePassword,
          viewName, viewPwd, viewrePwd);
    }
    // Reached only through a break; getResourceName gives the qualified name, so the message ends
    // in a form like ...:id/et_repassword.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
