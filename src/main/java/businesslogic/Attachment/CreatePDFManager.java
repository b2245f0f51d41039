/*
 * Builds a PDF in memory on a background thread, then writes it to the file chosen in the
 * constructor and reports to the listener on the main thread. Object numbers are fixed by the
 * order of object() calls: 1 is the catalog, 2 is the page tree, and image i takes page 3+3i,
 * image 4+3i and content 5+3i. The Kids list and every reference are computed from these formulas
 * before the objects exist, so the call order must not change.
 */
package businesslogic.Attachment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import interfaces.contract.Attachment.CreatePDFInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.FileUtils;

/**
 * Builds a PDF with one page per image file, in list order, in the background. Each page has the
 * size of its image and shows it as a JPEG image (DCTDecode); files that are not JPEG are
 * re-encoded. The listener gets the file and its page count on the main thread, or null and 0
 * when there is no image or an image cannot be read or the file cannot be written.
 */
public class CreatePDFManager extends AsyncTask<Void, Void, File> {
    /**
     * The target path is resolved in the constructor, on the thread that creates the task.
     */
    private final File mPdfFile;
    /**
     * Held as given; onPostExecute reads its size again to report the page count.
     */
    private final List<File> mImageFiles;
    private final CreatePDFInterface mCreatePDFInterface;

    public CreatePDFManager(String pdfFileName, List<File> imageFiles, CreatePDFInterface createPDFInterface) {
        mPdfFile = FileUtils.getInstance().getDefaultAttachmentPdfFile(pdfFileName);
        mImageFiles = imageFiles;
        mCreatePDFInterface = createPDFInterface;
    }

    @Override
    protected File doInBackground(Void... params) {
        // A missing or empty list makes no file, and the listener gets null and 0.
        if (mImageFiles == null || mImageFiles.isEmpty()) return null;
        try {
            int count = mImageFiles.size();
            PdfWriter pdf = new PdfWriter();
            StringBuilder kids = new StringBuilder();
            // Two images give "3 0 R 6 0 R ", the object numbers of their pages.
            for (int i = 0; i < count; i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            // Must be the first object, since the trailer names object 1 as /Root.
            pdf.object("<< /Type /Catalog /Pages 2 0 R >>", null);
            pdf.object("<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>", null);
            for (int i = 0; i < count; i++) {
                File imageFile = mImageFiles.get(i);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // Bounds-only decoding reads the size and MIME type without allocating pixels.
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
                // One unreadable image abandons the whole document; nothing is written to the
                // file.
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
                // JPEG files are embedded byte for byte; anything else is decoded and re-encoded.
                byte[] jpeg = "image/jpeg".equals(bounds.outMimeType)
                        ? FileUtils.getInstance().readFileAsByteArray(imageFile) : toJpeg(imageFile);
                if (jpeg == null) return null;
                int width = bounds.outWidth;
                int height = bounds.outHeight;
                // The matrix scales the unit image square to the page. An 800×600 image gives "q
                // 800 0 0 600 0 0 cm /Im0 Do Q" on an 800×600 MediaBox, so one pixel maps to one
                // point.
                byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
                pdf.object("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 "
                        + (4 + 3 * i) + " 0 R >> >> /Contents " + (5 + 3 * i) + " 0 R >>", null);
                // /Length must equal the exact byte count of the stream that follows.
                pdf.object("<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>", jpeg);
                pdf.object("<< /Length " + content.length + " >>", content);
            }
            // The file is opened only after every page is built, and try-with-resources closes it
            // even if writing fails.
            try (OutputStream outputStream = new FileOutputStream(mPdfFile)) {
                pdf.finish(outputStream);
            }
            return mPdfFile;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File pdfFile) {
        if (mCreatePDFInterface != null) {
            // When a file exists, every image produced exactly one page, so the list size is the
            // page count.
            mCreatePDFInterface.onPDFCreated(pdfFile, pdfFile == null ? 0 : mImageFiles.size());
        }
    }

    private static byte[] toJpeg(File imageFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) return null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100; recycle releases the decoded pixels at once rather than waiting for garbage
        // collection.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        bitmap.recycle();
        return jpeg.toByteArray();
    }

    /**
     * Numbers objects from 1 in the order they are added; the first is the document catalog.
     */
    private static class PdfWriter {
        /**
         * The whole document is buffered in memory; mOffsets holds each object's byte position, in
         * object-number order.
         */
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
        private final List<Integer> mOffsets = new ArrayList<>();

        PdfWriter() {
            write("%PDF-1.4\n");
        }

        void object(String dictionary, byte[] stream) {
            // The offset is taken before the "N 0 obj" header, which is the position the
            // cross-reference table must point to.
            mOffsets.add(mOut.size());
            // The number is the list size after the add, so the first object is 1, the second is
            // 2, and so on.
            write(mOffsets.size() + " 0 obj\n" + dictionary + "\n");
            if (stream != null) {
                write("stream\n");
                mOut.write(stream, 0, stream.length);
                write("\nendstream\n");
            }
            write("endobj\n");
        }

        void finish(OutputStream outputStream) throws IOException {
            // The cross-reference table starts where the last object ends; startxref repeats this
            // position.
            int xref = mOut.size();
            // Entry 0 is the free-list head, so the table holds one entry more than the number of
            // objects.
            write("xref\n0 " + (mOffsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : mOffsets) {
                // Each entry is exactly 20 bytes: a 10-digit offset, a 5-digit generation, "n",
                // then a space and newline. Locale.US keeps the digits ASCII.
                write(String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            write("trailer\n<< /Size " + (mOffsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            mOut.writeTo(outputStream);
        }

        private void write(String text) {
            // All structural text is US-ASCII, so its byte count equals its character count.
            byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            mOut.write(bytes, 0, bytes.length);
        }
    }
}
