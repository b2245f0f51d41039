/*
 * Connects LoginActivity's annotated fields to views found under a root view and routes clicks on
 * the login, offline-access and settings views to the activity's handler methods. The constructor
 * looks up and casts each view and fails with a descriptive message if one is missing. It also
 * keeps the three clickable views so unbind can later remove their listeners. unbind nulls every
 * field it set and may run only once.
 */
package activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private LoginActivity target;

  private View loginButtonView;

  private View offlineAccessButtonView;

  private View settingsIconView;

  /**
   * Without an explicit root, views are searched from the activity window's decor view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLoginButtonPressed'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_offlineAccess, "field 'btn_offlineAccess' and method 'onOfflineButtonPressed'");
    target.btn_offlineAccess = Utils.castView(view, R.id.btn_offlineAccess, "field 'btn_offlineAccess'", Button.class);
    offlineAccessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOfflineButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_icon, "field 'tv_settings_icon' and method 'onSettingGearIconClicked'");
    target.tv_settings_icon = Utils.castView(view, R.id.tv_settings_icon, "field 'tv_settings_icon'", TextView.class);
    settingsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingGearIconClicked();
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_tenantId = Utils.findRequiredViewAsType(source, R.id.et_tenantId, "field 'et_tenantId'", EditText.class);
    // The same views are looked up again for the lists. listFilteringNull drops null entries, but
    // required lookups never return null, so each list holds all its views in annotation order.
    target.mEditTextViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.et_tenantId, "field 'mEditTextViews'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditTextViews'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditTextViews'", EditText.class));
    target.mButtonViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mButtonViews'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_offlineAccess, "field 'mButtonViews'", Button.class));
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.btn_offlineAccess = null;
    target.tv_settings_icon = null;
    target.iv_logo = null;
    target.et_username = null;
    target.et_password = null;
    target.et_tenantId = null;
    target.mEditTextViews = null;
    target.mButtonViews = null;

    // Listeners are detached through the references saved in the constructor, after the target's
    // fields are cleared.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    offlineAccessButtonView.setOnClickListener(null);
    offlineAccessButtonView = null;
    settingsIconView.setOnClickListener(null);
    settingsIconView = null;
  }
}
