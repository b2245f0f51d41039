/*
 * Manages the app's private attachment storage through a lazily created singleton that Dagger
 * wires to the Application; every folder is resolved from the application context. Captured page
 * bitmaps are scaled and written as JPEGs, named by time of day, into a temporary folder for each
 * attachment. They are then moved, by copy then delete, into a matching permanent folder, where
 * path and file listings return them sorted by name. Separate helpers keep a one-file cache
 * subfolder, build PDF files and names, read files as bytes, and delete single files, one
 * attachment folder or a whole folder tree.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import model.AppSingleton;
import model.MyApp;

public class FileUtils {
    /**
     * Names passed to getDir, which creates an app-private directory of that name on first use;
     * the cache name is instead a subfolder of the cache directory. Folders for each attachment id
     * are created beneath the temp and attachment directories.
     */
    private static final String DIR_ATTACHMENT_PDF = "attachmentPDFDir";
    private static final String DIR_ATTACHMENT = "attachmentDir";
    private static final String DIR_CACHE_ATTACHMENT = "attachmentCacheDir";
    public static final String DIR_TEMP_ATTACHMENT = "attachmentTempDir";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FileUtils INSTANCE;
    /**
     * Set by the Dagger component in the constructor; it has no access modifier, so the members
     * injector in this package can assign it.
     */
    @Inject
    Application mApplication;
    private Context mContext;

    /**
     * Injection has to come first, because both the null check and getApplicationContext read
     * mApplication. If the component leaves the field unset, checkNotNull throws
     * NullPointerException here.
     */
    private FileUtils() {
        MyApp.mDataModuleComponent.inject(this);
        Preconditions.checkNotNull(mApplication);
        mContext = mApplication.getApplicationContext();
    }

    /**
     * The first call builds the instance, so MyApp.mDataModuleComponent must already exist by
     * then; later calls return the same object.
     */
    public static FileUtils getInstance() {
        if (INSTANCE == null) INSTANCE = new FileUtils();
        return INSTANCE;
    }

    /**
     * Keeps at most one file in the cache subfolder: an existing folder is emptied of its direct
     * entries before the new bytes are written, so getFileFromCacheDir can take the only entry. A
     * null array leaves the folder untouched, and write failures are printed rather than thrown.
     */
    public void saveInCacheDir(String strFileName, byte[] byteArray) {
        if (byteArray != null) {
            ContextWrapper cw = new ContextWrapper(mContext);
            File directory = cw.getCacheDir();
            File cacheDir = new File(directory, DIR_CACHE_ATTACHMENT);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            } else {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            // For strFileName "pdf" the file is tempCache.pdf; the argument acts as the extension
            // after the fixed prefix.
            File file = new File(cacheDir, "tempCache" + "." + strFileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first entry of the cache subfolder, or null if the folder is missing or empty;
     * because saveInCacheDir clears the folder, that entry is the last saved file.
     */
    public File getFileFromCacheDir() {
        ContextWrapper cw = new ContextWrapper(mContext);
        File cacheDir = cw.getCacheDir();
        File moduleDirectory = new File(cacheDir, DIR_CACHE_ATTACHMENT);
        if (moduleDirectory.exists()) {
            File[] files = moduleDirectory.listFiles();
            if (files != null && files.length > 0) {
                return files[0];
            }
        }
        return null;
    }

    /**
     * Returns absolute paths of the pages for one attachment, sorted by name. A null id, a missing
     * folder or an empty folder each give an empty list, never null.
     */
    public List<String> getPathListFromAttachmentTempDir(String attachmentId) {
        if (attachmentId == null) return new ArrayList<>();
        List<String> pathList = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                // Names are save times of day, so sorting by name gives the order the pages were added
                Arrays.sort(files);
                for (File file : files) {
                    pathList.add(file.getAbsolutePath());
                }
            }
        }
        return pathList;
    }

    public List<String> getPathListFromAttachmentDir(String attachmentId) {
        if (attachmentId == null) return new ArrayList<>();
        List<String> pathList = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                // File compares by path, so pages saved as 093015120.jpg and 101502007.jpg come
                // back in that order.
                Arrays.sort(files);
                for (File file : files) {
                    pathList.add(file.getAbsolutePath());
                }
            }
        }
        return pathList;
    }

    /**
     * Lists bare names, not paths, of the entries directly under the attachment directory, which
     * include the per-attachment folders the save methods create; the order is whatever listFiles
     * returns.
     */
    public List<String> getInvoiceBitmapPathList() {
        List<String> pathList = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    pathList.add(file.getName());
                }
            }
        }
        return pathList;
    }

    /**
     * Deletes the attachment's temporary folder and everything in it; a null id makes the File
     * constructor throw NullPointerException.
     */
    public void deleteBitmapFromAttachmentTempDir(String attachmentId) {
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        deleteFolderRecursive(folder);
    }

    public void deleteBitmapFromAttachmentDir(String attachmentId) {
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        deleteFolderRecursive(folder);
    }

    /**
     * Removes the whole temporary directory, itself included; the next getDir call recreates it
     * empty.
     */
    public void deleteAllBitmapFromAttachmentTempDir() {
        ContextWrapper cw = new ContextWrapper(mContext);
        File folder = cw.getDir(DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        deleteFolderRecursive(folder);
    }

    public void deleteAllBitmapFromAttachmentDir() {
        ContextWrapper cw = new ContextWrapper(mContext);
        File folder = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        deleteFolderRecursive(folder);
    }

    public void deleteAllInvoiceFromAttachmentPdfDir() {
        ContextWrapper cw = new ContextWrapper(mContext);
        File folder = cw.getDir(DIR_ATTACHMENT_PDF, Context.MODE_PRIVATE);
        deleteFolderRecursive(folder);
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. A path that does not
     * exist is neither a directory nor deletable, so nothing happens. requireNonNull throws if
     * listFiles cannot read a directory, and failed deletes are ignored.
     */
    private void deleteFolderRecursive(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            for (File child : Objects.requireNonNull(file.listFiles()))
                deleteFolderRecursive(child);
        }
        file.delete();
    }

    /**
     * The boolean from delete is ignored, so a file that cannot be removed stays without notice.
     */
    public void deleteFileWithPath(String strPath) {
        File file = new File(strPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Saves one page. It creates the attachment's temp folder if needed (getDir guarantees its
     * parent), scales the bitmap so its longer side is 1024 pixels, and writes it as a quality-100
     * JPEG named by the current time as HHmmssSSS. Any failure is printed, and the stream is
     * closed in finally whether or not writing succeeded.
     */
    public void saveBitmapToAttachmentTempDir(Bitmap bitmapImage, String attachmentId) {
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File myPath = new File(folder, DateUtils.formatDate(DateUtils.getCurrentDate(), DateUtils.getSimpleDateFormat("HHmmssSSS")) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            Bitmap scaledBitmap = getResizedBitmap(bitmapImage, 1024);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as saveBitmapToAttachmentTempDir, but writes straight into the permanent
     * attachment folder.
     */
    public void saveBitmapToAttachmentDir(Bitmap bitmapImage, String attachmentId) {
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File myPath = new File(folder, DateUtils.formatDate(DateUtils.getCurrentDate(), DateUtils.getSimpleDateFormat("HHmmssSSS")) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            Bitmap scaledBitmap = getResizedBitmap(bitmapImage, 1024);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The temp folder is deleted only after every file has been copied, so a failed or empty copy
     * leaves the pages in place to try again.
     */
    public void moveFilesFromTempDirToAttachmentDir(String attachmentId) {
        boolean isSuccess = copyFilesFromTempDirToAttachmentDir(attachmentId);
        if (isSuccess)
            deleteBitmapFromAttachmentTempDir(attachmentId);
    }

    /**
     * Copies each file of the attachment's temp folder into its permanent folder under the same
     * name. Returns false when the source folder is missing or empty, or at the first IOException,
     * leaving any files already copied in the destination. Returns true only when all copies
     * finished.
     */
    private boolean copyFilesFromTempDirToAttachmentDir(String attachmentId) {
        ContextWrapper contextWrapper = new ContextWrapper(mContext);
        File srcDirectory = contextWrapper.getDir(DIR_TEMP_ATTACHMENT, Context.MODE_PRIVATE);
        File dstDirectory = contextWrapper.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        File srcFolder = new File(srcDirectory, attachmentId);
        File dstFolder = new File(dstDirectory, attachmentId);
        if (!srcFolder.exists()) return false;
        if (!dstFolder.exists())
            dstFolder.mkdir();
        File[] files = srcFolder.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                File destinationFile = new File(dstFolder, file.getName());
                try {
                    org.apache.commons.io.FileUtils.copyFile(file, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same selection and name order as getPathListFromAttachmentDir, but returns the File objects
     * themselves.
     */
    public List<File> getFileListFromAttachmentDir(String attachmentId) {
        if (attachmentId == null) return new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT, Context.MODE_PRIVATE);
        File folder = new File(directory, attachmentId);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                Arrays.sort(files);
                fileList.addAll(Arrays.asList(files));
            }
        }
        return fileList;
    }

    /**
     * Only resolves the path inside the PDF directory; the file itself is not created.
     */
    public File getDefaultAttachmentPdfFile(String strFileName) {
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir(DIR_ATTACHMENT_PDF, Context.MODE_PRIVATE);
        return new File(directory, strFileName);
    }

    /**
     * Joins the cached tenant and user value with the current time. A cached value "t1||u1" yields
     * t1_u1_ followed by the dd_MM_yyyy_HH_mm_ss time and .pdf. Every "||" is replaced, not just
     * the first.
     */
    public String getPDFName() {
        String currentTime = DateUtils.formatDate(DateUtils.getCurrentDate(), DateUtils.getSimpleDateFormat("dd_MM_yyyy_HH_mm_ss"));
        String strCompanyTenantIDWithUsername = AppSingleton.getInstance().getCachedTenantIdWithUsername();
        if (strCompanyTenantIDWithUsername.contains("||")) {
            strCompanyTenantIDWithUsername = strCompanyTenantIDWithUsername.replace("||", "_");
        }
        return strCompanyTenantIDWithUsername + "_" + currentTime + ".pdf";
    }

    /**
     * Returns null for a null file, for an empty or missing one (File.length reports 0 for both),
     * or when reading fails; otherwise returns the whole content.
     */
    public byte[] readFileAsByteArray(File file) {
        if (file == null || file.length() == 0) return null;
        byte[] bytes = null;
        try {
            bytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Scales so the longer side equals maxSize, keeping the aspect ratio and truncating the other
     * side. A 4000x3000 bitmap (ratio 1.33) becomes 1024x768, 3000x4000 becomes 768x1024, and a
     * square falls to the else branch as 1024x1024. Smaller bitmaps are scaled up the same way.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Returns null for a null array, and BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap getBitmapFromByteArray(byte[] mediaByteArray) {
        if (mediaByteArray != null) {
            return BitmapFactory.decodeByteArray(mediaByteArray, 0, mediaByteArray.length);
        }
        return null;
    }
}
