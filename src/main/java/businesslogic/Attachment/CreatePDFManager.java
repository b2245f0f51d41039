package businesslogic.Attachment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;

import interfaces.contract.Attachment.CreatePDFInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import util.FileUtils;

/**
 * Builds a PDF with one page per image file, in list order, in the background. Each page has the
 * size of its image. The listener gets the file and its page count on the main thread, or null
 * and 0 when there is no image or an image cannot be read or the file cannot be written.
 */
public class CreatePDFManager extends AsyncTask<Void, Void, File> {
    private final File mPdfFile;
    private final List<File> mImageFiles;
    private final CreatePDFInterface mCreatePDFInterface;
    private int mPageCount;

    public CreatePDFManager(String pdfFileName, List<File> imageFiles, CreatePDFInterface createPDFInterface) {
        mPdfFile = FileUtils.getInstance().getDefaultAttachmentPdfFile(pdfFileName);
        mImageFiles = imageFiles;
        mCreatePDFInterface = createPDFInterface;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (mImageFiles == null || mImageFiles.isEmpty()) return null;
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < mImageFiles.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(mImageFiles.get(i).getAbsolutePath());
                if (bitmap == null) return null;
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
                bitmap.recycle();
            }
            try (OutputStream outputStream = new FileOutputStream(mPdfFile)) {
                document.writeTo(outputStream);
            }
            mPageCount = mImageFiles.size();
            return mPdfFile;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            document.close();
        }
    }

    @Override
    protected void onPostExecute(File pdfFile) {
        if (mCreatePDFInterface != null) {
            mCreatePDFInterface.onPDFCreated(pdfFile, pdfFile == null ? 0 : mPageCount);
        }
    }
}
