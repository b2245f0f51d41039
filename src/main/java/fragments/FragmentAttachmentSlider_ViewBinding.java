/*
 * Sets the fragment's RecyclerView field from the inflated layout and clears it again on unbind,
 * which may run only once.
 */
package fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class FragmentAttachmentSlider_ViewBinding implements Unbinder {
  private FragmentAttachmentSlider target;

  public FragmentAttachmentSlider_ViewBinding(FragmentAttachmentSlider target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.rv_attachment_slider = Utils.findRequiredViewAsType(source, R.id.rv_attachment_slider, "field 'rv_attachment_slider'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentAttachmentSlider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_attachment_slider = null;
  }
}
