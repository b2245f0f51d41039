/*
 * End-to-end tests of a notification's documents and attachments, driven through the real
 * activities. logIn and openNotification reach a notification's detail. From there
 * ShowDocumentActivity shows the stored documents, and AttachmentActivity gathers pages from the
 * gallery or through ScanActivity and CameraActivity. The helpers answer the intents the app
 * starts (gallery pick, camera capture, viewer) and pass each result back down the activity chain.
 * The tests then check the page files on disk, the cached document under attachmentCacheDir, and
 * the documents kept in standIn's state, almost all for notification 10001.
 */
package activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.AttachmentSliderAdapter;

import com.cmic.wnl.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ocr.CameraActivity;
import ocr.ScanActivity;
import support.AppTestCase;
import util.FileUtils;
import webservice.WebServiceState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The documents viewer and the attachment screens, opened from a notification's detail. Real image
 * decoding (pages, the camera's photo, the PDF) needs the native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsAttachmentJobsTest extends AppTestCase {

    /**
     * Notification 10001 holds two documents. The first is invoice.pdf, so the web view is given
     * an embedded online viewer address, and the PDF's bytes are also written to the cache file
     * tempCache.pdf.
     */
    @Test
    public void documentsOfANotificationShowOneByOne() throws Exception {
        AppCompatActivity detail = openNotification("10001");
        assertEquals("2", text(detail, R.id.tv_count_document));
        detail.findViewById(R.id.rl_show_document).performClick();
        ShowDocumentActivity documents = startedActivity(detail);
        WebView webView = documents.findViewById(R.id.wv_show_document);
        // Loading runs asynchronously, so nothing is checked until the web view has been given a
        // URL.
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals("1/2", text(documents, R.id.tv_document_count));
        assertEquals("invoice.pdf", documents.getSupportActionBar().getTitle());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://docs.google.com/gview?embedded=true&url="));
        assertArrayEquals(document(0).bytes, readAll(cached(documents, "pdf")));
    }

    @Test
    public void noDocumentsShowsNotAvailable() throws Exception {
        // Notification 10004 has no documents: its count reads 0, and opening the documents screen
        // only brings up an alert saying none are available.
        AppCompatActivity detail = openNotification("10004");
        assertEquals("0", text(detail, R.id.tv_count_document));
        detail.findViewById(R.id.rl_show_document).performClick();
        AppCompatActivity documents = startedActivity(detail);
        assertEquals("Documents Not Available", text(alert(documents).findViewById(R.id.tv_message)));
    }

    @Test
    public void pagesToNextAndPreviousDocumentAndRefreshes() throws Exception {
        ShowDocumentActivity documents = openDocuments();
        WebView webView = documents.findViewById(R.id.wv_show_document);
        // On the first of two documents, the bar holding Next shows just the counter and Next,
        // because Previous is hidden.
        assertEquals(List.of("1/2", "Next"), texts((View) documents.findViewById(R.id.tv_next_document).getParent()));
        documents.findViewById(R.id.tv_next_document).performClick();
        // The second document is an image. It is given to the web view as inline HTML with the
        // JPEG base64-encoded in an img tag, not as a URL, and its bytes are cached as
        // tempCache.png.
        idleUntil(() -> shadowOf(webView).getLastLoadData() != null);
        assertEquals("2/2", text(documents, R.id.tv_document_count));
        assertEquals(List.of("Previous", "2/2"), texts((View) documents.findViewById(R.id.tv_next_document).getParent()));
        assertTrue(shadowOf(webView).getLastLoadData().data.startsWith("<img src=\"data:image/jpeg;base64,"));
        assertArrayEquals(document(1).bytes, readAll(cached(documents, "png")));

        documents.findViewById(R.id.tv_previous_document).performClick();
        // Going back writes the PDF to the cache again; on the first document Previous is gone
        // again.
        idleUntil(() -> cached(documents, "pdf").exists());
        assertEquals("1/2", text(documents, R.id.tv_document_count));
        assertEquals(View.GONE, documents.findViewById(R.id.tv_previous_document).getVisibility());

        // Changing the stored bytes and tapping refresh must fetch them anew. The wait ends only
        // when the cache file has the new length, and then its content must match exactly.
        document(0).bytes = "%PDF-1.4 changed".getBytes();
        shadowOf(documents).clickMenuItem(R.id.action_refresh);
        idleUntil(() -> cached(documents, "pdf").length() == document(0).bytes.length);
        assertArrayEquals(document(0).bytes, readAll(cached(documents, "pdf")));
    }

    @Test
    public void textDocumentShowsAsWritten() throws Exception {
        // The '#' and '%' in the text check that the web view gets it intact; page() undoes
        // whichever encoding the app chose, base64 or URL escaping, so either form passes.
        String notes = "Budget #4: 50% now, 50% on delivery";
        standIn.getState().notification("10002").documents.get(0).bytes = notes.getBytes(StandardCharsets.UTF_8);
        AppCompatActivity detail = openNotification("10002");
        detail.findViewById(R.id.rl_show_document).performClick();
        ShowDocumentActivity documents = startedActivity(detail);
        WebView webView = documents.findViewById(R.id.wv_show_document);
        idleUntil(() -> shadowOf(webView).getLastLoadData() != null);
        assertEquals("<html><body>" + notes + "</body></html>", page(shadowOf(webView).getLastLoadData()));
    }

    @Test
    public void documentThatFailsToLoadStopsTheLoader() throws Exception {
        ShowDocumentActivity documents = openDocuments();
        View loader = documents.findViewById(R.id.pb_document_loader);
        // Gone from the server: the attachment service and the document's own address both answer 404.
        standIn.getState().notification("10001").documents.remove(1);
        // Moving on to a document that cannot be fetched still advances the counter to 2/2, and
        // the loader must end up hidden.
        documents.findViewById(R.id.tv_next_document).performClick();
        idleUntil(() -> loader.getVisibility() != View.VISIBLE);
        assertEquals("2/2", text(documents, R.id.tv_document_count));
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void opensCurrentDocumentInAnotherApp() throws Exception {
        // A viewer activity registered with the package manager; the intent filters added to it
        // decide which MIME type the open action ends up using.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, viewFilter("text/plain"));
        ShowDocumentActivity documents = openDocuments();
        // With no app for PDFs, any app that views files is offered the document, and may read it.
        opensInViewer(documents, "*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, viewFilter("application/pdf"));
        opensInViewer(documents, "application/*");
    }

    @Test
    public void addsPagesFromTheGallery() throws Exception {
        AttachmentActivity attachment = openAttachment();
        // While there are no pages, the screen shows the hint to select photos.
        assertEquals(View.VISIBLE, attachment.findViewById(R.id.tv_alert_select_photos).getVisibility());
        // Two picked images come back as ClipData. Each becomes a file under attachmentDir/10001,
        // and the pager, the slider and the counter all follow that count, while the hint hides
        // and submit shows.
        pickFromGallery(attachment, image(Color.RED), image(Color.BLUE));
        assertEquals(2, pages(attachment).length);
        assertEquals(2, ((RecyclerView) attachment.findViewById(R.id.rv_attachment_slider)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) attachment.findViewById(R.id.view_pager_attachment_view)).getAdapter().getCount());
        assertEquals("1/2", text(attachment, R.id.tv_attachment_index));
        assertEquals(List.of("1/2", "Delete"), texts(attachment.findViewById(R.id.toolbar_attachment_view)));
        assertEquals(View.VISIBLE, attachment.findViewById(R.id.tv_submit_attachment).getVisibility());
        assertEquals(View.GONE, attachment.findViewById(R.id.tv_alert_select_photos).getVisibility());

        // Turning the device recreates the screen; the pages added stay.
        attachment.recreate();
        // Idling the main looper lets the recreated activity finish its lifecycle before the files
        // are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pages(attachment).length);
    }

    @Test
    public void addsAPageFromTheCamera() throws Exception {
        AttachmentActivity attachment = openAttachment();
        shadowOf(attachment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachment.findViewById(R.id.tv_select_camera).performClick();
        ScanActivity scan = startedActivity(attachment);
        // takePicture writes a red JPEG where the capture intent asked and returns it to
        // ScanActivity, which then shows the photo in its shape validation preview.
        takePicture(scan, Color.RED);
        assertTrue(((ImageView) scan.findViewById(R.id.iv_ocr_shape_validation)).getDrawable() != null);
        click(scan.findViewById(R.id.btn_ocr_confirm));
        // OK hands the photo to the edition step, and Save stages it in the attachment temp
        // folder.
        click(scan.findViewById(R.id.btn_ocr_save));
        // The camera opens again for the next page; leaving it shows the pages taken for review.
        CameraActivity camera = startedActivity(scan);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // Cancelling the capture while a page is staged makes CameraActivity open
        // AttachmentActivity in camera mode rather than finish.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, new Intent());
        AttachmentActivity review = startedActivity(camera);
        assertEquals("1/1", text(review, R.id.tv_attachment_index));
        // Back from the review returns RESULT_OK, so CameraActivity moves the staged page into the
        // attachment folder. The results are then passed down one level at a time: review to
        // camera, camera to scan, scan to the attachment screen.
        review.onBackPressed();
        returnResult(camera, review);
        returnResult(scan, camera);
        returnResult(attachment, scan);
        assertEquals(1, pages(attachment).length);
        assertEquals("1/1", text(attachment, R.id.tv_attachment_index));
        // The saved page must still be mostly red at a point inside it, which allows for JPEG
        // loss.
        int pixel = BitmapFactory.decodeFile(pages(attachment)[0].getPath()).getPixel(10, 10);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }

    @Test
    public void browsesPagesInPagerAndSliderAndDeletesOne() throws Exception {
        AttachmentActivity attachment = openAttachment();
        pickFromGallery(attachment, image(Color.RED), image(Color.BLUE), image(Color.GREEN));
        ViewPager pager = attachment.findViewById(R.id.view_pager_attachment_view);
        RecyclerView slider = attachment.findViewById(R.id.rv_attachment_slider);
        AttachmentSliderAdapter sliderAdapter = (AttachmentSliderAdapter) slider.getAdapter();
        // Choosing the third page in the pager must also select it in the slider, and tapping the
        // second slider thumbnail moves the pager back to index 1.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(attachment, R.id.tv_attachment_index));
        assertTrue(sliderAdapter.isPositionSelected(2) && !sliderAdapter.isPositionSelected(0));
        slider.getChildAt(1).findViewById(R.id.iv_attachment_slider).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(attachment, R.id.tv_attachment_index));

        // Index 1 is the page being shown, so after the delete is confirmed its file must be gone
        // and both adapters must drop to two items.
        String shown = FileUtils.getInstance().getPathListFromAttachmentDir("10001").get(1);
        shadowOf(attachment).clickMenuItem(R.id.action_delete);
        confirm(attachment, "tag_delete_attachment", DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, pages(attachment).length);
        assertFalse(new File(shown).exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, sliderAdapter.getItemCount());
    }

    @Test
    @Config(shadows = ShadowGalleryImages.class)
    public void submitsPagesAsOnePdfThatTheDetailThenShows() throws Exception {
        AppCompatActivity detail = openNotification("10001");
        AttachmentActivity attachment = openAttachment(detail);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        pickFromGallery(attachment, image(colours[0]), image(colours[1]), image(colours[2]), image(colours[3]));
        // The pages keep the order they were added in, in the pager and in the PDF.
        List<String> pages = new ArrayList<>();
        // Each stored page is matched in order against its colour, with the summed channel
        // difference under 90 to allow for JPEG loss. Its raw bytes are kept as ISO-8859-1 text,
        // one char per byte, so they can be searched for inside the PDF.
        for (String path : FileUtils.getInstance().getPathListFromAttachmentDir("10001")) {
            int pixel = BitmapFactory.decodeFile(path).getPixel(10, 10);
            int colour = colours[pages.size()];
            assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                    + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 90);
            pages.add(new String(readAll(new File(path)), StandardCharsets.ISO_8859_1));
        }
        assertEquals(4, pages.size());
        attachment.findViewById(R.id.tv_submit_attachment).performClick();
        confirm(attachment, "tag_submit_attachment", DialogInterface.BUTTON_POSITIVE);
        // Submitting runs in the background: the activity finishes with RESULT_OK only after the
        // upload, which adds a third document to notification 10001.
        idleUntil(attachment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(attachment).getResultCode());
        assertEquals(3, standIn.getState().notification("10001").documents.size());
        String pdf = new String(document(2).bytes, StandardCharsets.ISO_8859_1);
        // The uploaded PDF must have four pages and embed each page's exact JPEG bytes, each one
        // after the one before.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("/Count 4"));
        for (int i = 1; i < pages.size(); i++) {
            assertTrue(pdf.indexOf(pages.get(i - 1)) >= 0 && pdf.indexOf(pages.get(i - 1)) < pdf.indexOf(pages.get(i)));
        }

        // After the result reaches the detail it shows a count of 3, and two taps on Next reach
        // the new PDF as document 3/3.
        returnResult(detail, attachment);
        idleUntil(() -> "3".equals(text(detail, R.id.tv_count_document)));
        assertEquals("3", text(detail, R.id.tv_count_document));
        detail.findViewById(R.id.rl_show_document).performClick();
        ShowDocumentActivity documents = startedActivity(detail);
        documents.findViewById(R.id.tv_next_document).performClick();
        documents.findViewById(R.id.tv_next_document).performClick();
        idleUntil(() -> cached(documents, "pdf").length() == document(2).bytes.length);
        assertEquals("3/3", text(documents, R.id.tv_document_count));
    }

    @Test
    public void discardsPagesAfterConfirmation() throws Exception {
        AttachmentActivity attachment = openAttachment();
        pickFromGallery(attachment, image(Color.RED));
        // The first Back asks for confirmation, and the negative button keeps the screen and its
        // page. The positive button finishes with RESULT_CANCELED, deletes the pages and adds no
        // document.
        attachment.onBackPressed();
        confirm(attachment, "tag_cancel_upload_attachment", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!attachment.isFinishing() && pages(attachment).length == 1);
        attachment.onBackPressed();
        confirm(attachment, "tag_cancel_upload_attachment", DialogInterface.BUTTON_POSITIVE);
        assertTrue(attachment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(attachment).getResultCode());
        assertEquals(0, pages(attachment).length);
        assertEquals(2, standIn.getState().notification("10001").documents.size());
    }

    /** Reads the picked image itself, where Robolectric's MediaStore gives a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGalleryImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding; a Uri the resolver cannot open throws instead
            // of giving null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private AppCompatActivity openNotification(String id) throws Exception {
        // Each call logs in afresh with fixed test credentials and gets the notification list
        // activity.
        Activity list = logIn("alice", "secret");
        RecyclerView rows = list.findViewById(R.id.rv_notification_list);
        String subject = standIn.getState().notification(id).wkf.get("wkfSubject");
        // Only rows already laid out in the RecyclerView are searched, so the notification must be
        // among them; the row whose subject equals the notification's wkfSubject is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (subject.equals(text(row.findViewById(R.id.tv_notification_subject)))) {
                row.findViewById(R.id.rl_row_item_notification).performClick();
            }
        }
        AppCompatActivity detail = startedActivity(list);
        // Waits until the documents row is visible, which these tests take as the detail having
        // loaded.
        idleUntil(() -> detail.findViewById(R.id.rl_show_document).getVisibility() == View.VISIBLE);
        return detail;
    }

    private ShowDocumentActivity openDocuments() throws Exception {
        AppCompatActivity detail = openNotification("10001");
        detail.findViewById(R.id.rl_show_document).performClick();
        ShowDocumentActivity documents = startedActivity(detail);
        // Returns only once the first document, a PDF, is cached, so callers start from a loaded
        // 1/2 state.
        idleUntil(() -> cached(documents, "pdf").exists());
        return documents;
    }

    private AttachmentActivity openAttachment() throws Exception {
        return openAttachment(openNotification("10001"));
    }

    private static AttachmentActivity openAttachment(Activity detail) throws Exception {
        // The add-attachment button must be visible on the detail before it is pressed.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab_add_attachment).getVisibility());
        detail.findViewById(R.id.fab_add_attachment).performClick();
        return startedActivity(detail);
    }

    /** The user picks the images in the gallery that the photos button opens. */
    private static void pickFromGallery(AttachmentActivity attachment, File... images) throws Exception {
        // Storage permission is granted before the photos button is tapped. The button starts
        // ScanActivity, and its next started intent is the gallery request answered below.
        shadowOf(attachment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachment.findViewById(R.id.tv_select_photos).performClick();
        Activity scan = startedActivity(attachment);
        // A single image comes back as the result's data, several as its ClipData.
        Intent result = new Intent().setData(Uri.fromFile(images[0]));
        if (images.length > 1) {
            // The first image starts the ClipData with an empty label, and the rest are appended
            // in order, so page order follows the argument order.
            ClipData picked = ClipData.newRawUri("", Uri.fromFile(images[0]));
            for (int i = 1; i < images.length; i++) {
                picked.addItem(new ClipData.Item(Uri.fromFile(images[i])));
            }
            result = new Intent();
            result.setClipData(picked);
        }
        // The gallery's result goes to ScanActivity first, then ScanActivity's own result goes
        // back to the attachment screen.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, result);
        returnResult(attachment, scan);
    }

    /** The system camera that CameraActivity opens writes a photo where it was asked to, and returns. */
    private static void takePicture(ScanActivity scan, int color) throws Exception {
        CameraActivity camera = startedActivity(scan);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is the FileProvider Uri that CameraActivity made. Writing through the
        // content resolver fills the capture file, which CameraActivity accepts only if its length
        // is above zero.
        try (OutputStream out = camera.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(readAll(image(color)));
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        returnResult(scan, camera);
    }

    private static IntentFilter viewFilter(String type) throws Exception {
        // ACTION_VIEW with the default category, which implicit startActivity intents need to
        // match, plus one MIME type.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        return filter;
    }

    /** Taps the open item: a viewer is started for the type, allowed to read the document's file. */
    private void opensInViewer(ShowDocumentActivity documents, String type) throws Exception {
        shadowOf(documents).clickMenuItem(R.id.action_open_document);
        Intent view = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(type, view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the intent's Uri must give document 0's exact bytes, so the viewer gets the
        // document itself.
        try (InputStream in = documents.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(document(0).bytes, in.readAllBytes());
        }
    }

    /** The page a web view makes of the data given to it: base64, or else a URL's data, which a '#' ends and '%' escapes. */
    private static String page(ShadowWebView.LoadData load) {
        // The -1 limit keeps an empty first part when the data starts with '#', where a plain
        // split would give an empty array; for "a%23b#x" the part before '#' is "a%23b", which
        // decodes to "a#b".
        return "base64".equals(load.encoding) ? new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.decode(load.data.split("#", -1)[0]);
    }

    private static void confirm(AppCompatActivity activity, String tag, int button) {
        // Idles first so the dialog fragment has been committed and can be found by its tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(((AlertDialog) dialog.getDialog()).getButton(button));
    }

    private static File image(int color) throws Exception {
        // A solid 300 by 200 bitmap saved as JPEG at quality 90 in the cache folder; each call
        // makes a new temp file.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File[] pages(Activity activity) {
        // Pages of notification 10001 lie in the app's private attachmentDir folder; listFiles
        // gives null when that folder does not exist, which counts as no pages.
        File[] pages = new File(activity.getDir("attachmentDir", 0), "10001").listFiles();
        return pages != null ? pages : new File[0];
    }

    private static File cached(Activity activity, String extension) {
        // The file where the documents screen caches the current document, chosen by extension.
        return new File(activity.getCacheDir(), "attachmentCacheDir/tempCache." + extension);
    }

    private WebServiceState.StoredDocument document(int index) {
        // Documents kept in standIn's state for notification 10001; tests change or remove them to
        // see how the app reacts.
        return standIn.getState().notification("10001").documents.get(index);
    }

    private static byte[] readAll(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }
}
