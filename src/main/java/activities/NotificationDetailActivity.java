/*
 * Hosts the detail screen for one notification whose id arrives as an intent extra. onCreate
 * builds a NotificationDetailPresenterImpl with that id and this activity as its view.
 * setPresenter stores a presenter and starts it; showNotificationDetailFragment swaps in the
 * detail fragment and builds that fragment's own presenter. A flysheet edit request opens
 * FlysheetActivity for a result, and a status change returns the updated notification to the
 * caller and closes. Back presses are forwarded to whichever fragment registered itself.
 */
package activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import businesslogic.NotificationDetail.FragmentNotificationDetailPresenterImpl;
import businesslogic.NotificationDetail.NotificationDetailPresenterImpl;

import butterknife.ButterKnife;

import com.cmic.wnl.R;

import fragments.BackHandlerFragment;
import fragments.FragmentNotificationDetail;

import interfaces.contract.FragmentNotificationDetailContract;
import interfaces.contract.NotificationDetailContract;

import model.Notification;

import util.ActivityUtils;

public class NotificationDetailActivity extends AppCompatActivity
        implements NotificationDetailContract.View,
        FragmentNotificationDetail.OnDetailFragmentToActivityInteraction,
        BackHandlerFragment.BackHandlerFragmentCallback {

  /**
   * Request code for the flysheet editor, matched in onActivityResult.
   */
  private static final int INTENT_FLYSHEET_EDIT_ACTIVITY = 0;

  private BackHandlerFragment mBackHandlerFragment;

  private NotificationDetailContract.Presenter mPresenter;

  /**
   * Stays null until showNotificationDetailFragment runs, which onActivityResult checks before
   * using it.
   */
  private FragmentNotificationDetailContract.Presenter mFragmentNotificationDetailPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_notification_detail);

    ButterKnife.bind(this);

    setUpWindowsStatusBar();

    // The extra key comes from a string resource, the same one used when opening the flysheet
    // editor.
    String selectedNotificationId = getIntent().getStringExtra(getString(R.string.intent_selected_notification_id));

    mPresenter = new NotificationDetailPresenterImpl(selectedNotificationId,this);
  }

  private void setUpWindowsStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
    }
  }

  @Override
  public void setPresenter(NotificationDetailContract.Presenter presenter) {
    mPresenter = presenter;

    // Starting is skipped when a null presenter is passed.
    if (mPresenter != null) {
      mPresenter.start();
    }

  }

  @Override
  public void showNotificationDetailFragment(Notification notification, boolean isTwoPane) {
    FragmentNotificationDetail fragmentNotificationDetail = new FragmentNotificationDetail();

    // The new fragment replaces whatever is in the container, then gets its presenter with the
    // notification and the two-pane flag.
    ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(),
            fragmentNotificationDetail, R.id.fl_notification_detail_container);

    mFragmentNotificationDetailPresenter = new FragmentNotificationDetailPresenterImpl(notification, fragmentNotificationDetail, isTwoPane);
  }

  @Override
  public void doEventOnFlysheetHeaderEditIconClicked(String notificationId, String oraSeq) {
    Intent intentFlysheetEditActivity = new Intent(this, FlysheetActivity.class);
    // The notification id and the flysheet oraSeq are both passed under resource-defined keys.
    intentFlysheetEditActivity.putExtra(getString(R.string.intent_selected_notification_id), notificationId);
    intentFlysheetEditActivity.putExtra(getString(R.string.intent_selected_flysheet_oraseq), oraSeq);
    startActivityForResult(intentFlysheetEditActivity, INTENT_FLYSHEET_EDIT_ACTIVITY);
  }

  @Override
  public void doEventOnNotificationStatusChanged(Notification notification) {
    // Reuses the launching intent, so the caller gets its original extras back plus the updated
    // notification, then finishes with RESULT_OK.
    Intent intentNotificationDetailActivity = getIntent();
    intentNotificationDetailActivity.putExtra(getString(R.string.intent_returned_notification), notification);
    setResult(RESULT_OK, intentNotificationDetailActivity);

    finish();
  }

  @Override
  public void doEventOnFullScreenIconClicked(boolean isFullScreenModeActive) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {

      case INTENT_FLYSHEET_EDIT_ACTIVITY:
        // Only a RESULT_OK return from the flysheet editor makes the fragment presenter react; a
        // cancel changes nothing.
        if (resultCode == RESULT_OK) {
          if (mFragmentNotificationDetailPresenter != null) {
            mFragmentNotificationDetailPresenter.doEventAfterUserNavigatesFromFlysheetActivity();
          }
        }
        break;
    }
  }

  @Override
  public void setSelectedFragment(BackHandlerFragment backHandledFragment) {
    mBackHandlerFragment = backHandledFragment;
  }

  @Override
  public void onBackPressed() {
    // Back goes only to the fragment registered through setSelectedFragment, and super is not
    // called, so with no fragment registered the press does nothing.
    if (mBackHandlerFragment != null) {
      mBackHandlerFragment.onBackPressed();
    }
  }
}
