/*
 * Attaches the attachment slider item's two child views to their holder fields by resource id, and
 * clears them again. The constructor either fills both fields or throws. Unbind can run once per
 * binding object.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class AttachmentSliderViewHolder_ViewBinding implements Unbinder {
  private AttachmentSliderViewHolder target;

  public AttachmentSliderViewHolder_ViewBinding(AttachmentSliderViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw an IllegalStateException that names
    // the quoted field.
    target.rl_attachment_slider = Utils.findRequiredViewAsType(source, R.id.rl_attachment_slider, "field 'rl_attachment_slider'", RelativeLayout.class);
    target.iv_attachment_slider = Utils.findRequiredViewAsType(source, R.id.iv_attachment_slider, "field 'iv_attachment_slider'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttachmentSliderViewHolder target = this.target;
    // The target is cleared just below, so a second unbind reaches this check and throws instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_attachment_slider = null;
    target.iv_attachment_slider = null;
  }
}
