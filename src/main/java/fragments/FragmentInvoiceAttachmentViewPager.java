/*
 * Shows attachments as swipeable pages in a ViewPager with a page-number label, acting as the
 * passive view of a presenter set through setPresenter. Swipes go to the presenter and, when the
 * host implements the sync listener, to a slider so both stay on the same item. The presenter
 * answers through updatePageScrollingText and setCurrentPagerPosition. Page taps and page titles
 * reach the host only when it implements FragmentAttachmentViewPagerInteractionListener.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import interfaces.contract.Attachment.FragmentAttachmentSliderViewPagerSyncListener;
import interfaces.contract.Attachment.FragmentAttachmentViewPagerContract;

import java.util.ArrayList;
import java.util.List;

public class FragmentInvoiceAttachmentViewPager extends Fragment implements FragmentAttachmentViewPagerContract.View {

	@BindView(R.id.view_pager_attachment_view) ViewPager view_pager_attachment_view;
	@BindView(R.id.tv_attachment_index) TextView tv_attachment_index;

	private GalleryViewPagerAdapter mGalleryViewPagerAdapter;
	private FragmentAttachmentViewPagerContract.Presenter mPresenter;
	private FragmentAttachmentViewPagerInteractionListener mViewPagerInteractionListener;
	private FragmentAttachmentSliderViewPagerSyncListener mAttachmentSliderViewPagerSyncListener;

	private static final int OFF_SCREEN_PAGE_LIMIT = 3;

	public interface FragmentAttachmentViewPagerInteractionListener {
		void doEventOnViewPagerItemClicked();

		void updatePagerTitle(String pageTitle);
	}

	public interface OnViewPagerItemClickListener {
		void onViewPagerItemClicked();
	}

	/**
	 * Passed to each page through the gallery adapter; a tap goes to the host, or nowhere when the
	 * host does not implement the listener.
	 */
	private OnViewPagerItemClickListener mOnViewPagerItemClickListener = new OnViewPagerItemClickListener() {

		@Override
		public void onViewPagerItemClicked() {
			if (mViewPagerInteractionListener != null) {
				mViewPagerInteractionListener.doEventOnViewPagerItemClicked();
			}
		}
	};

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// The presenter's stored position is updated before the page change is handled and
			// before the slider moves; while no presenter is set, nothing happens, and the slider
			// is not moved either.
			if (mPresenter != null) {
				// Update current page position in the presenter
				mPresenter.updateCurrentPagePosition(position);
				mPresenter.doEventOnPageChanged(position);
				
				if (mAttachmentSliderViewPagerSyncListener != null) {
					// Scroll the recycler view to position
					mAttachmentSliderViewPagerSyncListener.communicateWithFragmentAttachmentSlider(position);
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public FragmentInvoiceAttachmentViewPager() {
		// Required empty public constructor
	}

	public static FragmentInvoiceAttachmentViewPager newInstance() {
		return new FragmentInvoiceAttachmentViewPager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attachment_view_pager, container, false);
		ButterKnife.bind(this, view);

		// Starts empty; showAttachmentListInViewPager fills it when the presenter has the list.
		mGalleryViewPagerAdapter = new GalleryViewPagerAdapter(new ArrayList<String>(0), mOnViewPagerItemClickListener);
		view_pager_attachment_view.setAdapter(mGalleryViewPagerAdapter);
		view_pager_attachment_view.addOnPageChangeListener(mOnPageChangeListener);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after binding, so the presenter's first callbacks find the pager and label ready.
		if (mPresenter != null) {
			mPresenter.start();
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Both host interfaces are optional here; a host lacking one simply misses those calls.
		Activity activity = getActivity();
		if (context instanceof Activity) {
			activity = (Activity) context;
		}

		if (activity != null) {
			if (activity instanceof FragmentAttachmentViewPagerInteractionListener) {
				mViewPagerInteractionListener = (FragmentAttachmentViewPagerInteractionListener)activity;
			}

			if (activity instanceof FragmentAttachmentSliderViewPagerSyncListener) {
				mAttachmentSliderViewPagerSyncListener = (FragmentAttachmentSliderViewPagerSyncListener)activity;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mViewPagerInteractionListener = null;
		mAttachmentSliderViewPagerSyncListener = null;
	}

	@Override
	public void showAttachmentListInViewPager(List<String> attachmentList) {
		// Needs onCreateView to have run, since the adapter is created there.
		mGalleryViewPagerAdapter.replaceAttachmentListData(attachmentList);
	}

	@Override
	public void updatePageScrollingText(int newPagePosition) {

		// The label takes the adapter's page title for that position, and the same text goes to
		// the host for its toolbar.
		String pagerIndex = mGalleryViewPagerAdapter.getPageTitle(newPagePosition);
		// Update the text showing page scrolling info
		tv_attachment_index.setText(pagerIndex);

		// Inform the activity to update the toolbar title
		if (mViewPagerInteractionListener != null) {
			mViewPagerInteractionListener.updatePagerTitle(pagerIndex);
		}
	}

	@Override
	public void setCurrentPagerPosition(int position) {
		// ViewPager calls onPageSelected when this changes the page, so the presenter and slider
		// are told just as they are for a swipe.
		view_pager_attachment_view.setCurrentItem(position);
	}

	@Override
	public void setPresenter(FragmentAttachmentViewPagerContract.Presenter presenter) {
		mPresenter = presenter;
	}
}
