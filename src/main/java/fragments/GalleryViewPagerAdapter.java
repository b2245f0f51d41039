/*
 * Feeds a ViewPager with one zoomable image page per attachment path, loading each image with
 * Glide behind a placeholder. The path list is set by the constructor and can be swapped later
 * with replaceAttachmentListData, which also makes the pager refresh. Taps on any page's image go
 * to one optional click listener, which is not told which page was tapped. Each page object is the
 * inflated layout itself: instantiateItem adds it to the container, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cmic.wnl.R;
import com.google.common.base.Preconditions;

import custom.UIComponent.widget.PinchImageView;

import java.util.List;

public class GalleryViewPagerAdapter extends PagerAdapter {

    /**
     * Never null once construction finishes, because every assignment goes through setList.
     */
    private List<String> mAttachmentPathList;

    private FragmentInvoiceAttachmentViewPager.OnViewPagerItemClickListener mItemClickListener;

    /**
     * One listener object is shared by all pages, so a click carries no position; it does nothing
     * when no item listener was given.
     */
    private View.OnClickListener mImageViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onViewPagerItemClicked();
            }
        }
    };

    /**
     * Init the adapter
     *
     * @param attachments   the paths of the attachments shown in the gallery
     * @param clickListener notified when an image is clicked
     */
    public GalleryViewPagerAdapter(List<String> attachments, FragmentInvoiceAttachmentViewPager.OnViewPagerItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
        // Goes through setList, so a null list fails here at construction rather than later in
        // getCount.
        setList(attachments);
    }

    public void replaceAttachmentListData(List<String> list) {
        setList(list);
        // Makes the pager call getCount and getItemPosition again, so pages reflect the new list.
        notifyDataSetChanged();
    }

    private void setList(List<String> list) {
        // Throws NullPointerException on a null list; this lets getCount and getPageTitle use the
        // list without null checks.
        mAttachmentPathList = Preconditions.checkNotNull(list);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, the layout is returned unattached, so the single addView below
        // is its only parent link.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_view_pager_attachment, container, false);

        PinchImageView imageView = layout.findViewById(R.id.iv_gallery_view);
        imageView.setOnClickListener(mImageViewOnClickListener);
        Glide.with(context)
                .load(mAttachmentPathList.get(position))
                .placeholder(R.drawable.ic_empty_photo_gray)
                .into(imageView);

        // The layout returned below is the page key, which destroyItem removes and
        // isViewFromObject compares against.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mAttachmentPathList.size();
    }

    @Override
    public String getPageTitle(int position) {
        // Gives a one-based counter, so position 0 of 3 paths reads "1/3"; an empty list gives an
        // empty title.
        return mAttachmentPathList.isEmpty() ? "" : ((position + 1) + "/" + mAttachmentPathList.size());
    }

    @Override
    public int getItemPosition(Object item) {
        // Returns the object's index when the list holds it; otherwise POSITION_NONE tells the
        // pager to destroy and recreate that page.
        return mAttachmentPathList.contains(item) ? mAttachmentPathList.indexOf(item) : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
