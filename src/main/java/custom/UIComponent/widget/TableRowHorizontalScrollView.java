package custom.UIComponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.Event;

/**
 * Horizontal scroll view for one row of a table (the header or a data row). Every registered view
 * is kept at the same horizontal position: a scroll is reported to the OnScrollListener, which
 * posts it as a model.Event on the default EventBus, and the registry subscribed there moves all
 * other registered rows to the same x.
 */
public class TableRowHorizontalScrollView extends HorizontalScrollView {

    /**
     * Views are held weakly, since rows of a recycled or destroyed list may never be unregistered.
     */
    private static final List<WeakReference<TableRowHorizontalScrollView>> sRegisteredViews = new ArrayList<>();
    private static final ScrollSubscriber sScrollSubscriber = new ScrollSubscriber();
    private static int sScrollX = 0;
    private static boolean sIsSyncing = false;

    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScroll(HorizontalScrollView scrollView, int x, int y);
    }

    public TableRowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Adds the view once, however often a holder is bound, and moves it to the current position of
     * the table.
     */
    public static void registerView(TableRowHorizontalScrollView view) {
        if (view == null) {
            return;
        }
        if (!isRegistered(view)) {
            sRegisteredViews.add(new WeakReference<>(view));
        }
        if (!EventBus.getDefault().isRegistered(sScrollSubscriber)) {
            EventBus.getDefault().register(sScrollSubscriber);
        }
        scrollViewTo(view, sScrollX);
    }

    public static void unregisterAllHorizontalScrollView() {
        sRegisteredViews.clear();
        sScrollX = 0;
        if (EventBus.getDefault().isRegistered(sScrollSubscriber)) {
            EventBus.getDefault().unregister(sScrollSubscriber);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls made by the sync itself are not reported again.
        if (!sIsSyncing && mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, l, t);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A row registered before it had its width is clamped to 0; it takes the table's position
        // once laid out.
        if (isRegistered(this)) {
            scrollViewTo(this, sScrollX);
        }
    }

    private static boolean isRegistered(TableRowHorizontalScrollView view) {
        for (Iterator<WeakReference<TableRowHorizontalScrollView>> iterator = sRegisteredViews.iterator(); iterator.hasNext(); ) {
            TableRowHorizontalScrollView registeredView = iterator.next().get();
            if (registeredView == null) {
                iterator.remove();
            } else if (registeredView == view) {
                return true;
            }
        }
        return false;
    }

    private static void scrollViewTo(TableRowHorizontalScrollView view, int x) {
        if (view.getScrollX() != x) {
            sIsSyncing = true;
            view.scrollTo(x, view.getScrollY());
            sIsSyncing = false;
        }
    }

    /**
     * The EventBus subscriber for the scroll events of registered rows.
     */
    public static class ScrollSubscriber {
        @Subscribe
        public void onEvent(Event event) {
            if (!(event.getScrollView() instanceof TableRowHorizontalScrollView)
                    || !isRegistered((TableRowHorizontalScrollView) event.getScrollView())) {
                return;
            }
            sScrollX = event.getX();
            for (WeakReference<TableRowHorizontalScrollView> reference : new ArrayList<>(sRegisteredViews)) {
                TableRowHorizontalScrollView view = reference.get();
                if (view != null && view != event.getScrollView()) {
                    scrollViewTo(view, sScrollX);
                }
            }
        }
    }
}
