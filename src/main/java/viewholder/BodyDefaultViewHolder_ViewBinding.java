/*
 * Attaches the nine views of a body section item to the matching BodyDefaultViewHolder fields by
 * resource id. Unbind clears those fields later. The constructor either fills every field or
 * throws. Unbind nulls the fields and drops the holder reference, so each binding object can be
 * unbound only once.
 */
package viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class BodyDefaultViewHolder_ViewBinding implements Unbinder {
  private BodyDefaultViewHolder target;

  public BodyDefaultViewHolder_ViewBinding(BodyDefaultViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the result to the given
    // class. If an id is absent or the widget type differs, it throws an IllegalStateException
    // that includes the quoted field name. The layout must therefore contain all nine ids with
    // these widget types.
    target.rl_body_default_header = Utils.findRequiredViewAsType(source, R.id.rl_body_default_header, "field 'rl_body_default_header'", RelativeLayout.class);
    target.tv_body_default_header = Utils.findRequiredViewAsType(source, R.id.tv_body_default_header, "field 'tv_body_default_header'", TextView.class);
    target.tv_icon_up_down = Utils.findRequiredViewAsType(source, R.id.tv_icon_up_down, "field 'tv_icon_up_down'", TextView.class);
    target.tv_icon_edit = Utils.findRequiredViewAsType(source, R.id.tv_icon_edit, "field 'tv_icon_edit'", TextView.class);
    target.tv_icon_header_mode = Utils.findRequiredViewAsType(source, R.id.tv_icon_header_mode, "field 'tv_icon_header_mode'", TextView.class);
    target.rl_body_default_header_detail = Utils.findRequiredViewAsType(source, R.id.rl_body_default_header_detail, "field 'rl_body_default_header_detail'", RelativeLayout.class);
    target.hsv_body_default_header = Utils.findRequiredViewAsType(source, R.id.hsv_body_default_header, "field 'hsv_body_default_header'", HorizontalScrollView.class);
    target.ll_body_default_header = Utils.findRequiredViewAsType(source, R.id.ll_body_default_header, "field 'll_body_default_header'", LinearLayout.class);
    target.ll_body_form_view = Utils.findRequiredViewAsType(source, R.id.ll_body_form_view, "field 'll_body_form_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BodyDefaultViewHolder target = this.target;
    // The holder reference is set to null right after this check, so a repeated unbind throws here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the bound views be released even while the holder object itself is
    // still referenced.
    target.rl_body_default_header = null;
    target.tv_body_default_header = null;
    target.tv_icon_up_down = null;
    target.tv_icon_edit = null;
    target.tv_icon_header_mode = null;
    target.rl_body_default_header_detail = null;
    target.hsv_body_default_header = null;
    target.ll_body_default_header = null;
    target.ll_body_form_view = null;
  }
}
