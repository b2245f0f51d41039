package custom.UIComponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

/**
 * The app's search field: a framework SearchView, so its listeners are the
 * android.widget.SearchView ones.
 */
public class DefaultSearchView extends SearchView {

    public DefaultSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
