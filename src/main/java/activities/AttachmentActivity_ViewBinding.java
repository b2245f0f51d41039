/*
 * Looks up each view field that AttachmentActivity marks with @BindView inside a given root view
 * and assigns it, then clears all of them again on unbind. The one-argument constructor uses the
 * window's decor view as that root. Utils.findRequiredViewAsType raises an error if a view is
 * missing or has another type, and unbind may run only once.
 */
package activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class AttachmentActivity_ViewBinding implements Unbinder {
  private AttachmentActivity target;

  public AttachmentActivity_ViewBinding(AttachmentActivity target) {
    // Binds against the decor view, so setContentView must already have run, which
    // AttachmentActivity.onCreate does before calling ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  public AttachmentActivity_ViewBinding(AttachmentActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent or the view is of a
    // different type.
    target.tv_title_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_title_toolbar'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_attachment_view, "field 'mToolbar'", Toolbar.class);
    target.tv_alert_select_photos = Utils.findRequiredViewAsType(source, R.id.tv_alert_select_photos, "field 'tv_alert_select_photos'", TextView.class);
    target.fl_attachment_view = Utils.findRequiredViewAsType(source, R.id.fl_attachment_view, "field 'fl_attachment_view'", FrameLayout.class);
    target.fl_attachment_slider = Utils.findRequiredViewAsType(source, R.id.fl_attachment_slider, "field 'fl_attachment_slider'", FrameLayout.class);
    target.rl_select_photos_camera = Utils.findRequiredViewAsType(source, R.id.rl_select_photos_camera, "field 'rl_select_photos_camera'", RelativeLayout.class);
    target.tv_select_photos = Utils.findRequiredViewAsType(source, R.id.tv_select_photos, "field 'tv_select_photos'", TextView.class);
    target.tv_select_camera = Utils.findRequiredViewAsType(source, R.id.tv_select_camera, "field 'tv_select_camera'", TextView.class);
    target.tv_submit_attachment = Utils.findRequiredViewAsType(source, R.id.tv_submit_attachment, "field 'tv_submit_attachment'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachmentActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so this binding holds no reference to the activity
    // afterwards.
    this.target = null;

    // After this, any use of these view fields in the activity would throw NullPointerException.
    target.tv_title_toolbar = null;
    target.mToolbar = null;
    target.tv_alert_select_photos = null;
    target.fl_attachment_view = null;
    target.fl_attachment_slider = null;
    target.rl_select_photos_camera = null;
    target.tv_select_photos = null;
    target.tv_select_camera = null;
    target.tv_submit_attachment = null;
  }
}
