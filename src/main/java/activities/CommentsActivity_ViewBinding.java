/*
 * Connects a comments screen to the two views it reads, the coordinator root and the subject text
 * view, and lets them be released later. The constructor finds both views and stores them on the
 * activity. A later call to unbind clears the fields; a second call to unbind fails.
 */
package activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmic.wnl.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // With no source view given, the window's decor view is used as the root that both ids are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    target.cl_comments_root = Utils.findRequiredViewAsType(source, R.id.cl_comments_root, "field 'cl_comments_root'", CoordinatorLayout.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // The target reference doubles as the bound flag, so unbind works once and a repeat call fails
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_comments_root = null;
    target.tv_subject = null;
  }
}
