package interfaces.contract.Attachment;

/**
 * This interface is used to communicate with Fragments for syncing with each other
 * between FragmentAttachmentSlider and FragmentAttachmentViewPager
 *
 */

public interface FragmentAttachmentSliderViewPagerSyncListener {

    void communicateWithFragmentAttachmentSlider(int position);

    void communicateWithFragmentAttachmentViewPager(int position);
}
