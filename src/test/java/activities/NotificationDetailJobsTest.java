/*
 * Each test logs in with `logIn` and opens a notification with `open`, which finds the list row by
 * subject through `rowOf` and waits until the detail screen's loader hides. The test then acts on
 * the detail, reassign or comments screen. Finished screens hand their result back with
 * `returnResult`, and `backToList` reads the row's status text. Decisions pile up on the list and
 * are sent together by `submit`, after which the test reads the `WebServiceState` record for each
 * notification id. Several tests stop the server or change its state partway through, and `settle`
 * and `row` give the `RecyclerView` time to lay out rows again after a section expands or
 * switches.
 */
package activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import database.NotificationLocalDataSource;
import support.AppTestCase;
import webservice.WebServiceStandIn;
import webservice.WebServiceState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the notification detail screen and the screens it opens (reassign, comments), each
 * started from the list after logging in, against the web service stand-in; the decisions are
 * submitted from the list and checked in the stand-in's state.
 */
public class NotificationDetailJobsTest extends AppTestCase {

    @Test
    public void bodyShowsSectionsThatExpandAndSwitchViewAndMarksRead() throws Exception {
        Activity list = logIn("alice", "secret");
        // The row reads "Unread" before the detail is opened.
        assertEquals("Unread", status(list, "INV-1001"));
        NotificationDetailActivity detail = open(list, "INV-1001");

        assertEquals("2", text(detail, R.id.tv_count_document));
        assertEquals(List.of("Comments", "Reassign", "Reject", "Approve"), texts(detail.findViewById(R.id.rl_notification_detail_toolbar)));
        RecyclerView body = detail.findViewById(R.id.rv_notification_body);
        assertEquals(3, body.getAdapter().getItemCount());
        View invoice = row(body, 0);
        assertTrue(texts(invoice).containsAll(List.of("Invoice Header", "Supplier", "Office Depot", "Invoice Amount", "1,250.00")));
        // Clicking the section header collapses it; `settle` lets the list redraw before the row
        // is read again.
        invoice.findViewById(R.id.rl_invoice_header_top).performClick();
        settle();
        assertFalse(texts(row(body, 0)).contains("Office Depot"));
        assertTrue(texts(row(body, 1)).containsAll(List.of("Document Details", "Requester", "Carol Chen")));

        View flysheet = row(body, 2);
        assertEquals(List.of("Form", "Edit", "Distributions"), texts(flysheet));
        flysheet.findViewById(R.id.tv_icon_up_down).performClick();
        settle();
        // After `settle` the row is fetched again, because the list may have rebound the row's
        // view and the old reference can be stale.
        flysheet = row(body, 2);
        List<String> table = texts(flysheet.findViewById(R.id.ll_body_default_header));
        // The table is read column by column: each column header is followed by one value per
        // line, here two lines.
        assertEquals(List.of("Line", "1", "2", "Company", "01 - Acme Corporation", "01 - Acme Corporation",
                "Account", "5100 - Office Supplies", "5300 - Software Licences", "Amount", "750.00", "500.00",
                "Description", "Printer paper and toner", "Design software subscription"), table);
        // Switching to form view changes the mode icon's text to "Table", hides the table's scroll
        // view and lists the fields line by line; only the first line's first two fields are
        // checked.
        flysheet.findViewById(R.id.tv_icon_header_mode).performClick();
        settle();
        flysheet = row(body, 2);
        assertEquals("Table", text(flysheet.findViewById(R.id.tv_icon_header_mode)));
        assertEquals(View.GONE, flysheet.findViewById(R.id.hsv_body_default_header).getVisibility());
        assertEquals(List.of("Line", "1", "Company", "01 - Acme Corporation"),
                texts(flysheet.findViewById(R.id.ll_body_form_view)).subList(0, 4));
        // Clicking the up/down icon again hides the section's detail.
        flysheet.findViewById(R.id.tv_icon_up_down).performClick();
        settle();
        assertEquals(View.GONE, row(body, 2).findViewById(R.id.rl_body_default_header_detail).getVisibility());

        detail.onBackPressed();
        assertEquals("Read", backToList(list, detail, "INV-1001"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewBody() throws Exception {
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1002");
        assertEquals("1", text(detail, R.id.tv_count_document));
        // Changes the server's record after the first load so the refresh must fetch it again: the
        // second cell of the first Invoice Header row is replaced and a document is added.
        WebServiceState.Notification n = standIn.getState().notification("10002");
        n.sections.get("Invoice Header").get(0)[1] = "Northwind Traders Inc.";
        standIn.getState().addDocument(n, "po.txt", "Purchase order (po.txt)", "PO-77".getBytes());

        pull(detail.findViewById(R.id.swipe_refresh_layout_notification_body));
        // The refresh runs asynchronously, so the test waits until the count goes from 1 to 2.
        idleUntil(() -> "2".equals(text(detail, R.id.tv_count_document)));
        assertEquals("2", text(detail, R.id.tv_count_document));
        assertTrue(texts(row(detail.findViewById(R.id.rv_notification_body), 0)).contains("Northwind Traders Inc."));
    }

    @Test
    public void approveNeedsTheFlaggedCommentAndCloseEndsAnFyiBothSubmitted() throws Exception {
        Activity list = logIn("bob", "builder1");
        NotificationDetailActivity detail = open(list, "INV-1010");
        EditText comment = detail.findViewById(R.id.et_notification_detail_comment_value);
        // This user's approve-comment flag is on, so approving with an empty comment keeps the
        // screen open and animates the comment field.
        detail.findViewById(R.id.tv_icon_approve_close).performClick();
        assertFalse(detail.isFinishing());
        assertNotNull(comment.getAnimation());
        type(detail, comment, "Cables are in budget");
        detail.findViewById(R.id.tv_icon_approve_close).performClick();
        assertEquals("Approve", backToList(list, detail, "INV-1010"));

        // An FYI notification shows Close instead of Approve and hides both Reject and the comment
        // field.
        NotificationDetailActivity fyi = open(list, "Bank details");
        assertEquals("Close", text(fyi, R.id.tv_icon_approve_close));
        assertEquals(View.GONE, fyi.findViewById(R.id.tv_icon_reject).getVisibility());
        assertEquals(View.GONE, fyi.findViewById(R.id.rl_notification_detail_comment_view).getVisibility());
        fyi.findViewById(R.id.tv_icon_approve_close).performClick();
        assertEquals("Close", backToList(list, fyi, "Bank details"));

        // Both decisions are sent in one submit from the list.
        submit(list);
        WebServiceState.Notification approved = standIn.getState().notification("10007");
        assertEquals("APPROVED", approved.response);
        assertEquals("Cables are in budget", approved.responseComment);
        // An approval sends no reassign user.
        assertNull(approved.user);
        assertEquals("CLOSED", standIn.getState().notification("10008").response);
    }

    @Test
    public void rejectNeedsTheFlaggedCommentAndIsSubmitted() throws Exception {
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1001");
        EditText comment = detail.findViewById(R.id.et_notification_detail_comment_value);
        // Reject needs a comment whatever the approve-comment flag is: an empty comment keeps the
        // screen open and animates the field.
        detail.findViewById(R.id.tv_icon_reject).performClick();
        assertFalse(detail.isFinishing());
        assertNotNull(comment.getAnimation());
        type(detail, comment, "Toner price is above the contract");
        detail.findViewById(R.id.tv_icon_reject).performClick();
        assertEquals("Reject", backToList(list, detail, "INV-1001"));

        // Alice's approve-comment flag is off: an approval needs no comment.
        NotificationDetailActivity other = open(list, "INV-0995");
        other.findViewById(R.id.tv_icon_approve_close).performClick();
        assertEquals("Approve", backToList(list, other, "INV-0995"));

        // The reject and the approval are sent together, and each server record is checked by id.
        submit(list);
        assertEquals("REJECTED", standIn.getState().notification("10001").response);
        assertEquals("Toner price is above the contract", standIn.getState().notification("10001").responseComment);
        assertEquals("APPROVED", standIn.getState().notification("10004").response);
    }

    @Test
    public void flysheetRowsShowOfflineWhenDownloadedAhead() throws Exception {
        Activity list = logIn("alice", "secret");
        // The switch in the menu's first option starts downloading bodies ahead; the test waits
        // until both the body and the flysheet fields of the later-opened notification are stored.
        ListView options = openMenu(list);
        idleUntil(() -> options.getChildCount() > 0);
        options.getChildAt(0).findViewById(R.id.view_switch).performClick();
        idleUntil(() -> NotificationLocalDataSource.getInstance().getNotification("10002").isNotificationBodyIsDownloaded()
                && !NotificationLocalDataSource.getInstance().getNotification("10002").getFlysheetResponse().getFlysheetList().get(0).getFlysheetFieldsList().isEmpty());

        // With the server stopped, the detail and its flysheet rows can only come from the stored
        // download.
        standIn.stop();
        NotificationDetailActivity detail = open(list, "INV-1002");
        RecyclerView body = detail.findViewById(R.id.rv_notification_body);
        // In this notification's body the flysheet is the second section.
        row(body, 1).findViewById(R.id.tv_icon_up_down).performClick();
        settle();
        assertEquals(List.of("Line", "1", "Company", "01 - Acme Corporation", "Account", "5200 - Travel", "Amount", "860.40",
                "Description", "Team travel"), texts(row(body, 1).findViewById(R.id.ll_body_default_header)));
    }

    @Test
    public void flysheetFieldsFetchedAfterTheBodyShowWithTheStoredBody() throws Exception {
        // At the first opening the server fails (HTTP 500) on the flysheet's field definitions,
        // whose first column has a parameter list it cannot read, while the body loads.
        Map<String, String> column = standIn.getState().flysheetDefs.get("7001").columns.get(0);
        column.put("FlysheetFieldLOVParams", null);
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1002");
        // The detail is left while its flysheet fields are still missing, so the fields have to be
        // fetched the next time it opens.
        detail.onBackPressed();
        backToList(list, detail, "INV-1002");

        // Removing the entry lets the server answer the field definitions again.
        column.remove("FlysheetFieldLOVParams");
        NotificationDetailActivity again = open(list, "INV-1002");
        // The test waits until the fetched fields are stored before expanding the flysheet, whose
        // rows then use them with the body stored earlier.
        idleUntil(() -> !NotificationLocalDataSource.getInstance().getNotification("10002").getFlysheetResponse().getFlysheetList().get(0).getFlysheetFieldsList().isEmpty());
        RecyclerView body = again.findViewById(R.id.rv_notification_body);
        row(body, 1).findViewById(R.id.tv_icon_up_down).performClick();
        settle();
        assertEquals(List.of("Line", "1", "Company", "01 - Acme Corporation", "Account", "5200 - Travel", "Amount", "860.40",
                "Description", "Team travel"), texts(row(body, 1).findViewById(R.id.ll_body_default_header)));
    }

    @Test
    public void reassignUserLookupThatFailsEndsAndCanBeRetried() throws Exception {
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1002");
        detail.findViewById(R.id.tv_icon_reassign).performClick();
        ReassignActivity reassign = startedActivity(detail);
        AutoCompleteTextView user = reassign.findViewById(R.id.et_reassign_user_value);
        View loading = reassign.findViewById(R.id.pb_reassign_user);
        // The port is kept so a new service can answer at the same address the app already uses.
        int port = standIn.getPort();
        standIn.stop();
        // Typing starts a user lookup; with the server down, the progress bar must hide once the
        // lookup fails.
        type(reassign, user, "ro");
        idleUntil(() -> loading.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());

        // Once the server answers again, typing looks the users up anew.
        standIn = WebServiceStandIn.start(port);
        type(reassign, user, "ro");
        // Typing again starts a new lookup, and the popup shows once users load.
        idleUntil(user::isPopupShowing);
        assertEquals(List.of("bob - Bob Brown", "carol - Carol Chen"),
                texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView()));
    }

    @Test
    public void reassignScreenIsFreedOnceClosed() throws Exception {
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1002");
        detail.findViewById(R.id.tv_icon_reassign).performClick();
        // Back is passed as the closing action for the reassign screen just started from the
        // detail.
        assertFreedOnceClosed(detail, Activity::onBackPressed);
    }

    @Test
    public void reassignLooksUpUsersAndNeedsUserAndCommentThenIsSubmitted() throws Exception {
        Activity list = logIn("alice", "secret");
        NotificationDetailActivity detail = open(list, "INV-1002");
        detail.findViewById(R.id.tv_icon_reassign).performClick();
        ReassignActivity reassign = startedActivity(detail);
        // The reassign action is the text view inside the toolbar item's action view; clicks are
        // sent to it directly.
        View action = ((Toolbar) reassign.findViewById(R.id.toolbar_reassign)).getMenu().findItem(R.id.action_reassign)
                .getActionView().findViewById(R.id.tv_menu_item);
        // With no user chosen, the action keeps the screen open and animates the user field.
        action.performClick();
        assertNotNull(reassign.findViewById(R.id.rl_reassign_user).getAnimation());

        AutoCompleteTextView user = reassign.findViewById(R.id.et_reassign_user_value);
        type(reassign, user, "ro");
        // The wait ends only when the popup shows exactly the two matching users.
        idleUntil(() -> user.isPopupShowing() && shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow()
                .getListView().getChildCount() == 2);
        ListView users = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        assertEquals(List.of("bob - Bob Brown", "carol - Carol Chen"), texts(users));
        // The second child of the popup picks the second user.
        users.getChildAt(1).performClick();
        assertEquals("carol - Carol Chen", user.getText().toString());
        // The field's text, changed after the pick to another loaded user, is the user reassigned to.
        user.setText("dave - Dave Diaz");
        // A user is set but the comment is empty, so the screen stays open and the comment field
        // animates.
        action.performClick();
        assertFalse(reassign.isFinishing());
        assertNotNull(reassign.findViewById(R.id.et_reassign_comment_value).getAnimation());

        ((EditText) reassign.findViewById(R.id.et_reassign_comment_value)).setText("Dave handles Northwind");
        action.performClick();
        assertTrue(reassign.isFinishing());
        returnResult(detail, reassign);
        // The row's status names the user from the field's text.
        assertEquals("Reassigned To Dave Diaz", backToList(list, detail, "INV-1002"));

        submit(list);
        WebServiceState.Notification n = standIn.getState().notification("10002");
        assertEquals("REASSIGN", n.response);
        // The server receives only the part of the field text before " - ", the user name.
        assertEquals("dave", n.user);
        assertEquals("Dave handles Northwind", n.responseComment);
    }

    @Test
    public void commentsShowAsATable() throws Exception {
        Activity list = logIn("alice", "secret");
        CommentsActivity comments = openComments(open(list, "INV-1001"));
        // The comments table is read column by column: each header is followed by one value per
        // comment.
        assertEquals(List.of("User", "carol", "bob", "Comments", "Software subscription renewed for one year.",
                "Please check the toner price against the contract.", "Date", "04-MAR-24", "05-MAR-24"),
                texts(comments.findViewById(R.id.hsv_comments)));
        assertEquals(View.GONE, comments.findViewById(R.id.tv_no_records_found).getVisibility());
        // Cancel finishes the comments screen.
        comments.findViewById(R.id.tv_cancel).performClick();
        assertTrue(comments.isFinishing());
    }

    @Test
    public void addedCommentIsSavedAndListedAndAnEmptyOneIsRefused() throws Exception {
        Activity list = logIn("alice", "secret");
        CommentsActivity comments = openComments(open(list, "INV-1002"));
        // A notification without comments shows the empty text and hides the table.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_no_records_found).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.hsv_comments).getVisibility());
        // Saving an empty comment shows an alert, and the server stores nothing.
        comments.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> dialogTexts().contains("Please enter comment."));
        assertTrue(dialogTexts().contains("Please enter comment."));
        assertTrue(standIn.getState().comments("88002").isEmpty());

        ((EditText) comments.findViewById(R.id.et_comment_value)).setText("Receipts are attached");
        comments.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> comments.findViewById(R.id.hsv_comments).getVisibility() == View.VISIBLE);
        // The date is read from the screen and then compared with what the server stored, so the
        // test does not compute today's date itself.
        String today = text(comments, R.id.tv_date_value);
        assertEquals(List.of("User", "alice", "Comments", "Receipts are attached", "Date", today),
                texts(comments.findViewById(R.id.hsv_comments)));
        WebServiceState.Comment saved = standIn.getState().comments("88002").get(0);
        assertEquals(List.of("alice", today, "Receipts are attached"), List.of(saved.user, saved.date, saved.text));
        // After a save the input field is cleared.
        assertEquals("", text(comments, R.id.et_comment_value));
    }

    private static CommentsActivity openComments(NotificationDetailActivity detail) throws Exception {
        detail.findViewById(R.id.tv_icon_comments).performClick();
        CommentsActivity comments = startedActivity(detail);
        // The comments screen opens while its comments still load, so the wait lasts until the
        // progress bar hides.
        idleUntil(() -> comments.findViewById(R.id.pb_download_comments).getVisibility() != View.VISIBLE);
        return comments;
    }

    private NotificationDetailActivity open(Activity list, String subject) throws Exception {
        rowOf(list, subject).findViewById(R.id.rl_row_item_notification).performClick();
        NotificationDetailActivity detail = startedActivity(list);
        // The loader view may not exist yet when the detail first starts, hence the null check
        // before reading its visibility.
        idleUntil(() -> detail.findViewById(R.id.pb_circular_loader) != null
                && detail.findViewById(R.id.pb_circular_loader).getVisibility() != View.VISIBLE);
        return detail;
    }

    /** The row of the list whose subject contains the text, scrolled into view. */
    private static View rowOf(Activity list, String subject) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv_notification_list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A `RecyclerView` only has child views for the rows it shows, so each position is
            // scrolled into view and the shown children are searched after `settle`.
            rv.scrollToPosition(i);
            settle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                View row = rv.getChildAt(c);
                TextView rowSubject = row.findViewById(R.id.tv_notification_subject);
                // The subject only has to contain the text, so it must be unique enough to match
                // one row.
                if (rowSubject != null && rowSubject.getText().toString().contains(subject)) {
                    return row;
                }
            }
        }
        // No row matched at any position.
        throw new AssertionError("no row " + subject);
    }

    private static String status(Activity list, String subject) throws Exception {
        // The row is looked up again, so the status read is current after any redraw.
        return text(rowOf(list, subject).findViewById(R.id.tv_notification_response));
    }

    /** Hands the finished detail screen's result to the list, as Android does, and returns the row's status. */
    private static String backToList(Activity list, Activity detail, String subject) throws Exception {
        // The result must be returned before the status is read; the row changes only once the
        // list gets it.
        returnResult(list, detail);
        return status(list, subject);
    }

    /** Submits the decisions from the list and waits for the server's answer. */
    private void submit(Activity list) throws Exception {
        String done = "Notification has been submitted successfully.";
        list.findViewById(R.id.btn_submit_selected).performClick();
        // Submitting is asynchronous, so the test waits for the success text in the latest dialog.
        idleUntil(() -> dialogTexts().contains(done));
        // On failure, the message lists all the texts the dialog shows.
        assertTrue(dialogTexts().toString(), dialogTexts().contains(done));
    }

    private static List<String> dialogTexts() {
        // Returns an empty list before any dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    /** Runs the main looper over the next frames, where a list lays out and redraws changed rows. */
    private static void settle() {
        // One second of looper time runs the frames posted by layout and animation.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(RecyclerView rv, int position) throws Exception {
        // The holder for a position exists only after the scroll has been laid out, so the test
        // waits until it is bound.
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
