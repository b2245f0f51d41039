/*
 * Drives the flysheet screens through the real UI under Robolectric and checks both what the
 * screen shows and the rows held in standIn's state. Each test reaches the flysheet table through
 * tapFlysheetEdit, which logs in, opens notification 10001 and taps its flysheet edit icon. The
 * test then adds, edits, deletes or picks values and checks the result. Helpers read the screen
 * back as strings: table and cells join cell texts with '|', and field finds a form value box by
 * its title among the form's attached rows. openLov, pick and returnResult carry a value list
 * screen's choice back into the form, and idleUntil waits for work that completes later.
 */
package activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.wnl.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import database.LOVLocalDataSource;
import support.AppTestCase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flysheet jobs, from the edit icon of notification 10001's flysheet section, against the web service stand-in. */
public class FlysheetJobsTest extends AppTestCase {

    @Test
    public void tableShowsVisibleColumnsFormattedRowsAndIconsByFlags() throws Exception {
        // Unformatted amount on purpose, so the table's formatting is checked: 1250.5 must show as
        // 1,250.50, with grouping and two decimals.
        rows().get(0).put("APRDIST_AMOUNT", "1250.5");
        // Delete flag N on the flysheet, expected to disable each row's delete icon while edit
        // stays enabled.
        standIn.getState().notification("10001").flysheets.get(0).delete = "N";
        FlysheetActivity flysheet = openFlysheet();
        assertEquals(List.of("Flysheet", "Add"), texts(flysheet.findViewById(R.id.toolbar_flysheet)));

        // The header row comes from the same cells helper as data rows, so every title, the last
        // included, ends in '|'.
        assertEquals("Line|Company|Account|Amount|Description|", cells(flysheet.findViewById(R.id.hsv_table_row)));
        assertEquals(Arrays.asList("1|01 - Acme Corporation|5100 - Office Supplies|1,250.50|Printer paper and toner|",
                "2|01 - Acme Corporation|5300 - Software Licences|500.00|Design software subscription|"), table(flysheet));
        View row = tableRow(flysheet, 0);
        assertEquals(List.of("Edit", "Delete"), texts(row.findViewById(R.id.rl_flysheet_edit_delete)));
        assertTrue(row.findViewById(R.id.tv_icon_edit).isEnabled());
        assertFalse(row.findViewById(R.id.tv_icon_delete).isEnabled());
        // Add stays shown even though deleting is switched off.
        assertTrue(flysheet.findViewById(R.id.tv_menu_item_add).isShown());
    }

    @Test
    public void addRowOpensDefaultsRefusesMissingRequiredFieldAndSaves() throws Exception {
        // A required field that is not updatable can still be filled in a new row.
        standIn.getState().flysheetDefs.get("7001").columns.get(5).put("FlysheetFieldReqFlag", "Y");
        // A required column made non-updatable, to check that a new row still lets the user fill
        // it in.
        standIn.getState().flysheetDefs.get("7001").columns.get(5).put("FlysheetFieldUpdateFlag", "N");
        FlysheetActivity flysheet = openFlysheet();
        click(flysheet.findViewById(R.id.tv_menu_item_add));
        // Three is one past the two existing rows; with no rows left, the delete test expects 1.
        assertEquals("3", text(field(flysheet, "Line")));
        assertEquals("01", text(field(flysheet, "Company")));
        assertEquals("", text(field(flysheet, "Account")));

        // tv_menu_item is the form's save action; with Account still empty, the save is refused
        // with the required-field dialog and no row reaches the server.
        click(flysheet.findViewById(R.id.tv_menu_item));
        assertEquals(flysheet.getString(R.string.alert_title_provide_required_field),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)));
        assertEquals(2, rows().size());

        // Searches the account list for "travel" and takes its first match, 5200.
        pick(flysheet, openLov(flysheet, "Account"), "travel", 0);
        type(flysheet, field(flysheet, "Amount"), "1250.5");
        assertTrue(field(flysheet, "Description").isEnabled());
        type(flysheet, field(flysheet, "Description"), "Train");
        click(flysheet.findViewById(R.id.tv_menu_item));
        // Saving completes asynchronously, so this waits for the table to list the third row
        // before reading it.
        idleUntil(() -> table(flysheet).size() == 3);
        assertEquals("3|01 - Acme Corporation|5200 - Travel|1,250.50|Train|", table(flysheet).get(2));
        // The stored row holds bare codes and the amount as typed, while the table shows "code -
        // name" and 1,250.50.
        assertEquals("{APRDIST_REGINV_ORASEQ=88001, APRDIST_LINE_NUM=3, APRDIST_COMPANY=01, APRDIST_ACCOUNT=5200, "
                + "APRDIST_AMOUNT=1250.5, APRDIST_DESCRIPTION=Train}", rows().get(2).toString());
    }

    @Test
    public void editRowOpensItsValuesAndSavesChanges() throws Exception {
        FlysheetActivity flysheet = openFlysheet();
        click(tableRow(flysheet, 1).findViewById(R.id.tv_icon_edit));
        assertEquals("2", text(field(flysheet, "Line")));
        // The line number is read-only when editing an existing row.
        assertFalse(field(flysheet, "Line").isEnabled());
        assertEquals("5300 - Software Licences", text(field(flysheet, "Account")));
        // The form shows the stored amount formatted to two decimals, like the table.
        assertEquals("500.00", text(field(flysheet, "Amount")));

        type(flysheet, field(flysheet, "Amount"), "480");
        type(flysheet, field(flysheet, "Description"), "Design software");
        click(flysheet.findViewById(R.id.tv_menu_item));
        idleUntil(() -> table(flysheet).size() == 2);
        assertEquals("2|01 - Acme Corporation|5300 - Software Licences|480.00|Design software|", table(flysheet).get(1));
        // The server keeps "480" as typed, while the table shows 480.00.
        assertEquals("480", rows().get(1).get("APRDIST_AMOUNT"));
        assertEquals("Design software", rows().get(1).get("APRDIST_DESCRIPTION"));
    }

    @Test
    public void formRowsReusedWhileScrollingEditOnlyTheirOwnField() throws Exception {
        // More fields than the screen shows, so the form reuses its row views while scrolling.
        List<Map<String, String>> columns = standIn.getState().flysheetDefs.get("7001").columns;
        // Adds ten copies of column 5 with their own names, titles "Note 1" to "Note 10" and
        // display orders 6 to 15. The form then has more rows than fit, and the RecyclerView must
        // reuse row views.
        for (int i = 1; i <= 10; i++) {
            Map<String, String> note = new LinkedHashMap<>(columns.get(5));
            note.put("FlysheetColumn", "APRDIST_NOTE" + i);
            note.put("FlysheetFieldTitle", "Note " + i);
            note.put("FlysheetFieldDisplayOrder", String.valueOf(5 + i));
            columns.add(note);
        }
        FlysheetActivity flysheet = openFlysheet();
        click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_edit));
        RecyclerView form = flysheet.findViewById(R.id.rv_flysheet_edit);
        // Twenty scrolls of 100 pixels, idling after each so layout runs, bring the last notes
        // into view and recycle the early row views.
        for (int i = 0; i < 20; i++) {
            form.scrollBy(0, 100);
            shadowOf(getMainLooper()).idle();
        }
        // field only sees attached rows, so notes 8 to 10 must be on screen after the scroll.
        for (int i = 8; i <= 10; i++) {
            type(flysheet, field(flysheet, "Note " + i), "Checked by finance " + i);
        }
        click(flysheet.findViewById(R.id.tv_menu_item));
        idleUntil(() -> table(flysheet).size() == 2);
        // Note 7 stays empty and line and description keep their values, so typing into a reused
        // row view changed only the field that view now shows.
        assertEquals(Arrays.asList("1", "Printer paper and toner", "", "Checked by finance 8", "Checked by finance 9", "Checked by finance 10"),
                Arrays.asList(rows().get(0).get("APRDIST_LINE_NUM"), rows().get(0).get("APRDIST_DESCRIPTION"), rows().get(0).get("APRDIST_NOTE7"),
                        rows().get(0).get("APRDIST_NOTE8"), rows().get(0).get("APRDIST_NOTE9"), rows().get(0).get("APRDIST_NOTE10")));
    }

    @Test
    public void deleteRowRemovesItFromServerAndTable() throws Exception {
        FlysheetActivity flysheet = openFlysheet();
        click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_delete));
        idleUntil(() -> table(flysheet).size() == 1);
        assertTrue(table(flysheet).get(0).startsWith("2|"));
        assertEquals(1, rows().size());
        assertEquals("2", rows().get(0).get("APRDIST_LINE_NUM"));

        // With every line deleted, a new line is line 1.
        click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_delete));
        // Waits for both sides to empty before tapping Add, so the next line number is computed
        // from no rows.
        idleUntil(() -> table(flysheet).isEmpty() && rows().isEmpty());
        click(flysheet.findViewById(R.id.tv_menu_item_add));
        assertEquals("1", text(field(flysheet, "Line")));
    }

    @Test
    public void valueListScreenSearchesAndPicksAndClearsDependentField() throws Exception {
        FlysheetActivity flysheet = openFlysheet();
        click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_edit));
        FlysheetFieldLOVActivity companies = openLov(flysheet, "Company");
        assertEquals(List.of("Company", "Done"), texts(companies.findViewById(R.id.toolbar_flysheet_field_lov)));
        // lovRows marks the row whose tick icon shows; 01 is this row's current company.
        assertEquals(Arrays.asList("(01) Acme Corporation *", "(02) Acme Europe GmbH", "(03) Acme Asia Pte"), lovRows(companies));
        pick(flysheet, companies, "europe", 0);
        assertEquals("02 - Acme Europe GmbH", text(field(flysheet, "Company")));
        // Choosing a new company clears the account, since the account list depends on the
        // company.
        assertEquals("", text(field(flysheet, "Account")));

        // The account list follows the company now chosen.
        FlysheetFieldLOVActivity accounts = openLov(flysheet, "Account");
        assertEquals(Arrays.asList("(5100) Office Supplies EU", "(5250) Travel EU"), lovRows(accounts));
        // An empty search keeps the full list; index 1 is 5250.
        pick(flysheet, accounts, "", 1);
        click(flysheet.findViewById(R.id.tv_menu_item));
        idleUntil(() -> table(flysheet).size() == 2);
        assertEquals("1|02 - Acme Europe GmbH|5250 - Travel EU|750.00|Printer paper and toner|", table(flysheet).get(0));
        assertEquals("5250", rows().get(0).get("APRDIST_ACCOUNT"));
    }

    @Test
    @Config(shadows = ShadowAsyncFilter.class)
    public void dropDownPickWhileTypingIsSaved() throws Exception {
        FlysheetActivity flysheet = openFlysheet();
        click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_edit));
        // The value list screen, opened and left with Back, does not keep the drop-down from showing.
        FlysheetFieldLOVActivity lov = openLov(flysheet, "Account");
        // Back leaves the value list without a choice; returnResult still hands that result to the
        // form.
        lov.onBackPressed();
        returnResult(flysheet, lov);
        AutoCompleteTextView account = field(flysheet, "Account");
        // Typing "53" filters the account drop-down down to 5300.
        type(flysheet, account, "53");
        pickFromDropDown(account, "(5300) Software Licences");
        assertEquals("5300 - Software Licences", text(account));

        // The company list, still loading from the server when the user moves on to the account
        // (the company is typed without letting replies in), does not replace the account's
        // drop-down when it arrives.
        AutoCompleteTextView company = field(flysheet, "Company");
        // Focuses the company field and sets its text without idling, so its value list request is
        // still pending while the account is typed.
        company.requestFocus();
        shadowOf(flysheet).setCurrentFocus(company);
        company.setText("0");
        type(flysheet, account, "51");
        // Waits until LOVLocalDataSource returns data for that key, so the late reply has been
        // handled before the pick.
        idleUntil(() -> !LOVLocalDataSource.getInstance().getLOVData("501", "").isEmpty());
        pickFromDropDown(account, "(5100) Office Supplies");
        assertEquals("5100 - Office Supplies", text(account));

        // Typed after another field's value list was opened, the pick is stored in the field typed in.
        lov = openLov(flysheet, "Company");
        lov.onBackPressed();
        returnResult(flysheet, lov);
        type(flysheet, account, "61");
        pickFromDropDown(account, "(6100) Consulting");
        assertEquals("6100 - Consulting", text(account));

        // Only the account changed, so the saved row differs from the original only in 6100.
        click(flysheet.findViewById(R.id.tv_menu_item));
        idleUntil(() -> table(flysheet).size() == 2);
        assertEquals("6100", rows().get(0).get("APRDIST_ACCOUNT"));
        assertEquals("1|01 - Acme Corporation|6100 - Consulting|750.00|Printer paper and toner|", table(flysheet).get(0));
    }

    @Test
    public void flysheetScreenIsFreedOnceClosedAfterItsForm() throws Exception {
        // The lambda closes the form first and then the flysheet screen, the order the test name
        // describes.
        assertFreedOnceClosed(tapFlysheetEdit(), flysheet -> {
            click(tableRow(flysheet, 0).findViewById(R.id.tv_icon_edit));
            assertEquals("1", text(field(flysheet, "Line")));
            // The first Back leaves the form for the table, the idle lets that settle, and the
            // second Back closes the flysheet screen.
            flysheet.onBackPressed();
            shadowOf(getMainLooper()).idle();
            flysheet.onBackPressed();
        });
    }

    @Test
    public void headerAndRowsScrollSidewaysTogether() throws Exception {
        FlysheetActivity flysheet = openFlysheet();
        View header = flysheet.findViewById(R.id.hsv_table_row);
        View first = tableRow(flysheet, 0).findViewById(R.id.hsv_table_row);
        View second = tableRow(flysheet, 1).findViewById(R.id.hsv_table_row);
        // Scrolling the header moves every row, and scrolling a row moves the header and the other
        // rows, so syncing runs both ways.
        header.scrollTo(60, 0);
        assertEquals(Arrays.asList(60, 60), Arrays.asList(first.getScrollX(), second.getScrollX()));
        second.scrollTo(20, 0);
        assertEquals(Arrays.asList(20, 20), Arrays.asList(header.getScrollX(), first.getScrollX()));
    }

    /** Filters on a worker thread and publishes on the main thread, as Android does; Robolectric's own shadow filters at once. */
    @Implements(Filter.class)
    public static class ShadowAsyncFilter {
    }

    /** The stand-in's rows of notification 10001's flysheet. */
    private List<Map<String, String>> rows() {
        // Read afresh on each call, so asserts after a save or delete see the server's current
        // rows.
        return standIn.getState().notification("10001").flysheets.get(0).rows;
    }

    /** Logs in as alice, opens notification 10001 from the list, waits for its body and taps the flysheet section's edit icon. */
    private FlysheetActivity openFlysheet() throws Exception {
        // startedActivity on the detail screen returns the flysheet screen that its edit icon
        // launched.
        return startedActivity(tapFlysheetEdit());
    }

    /** As openFlysheet, but returns the detail screen that started the flysheet screen. */
    private NotificationDetailActivity tapFlysheetEdit() throws Exception {
        Activity list = logIn("alice", "secret");
        RecyclerView notifications = list.findViewById(R.id.rv_notification_list);
        // Only attached children are checked, so the INV-1001 notification must be on the list's
        // first screen.
        for (int i = 0; i < notifications.getChildCount(); i++) {
            View row = notifications.getChildAt(i);
            if (text(row.findViewById(R.id.tv_notification_subject)).contains("INV-1001")) {
                click(row.findViewById(R.id.rl_row_item_notification));
            }
        }
        NotificationDetailActivity detail = startedActivity(list);
        RecyclerView body = detail.findViewById(R.id.rv_notification_body);
        // A one-element array lets the lambda hand the found icon out, since captured locals must
        // be effectively final.
        View[] edit = new View[1];
        // Each poll looks for a visible edit icon among the attached body rows; if none shows yet,
        // it scrolls 100 pixels and tries again. The section is thus found whether it is still
        // loading or below the visible part.
        idleUntil(() -> {
            for (int i = 0; i < body.getChildCount(); i++) {
                View icon = body.getChildAt(i).findViewById(R.id.tv_icon_edit);
                if (icon != null && icon.getVisibility() == View.VISIBLE) {
                    edit[0] = icon;
                    return true;
                }
            }
            // Swipes the body up, as a user does to reach the section.
            body.scrollBy(0, 100);
            return false;
        });
        click(edit[0]);
        return detail;
    }

    /** Waits for the field's drop-down and taps its row with the title. */
    private static void pickFromDropDown(AutoCompleteTextView field, String title) throws Exception {
        // The drop-down shows only after filtering finishes, so this waits for it.
        idleUntil(field::isPopupShowing);
        // The drop-down's rows live in the latest popup window's content list.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i).findViewById(R.id.tv_title_lov)));
        }
        int item = titles.indexOf(title);
        // On failure, the message lists the titles that were shown.
        assertTrue(titles.toString(), item >= 0);
        // The row index serves as both position and id for the click.
        list.performItemClick(list.getChildAt(item), item, item);
        // Idles so the click's handling runs before the field is read.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a field's arrow and waits for the value list screen it opens. */
    private static FlysheetFieldLOVActivity openLov(FlysheetActivity flysheet, String title) throws Exception {
        // The field's grandparent is the form row that holds its arrow icon; this depends on that
        // nesting.
        View row = (View) field(flysheet, title).getParent().getParent();
        assertEquals("List", text(row.findViewById(R.id.tv_icon_down_arrow)));
        click(row.findViewById(R.id.tv_icon_down_arrow));
        FlysheetFieldLOVActivity lov = startedActivity(flysheet);
        // Waits for the loader to hide, which means the value list has loaded.
        idleUntil(() -> lov.findViewById(R.id.pb_circular_loader).getVisibility() != View.VISIBLE);
        return lov;
    }

    /** Searches the value list, taps a row, taps Done and hands the screen's result back to the form. */
    private static void pick(FlysheetActivity flysheet, FlysheetFieldLOVActivity lov, String search, int row) throws Exception {
        ((SearchView) lov.findViewById(R.id.search_view_flsh_lov)).setQuery(search, false);
        // Idles so the search filter applies before rows are read; the row index then counts
        // attached rows of the filtered list.
        shadowOf(getMainLooper()).idle();
        click(((RecyclerView) lov.findViewById(R.id.rv_flsh_field_lov)).getChildAt(row));
        // clickMenuItem returns true only when the Done item was handled.
        assertTrue(shadowOf(lov).clickMenuItem(R.id.action_done));
        returnResult(flysheet, lov);
    }

    private static List<String> lovRows(Activity lov) {
        RecyclerView list = lov.findViewById(R.id.rv_flsh_field_lov);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A trailing " *" marks the row whose tick icon is visible, which is the current
            // value.
            rows.add(text(row.findViewById(R.id.tv_title_lov)) + (row.findViewById(R.id.tv_icon_tick).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        return rows;
    }

    /** The form's value box under the title. */
    private static AutoCompleteTextView field(Activity flysheet, String title) {
        RecyclerView form = flysheet.findViewById(R.id.rv_flysheet_edit);
        // Only attached rows are searched, so a field scrolled off screen raises the
        // AssertionError below.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (text(form.getChildAt(i).findViewById(R.id.tv_column_name)).equals(title)) {
                return form.getChildAt(i).findViewById(R.id.et_column_value);
            }
        }
        throw new AssertionError("no field " + title);
    }

    private static View tableRow(Activity flysheet, int index) {
        // The index counts attached children, not adapter positions.
        return ((RecyclerView) flysheet.findViewById(R.id.rv_flysheet)).getChildAt(index);
    }

    /** The table's rows as shown, cells separated by '|' (none while the form shows). */
    private static List<String> table(Activity flysheet) {
        RecyclerView rows = flysheet.findViewById(R.id.rv_flysheet);
        List<String> list = new ArrayList<>();
        // The null check lets this return an empty list while the table view is absent.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            list.add(cells(rows.getChildAt(i).findViewById(R.id.hsv_table_row)));
        }
        return list;
    }

    private static String cells(View tableRow) {
        // Used for both the header and data rows; each child of ll_row_data is one cell.
        ViewGroup data = tableRow.findViewById(R.id.ll_row_data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.getChildCount(); i++) {
            sb.append(text(data.getChildAt(i))).append('|');
        }
        return sb.toString();
    }
}
