/*
 * Robolectric tests that drive the notification list activity through the jobs a user does in it:
 * loading, pull to refresh, type and status filters, date range, search, opening a detail,
 * reverting or submitting pending responses, offline download, clearing data and the tablet split
 * view. Every test logs in first, directly or through listWith, and the data they share is the
 * NotificationLocalDataSource singleton plus the WebServiceState that standIn holds. Rows are read
 * back by shown(), which maps each visible row's subject to the server notification with that
 * subject. Setup helpers write responses into the local database and then rebuild the activity
 * with relaunch, which waits until the swipe refresh has stopped.
 */
package activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cmic.wnl.R;

import database.NotificationLocalDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.Notification;
import model.ReassignUser;
import support.AppTestCase;
import webservice.WebServiceState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification list's jobs, each started by logging in as alice against the web service
 * stand-in (notifications 10001-10006: 10003 and 10005 are FYI, the others Approval).
 */
@Config(qualifiers = "w400dp-h1400dp")
public class NotificationListJobsTest extends AppTestCase {

    @Test
    public void loadShowsLocalRowsFirstThenTheServersNewestFirstUnderDayHeaders() throws Exception {
        // The activity returned by logIn already holds the six rows in this order.
        Activity first = logIn("alice", "secret");
        assertEquals(Arrays.asList("10001", "10002", "10003", "10004", "10005", "10006"), shown(first));
        // texts() returns a view's texts in order: the button's label, then its count.
        assertEquals(List.of("Approvals", "4"), texts(first.findViewById(R.id.ll_view_approval)));
        assertEquals(List.of("FYI", "2"), texts(first.findViewById(R.id.ll_view_fyi)));
        assertEquals(List.of("Menu", "Notifications", "Search"), texts(first.findViewById(R.id.toolbar_primary_notification_list)));
        assertEquals(List.of("Menu", "Search", "Filter", "Clear"), List.of(text(first, R.id.tv_icon_hamburger),
                text(first, R.id.tv_notification_list_search), text(first, R.id.tv_icon_filter_notification),
                text(first, R.id.tv_icon_cross_search_notification)));
        // The first item decoration draws the day headers, so a TextCanvas passed to onDrawOver
        // records them as strings instead of pixels; day(n) builds each expected header, from
        // today back to four days ago.
        RecyclerView rv = first.findViewById(R.id.rv_notification_list);
        TextCanvas canvas = new TextCanvas();
        rv.getItemDecorationAt(0).onDrawOver(canvas, rv, new RecyclerView.State());
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(3), day(4)), canvas.texts);

        // Meanwhile on the server 10006 was answered elsewhere and 10009 came to alice.
        WebServiceState state = standIn.getState();
        // These server changes make the next refresh disagree with what the first login stored
        // locally.
        state.notification("10006").user = null;
        state.notification("10009").user = "alice";
        Activity list;
        // The assertion inside this block runs while the test thread holds the lock on state,
        // before idleUntil lets the background refresh finish, so the rows it sees are the ones
        // stored by the first login.
        synchronized (state) {
            list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
            assertEquals(Arrays.asList("10001", "10002", "10003", "10004", "10005", "10006"), shown(list));
        }
        // After the refresh 10006 has gone and 10009 sits between 10004 and 10005, because the
        // rows are ordered newest first; the FYI count rising from 2 to 3 follows from 10009 being
        // an FYI.
        idleUntil(() -> !refreshing(list));
        assertEquals(Arrays.asList("10001", "10002", "10003", "10004", "10009", "10005"), shown(list));
        assertEquals("3", text(list, R.id.tv_fyi_count));
    }

    @Test
    public void pullToRefreshShowsANotificationNewOnTheServer() throws Exception {
        Activity list = logIn("alice", "secret");
        // The new FYI notification is dated today at 23:59, so once the pull brings it in it is
        // the newest and heads the list, and the FYI count goes from 2 to 3.
        standIn.getState().load("<webservice><notification user=\"alice\" daysAgo=\"0\" time=\"23:59\""
                + " wkfNotificationId=\"10010\" wkfNotificationType=\"FYI\" wkfSubject=\"Purchase order PO-555 was approved\""
                + " wkfAccessKey=\"AK10010\" wkfMessageType=\"POFYI\" wkfItemKey=\"PO-555\" wkfImgdDocumentOraseq=\"88555\"/></webservice>");
        pull(list.findViewById(R.id.swipe_refresh_layout_notification));
        idleUntil(() -> shown(list).contains("10010"));
        assertEquals("10010", shown(list).get(0));
        assertEquals("3", text(list, R.id.tv_fyi_count));
    }

    @Test
    public void typeButtonsShowOnlyApprovalsOrOnlyFYIs() throws Exception {
        Activity list = logIn("alice", "secret");
        // The type buttons toggle: Approval shows the four approvals, FYI replaces them with the
        // two FYIs, and a second FYI click shows all six rows again.
        list.findViewById(R.id.ll_view_approval).performClick();
        assertEquals(Arrays.asList("10001", "10002", "10004", "10006"), shown(list));
        list.findViewById(R.id.ll_view_fyi).performClick();
        assertEquals(Arrays.asList("10003", "10005"), shown(list));
        list.findViewById(R.id.ll_view_fyi).performClick();
        assertEquals(6, shown(list).size());
    }

    @Test
    public void filterPanelShowsOnlyTheTickedStatuses() throws Exception {
        // Only 10002 (Approved) and 10005 (Read) get stored responses; the other four keep the
        // default response that the Unread action matches.
        Activity list = listWith("10002", "Approved", "10005", "Read");
        click(list.findViewById(R.id.tv_icon_filter_notification));
        RecyclerView actions = list.findViewById(R.id.rv_notification_action_filter);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            labels.add(text(actions.getChildAt(i).findViewById(R.id.tv_action_name)));
        }
        // The action rows are read from the children of the filter RecyclerView, so the list holds
        // only rows that are laid out.
        assertEquals(Arrays.asList("Approve", "Close", "Reassign", "Reject", "Read", "Unread"), labels);

        // Ticking Approve (child 0) keeps the Approved row, and ticking Read (child 4) as well
        // adds 10005, so ticked statuses combine as a union; the filter icon then takes the
        // filter_on colour.
        actions.getChildAt(0).performClick();
        assertEquals(Arrays.asList("10002"), shown(list));
        actions.getChildAt(4).performClick();
        assertEquals(Arrays.asList("10002", "10005"), shown(list));
        assertEquals(list.getColor(R.color.filter_on), ((TextView) list.findViewById(R.id.tv_icon_filter_notification)).getCurrentTextColor());
        // With Approve unticked and Unread ticked, Read plus Unread matches everything except
        // Approved 10002: five rows.
        actions.getChildAt(0).performClick();
        actions.getChildAt(5).performClick();
        assertEquals(Arrays.asList("10001", "10003", "10004", "10005", "10006"), shown(list));

        // Tapping the transparent overlay behind the panel closes it.
        list.findViewById(R.id.view_transparent_notification).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.container_notification_filter_view).getVisibility());
    }

    @Test
    public void dateRangePickedInThePickerFiltersWhileSwitchedOn() throws Exception {
        // Picking dates alone filters nothing, and six rows remain until the date switch is turned
        // on.
        Activity list = logIn("alice", "secret");
        list.findViewById(R.id.tv_icon_filter_notification).performClick();
        pickDate(list, R.id.rl_from_date, 3);
        pickDate(list, R.id.rl_to_date, 1);
        assertEquals(new SimpleDateFormat("MMM/dd/yy").format(daysAgo(3).getTime()), text(list, R.id.tv_from_date));
        assertEquals(6, shown(list).size());

        list.findViewById(R.id.switch_date).performClick();
        // The range from three days ago to one day ago matches 10003, 10004 and 10005; moving the
        // end to two days ago drops 10003, the newest of the three, and turning the switch off
        // again restores all six.
        assertEquals(Arrays.asList("10003", "10004", "10005"), shown(list));
        pickDate(list, R.id.rl_to_date, 2);
        assertEquals(Arrays.asList("10004", "10005"), shown(list));
        list.findViewById(R.id.switch_date).performClick();
        assertEquals(6, shown(list).size());
    }

    @Test
    public void searchMatchesSubjectOrStatusAndTheClearButtonClearsIt() throws Exception {
        // 10004 gets the Approved response so that a status search has a single match.
        Activity list = listWith("10004", "Approved");
        list.findViewById(R.id.tv_notification_list_search).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.container_notification_search_view).getVisibility());
        View clear = list.findViewById(R.id.tv_icon_cross_search_notification);
        // The clear button is invisible while the search box is empty and becomes visible once it
        // holds text.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        EditText search = list.findViewById(R.id.et_search_notification);

        // Filtering does not take effect on setText itself, so each step waits until the expected
        // row count appears; this query matches the subjects of 10003 and 10004.
        search.setText("contoso");
        idleUntil(() -> shown(list).size() == 2);
        assertEquals(Arrays.asList("10003", "10004"), shown(list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Approve matches no subject in the list but does match 10004 through its Approved
        // response.
        search.setText("Approve");
        idleUntil(() -> shown(list).size() == 1);
        assertEquals(Arrays.asList("10004"), shown(list));

        // Clearing empties the box, hides the button again and brings all six rows back.
        clear.performClick();
        idleUntil(() -> shown(list).size() == 6);
        assertEquals("", search.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void openedNotificationShowsItsDetailAndItsRowTheNewStatusOnReturn() throws Exception {
        Activity list = logIn("alice", "secret");
        // On this phone-sized screen the row starts a separate detail activity; the wait lasts
        // until the detail has loaded and shows the document text.
        row(list, "10003").performClick();
        Activity detail = startedActivity(list);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("PAY-4410"));
        assertEquals(subject("10003"), text(detail, R.id.tv_subject));

        // The approve/close icon finishes the detail, and only after returnResult hands its result
        // back does the row show Close and the submit button appear for the pending response.
        detail.findViewById(R.id.tv_icon_approve_close).performClick();
        assertTrue(detail.isFinishing());
        returnResult(list, detail);
        assertEquals("Close", status(list, "10003"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_submit_selected).getVisibility());
    }

    @Test
    public void tappingAPendingStatusRevertsIt() throws Exception {
        // A Reassign response together with a reassign user and a comment makes a pending
        // reassignment, and the row shows it using the user's display name.
        Activity list = listWith("10004", "Reassign");
        NotificationLocalDataSource.getInstance().updateNotificationReassignUser("10004", new ReassignUser("dave", "Dave Diaz"));
        NotificationLocalDataSource.getInstance().updateNotificationUserComments("10004", "Please handle");
        Activity again = relaunch();
        assertEquals("Reassigned To Dave Diaz", status(again, "10004"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_submit_selected).getVisibility());

        // Tapping the status reverts it to Read, hides the submit button and clears the stored
        // reassign user and comment, as the database read below confirms.
        click(row(again, "10004").findViewById(R.id.tv_notification_response));
        assertEquals("Read", status(again, "10004"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit_selected).getVisibility());
        Notification stored = NotificationLocalDataSource.getInstance().getNotification("10004");
        assertEquals("Read", stored.getNotificationResponse());
        assertNull(stored.getNotificationReassignedUserId());
        assertNull(stored.getNotificationUserComment());
    }

    @Test
    public void submitSendsThePendingResponsesAndTheAnsweredRowsLeave() throws Exception {
        // Three pending responses: 10002 approved, 10003 closed and 10004 reassigned to a user the
        // server knows.
        listWith("10002", "Approved", "10003", "Closed", "10004", "Reassign");
        NotificationLocalDataSource.getInstance().updateNotificationReassignUser("10004", new ReassignUser("dave", "Dave Diaz"));
        Activity list = relaunch();

        // The first alert(list) runs before the submission finishes; once refreshing stops, the
        // latest alert carries the result message.
        list.findViewById(R.id.btn_submit_selected).performClick();
        alert(list);
        idleUntil(() -> !refreshing(list));
        assertEquals("Notification has been submitted successfully.", text(alert(list).findViewById(R.id.tv_message)));
        // The three answered rows leave the list, and 10002 is deleted from the local database as
        // well. On the server the responses arrive in upper case, 10002 no longer has a user, and
        // 10004 has moved to the reassign user.
        assertEquals(Arrays.asList("10001", "10005", "10006"), shown(list));
        assertEquals(View.GONE, list.findViewById(R.id.btn_submit_selected).getVisibility());
        WebServiceState state = standIn.getState();
        assertNull(state.notification("10002").user);
        assertEquals("APPROVED", state.notification("10002").response);
        assertEquals("CLOSED", state.notification("10003").response);
        assertEquals("dave", state.notification("10004").user);
        assertNull(NotificationLocalDataSource.getInstance().getNotification("10002"));
    }

    @Test
    public void submitWithAResponseTheServerRefusesKeepsThatRowAndSaysSo() throws Exception {
        // The reassign user id given here is one the server refuses, while the approval of 10002
        // goes through.
        listWith("10002", "Approved", "10004", "Reassign");
        NotificationLocalDataSource.getInstance().updateNotificationReassignUser("10004", new ReassignUser("zed", "Nobody"));
        Activity list = relaunch();

        list.findViewById(R.id.btn_submit_selected).performClick();
        alert(list);
        idleUntil(() -> !refreshing(list));
        // Only the refused row stays: 10002 leaves, but 10004 keeps its pending status and the
        // submit button stays visible, and the server still has 10004 with the original user.
        assertEquals("One or more notification failed to submit.", text(alert(list).findViewById(R.id.tv_message)));
        assertEquals(Arrays.asList("10001", "10003", "10004", "10005", "10006"), shown(list));
        assertEquals("Reassigned To Nobody", status(list, "10004"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_submit_selected).getVisibility());
        assertEquals("alice", standIn.getState().notification("10004").user);
    }

    @Test
    public void availableOfflineStoresEveryBodySoThatTheyOpenWithNoServer() throws Exception {
        Activity list = logIn("alice", "secret");
        // The switch on the first menu row turns on offline download; the wait ends when every
        // stored notification reports its body downloaded.
        openMenu(list).getChildAt(0).findViewById(R.id.view_switch).performClick();
        idleUntil(() -> NotificationLocalDataSource.getInstance().getNotifications().stream().allMatch(Notification::isNotificationBodyIsDownloaded));
        // While switched on, a notification that a refresh brings is downloaded too.
        standIn.getState().notification("10009").user = "alice";
        pull(list.findViewById(R.id.swipe_refresh_layout_notification));
        idleUntil(() -> NotificationLocalDataSource.getInstance().getNotifications().size() == 7
                && NotificationLocalDataSource.getInstance().getNotifications().stream().allMatch(Notification::isNotificationBodyIsDownloaded));
        for (Notification stored : NotificationLocalDataSource.getInstance().getNotifications()) {
            // The assertion message is the notification id, so a failure names the row whose body
            // is missing.
            assertTrue(stored.getNotificationId(), stored.getNotificationBody().contains("NotificationDetails"));
        }

        // With the server stopped, 10005's detail can only be rendered from the body stored
        // locally.
        standIn.stop();
        row(list, "10005").performClick();
        Activity detail = startedActivity(list);
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("PB-77"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("PB-77"));
    }

    @Test
    public void clearDataFromTheMenuAfterConfirmationEmptiesListAndDatabase() throws Exception {
        Activity list = logIn("alice", "secret");
        ListView menu = openMenu(list);
        // Menu item 1 asks for confirmation before anything is cleared.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(list.getString(R.string.alert_message_clear_data), text(alert(list).findViewById(R.id.tv_message)));
        // The positive button empties the list, resets the approvals count to 0 and removes every
        // notification from the local database.
        click(alert(list).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(shown(list).isEmpty());
        assertEquals("0", text(list, R.id.tv_approvals_count));
        assertTrue(NotificationLocalDataSource.getInstance().getNotifications().isEmpty());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void onATabletTheDetailOpensBesideTheListAndGoesFullScreen() throws Exception {
        Activity list = logIn("alice", "secret");
        row(list, "10003").performClick();
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("PAY-4410"));
        assertEquals(subject("10003"), text(list, R.id.tv_subject));
        assertNull(shadowOf(list).getNextStartedActivity());

        assertEquals("Full screen", text(list, R.id.tv_icon_full_screen));
        View leftPane = list.findViewById(R.id.rl_notification_left_pane);
        list.findViewById(R.id.tv_icon_full_screen).performClick();
        assertEquals(View.GONE, leftPane.getVisibility());
        list.findViewById(R.id.tv_icon_full_screen).performClick();
        assertEquals(View.VISIBLE, leftPane.getVisibility());
    }

    /** Logs in, gives the notifications these (id, response) pairs in the local database, and opens the list again. */
    private Activity listWith(String... idAndResponse) throws Exception {
        // The activity from this login is discarded, and the list is rebuilt after the responses
        // are written so that it reads them from the database. The arguments go in (id, response)
        // pairs; an odd count fails at idAndResponse[i + 1] with ArrayIndexOutOfBoundsException.
        logIn("alice", "secret");
        for (int i = 0; i < idAndResponse.length; i += 2) {
            NotificationLocalDataSource.getInstance().updateNotificationResponse(idAndResponse[i], idAndResponse[i + 1]);
        }
        return relaunch();
    }

    /**
     * Builds a fresh list activity and waits for its refresh to end, so the rows shown already
     * reflect the server's answer.
     */
    private static Activity relaunch() throws InterruptedException {
        Activity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        idleUntil(() -> !refreshing(list));
        return list;
    }

    private static boolean refreshing(Activity list) {
        return ((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout_notification)).isRefreshing();
    }

    /** The notification ids of the rows on screen, top to bottom (read back from their subjects). */
    private List<String> shown(Activity list) {
        // Idling the main looper first lets pending adapter changes be laid out. Only attached
        // children are counted, which is why the class uses a tall screen where all rows fit. A
        // subject that matches no server notification adds no id, and a subject shared by several
        // adds all of them.
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv_notification_list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            String text = text(rv.getChildAt(i).findViewById(R.id.tv_notification_subject));
            for (WebServiceState.Notification n : standIn.getState().notifications.values()) {
                if (text.equals(n.wkf.get("wkfSubject"))) {
                    ids.add(n.id());
                }
            }
        }
        return ids;
    }

    private View row(Activity list, String id) {
        RecyclerView rv = list.findViewById(R.id.rv_notification_list);
        // An id that is not shown gives indexOf -1, and getChildAt then returns null.
        return rv.getChildAt(shown(list).indexOf(id));
    }

    private String status(Activity list, String id) {
        return text(row(list, id).findViewById(R.id.tv_notification_response));
    }

    private String subject(String id) {
        return standIn.getState().notification(id).wkf.get("wkfSubject");
    }

    private static Calendar daysAgo(int days) {
        // Keeps the current time of day and moves only the date back.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    private static String day(int daysAgo) {
        // Matches the format of the day headers drawn over the list, e.g. day(0) is today's date
        // spelled out with the weekday first.
        return new SimpleDateFormat("EEEE, dd MMMM, yyyy").format(daysAgo(daysAgo).getTime());
    }

    /** Opens the date picker of the field and sets the date so many days ago. */
    private static void pickDate(Activity list, int field, int daysAgo) {
        // The picker is taken to be the latest dialog that the field's click opened; the new date
        // counts only once the positive button is clicked.
        click(list.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = daysAgo(daysAgo);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Records the texts drawn on it. */
    private static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();

        TextCanvas() {
            super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            // For char arrays the range is an index and a count, while the String and CharSequence
            // overloads take a start and an exclusive end.
            texts.add(new String(text, index, count));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.substring(start, end));
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
            texts.add(new String(text, index, count));
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            texts.add(text.subSequence(start, end).toString());
        }
    }
}
