/*
 * Gathers the last three days of xlog files from the LiteAV and IM SDK log folders, packs them
 * into one zip and passes it to LogUploader. collectAndUpload does all the work on a new named
 * thread. It lists files with listXlogFiles, copies them into a timestamped staging folder under
 * the upload directory, zips that folder, deletes it and then uploads. A file is selected when its
 * name ends in the xlog suffix and contains a yyyyMMdd stamp for today, yesterday or the day
 * before. If zipping fails, the error is logged and an empty path is passed to the uploader.
 */
package cn.cyroza.staff.liteavsdk;

import android.content.Context;
import android.util.Log;

import com.cyroza.ecmall.collectlog.ICollectLogResult;
import com.cyroza.mobile.frame.util.DateUtils;
import com.cyroza.mobile.frame.util.FileUtils;
import com.cyroza.mobile.frame.gutils.ListUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TxSdkLogCollectUtils {

    public String logTag = "CollectTxSdkLogUtils";
    /**
     * Day-stamp format for matching file names: year, month and day as eight digits with no
     * separators.
     */
    private final String datePattern = "yyyyMMdd";
    /**
     * Checked with endsWith, so any name ending in these four letters qualifies, whether or not a
     * dot comes before them.
     */
    private final String logSuffix = "xlog";
    /**
     * Appended directly to the external files directory path, so the surrounding slashes produce
     * ".../gomeupload/" followed by the staging name.
     */
    private final String uploadDirName = "/gomeupload/";

    /**
     * Returns at once. Listing, copying, zipping and uploading all run on the new thread, and the
     * result callback is invoked later from the uploader.
     */
    public void collectAndUpload(Context context, ICollectLogResult iCollectLogResult) {
        new Thread(logTag) {
            @Override
            public void run() {
                super.run();
                List<String> liteAvLogFiles = getLiteAvLogFiles(context);
                List<String> imSdkLogFiles = getImSdkLogFiles(context);

                // The File returned by getExternalFilesDir(null) is joined through string
                // concatenation, so its path string becomes the prefix.
                String uploadPath = context.getExternalFilesDir(null) + uploadDirName;
                // 把liteAv sdk 和im sdk日志合并后压缩
                String zipLogPath = packLogs(uploadPath, liteAvLogFiles, imSdkLogFiles);
                LogUploader logUploader = new LogUploader();
                logUploader.upload(context, zipLogPath, iCollectLogResult);
            }
        }.start();
    }

    private List<String> getImSdkLogFiles(Context context) {
        String imSdkPath = context.getExternalFilesDir(null) + "/log/tencent/imsdk/";
        return listXlogFiles(imSdkPath);
    }

    private List<String> getLiteAvLogFiles(Context context) {
        String liteAvPath = context.getExternalFilesDir(null) + "/log/liteav/";
        return listXlogFiles(liteAvPath);
    }


    private String packLogs(String uploadPath, List<String> liteAvLogFiles, List<String> imSdkLogFiles) {
        // A timestamp down to the second names both the staging folder and the zip, which is the
        // same path plus ".zip". Two collections within the same second therefore share a folder.
        String folderName = uploadPath + DateUtils.format(new Date(), "yyyyMMdd_HH_mm_ss");
        String zipPath = folderName + ".zip";
        File logFolder = new File(folderName);
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        if (!ListUtils.isEmpty(liteAvLogFiles)) {
            for (String oldLogPath : liteAvLogFiles) {
                // Both sources are flattened into one folder by bare file name, so a LiteAV log
                // and an IM log with the same name resolve to the same target path.
                String newLogPath = folderName + "/" + new File(oldLogPath).getName();
                FileUtils.copyFile(oldLogPath, newLogPath);
            }
        }

        if (!ListUtils.isEmpty(imSdkLogFiles)) {
            for (String oldLogPath : imSdkLogFiles) {
                String newLogPath = folderName + "/" + new File(oldLogPath).getName();
                FileUtils.copyFile(oldLogPath, newLogPath);
            }
        }

        try {
            zipDirectory(folderName, zipPath);
            // The staging copies are removed only after zipping succeeds; when an IOException
            // occurs the folder is left in place.
            if (logFolder.exists()) FileUtils.deleteFile(logFolder);
            return zipPath;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(logTag, "压缩文件出错 = " + e.getMessage());
            return "";
        }
    }

    // 将需要压缩的sourcePath路径压缩为zipPath
    public void zipDirectory(String sourcePath, String zipPath) throws IOException {
        // Each top-level item is added with an empty parent path, so the zip holds the folder's
        // contents rather than the folder itself.
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(zipPath);
            File sourceFile = new File(sourcePath);
            zos = new ZipOutputStream(new FileOutputStream(zipFile));

            if (sourceFile.isFile()) {
                addToZip(zos, sourceFile, "");
            } else {
                File[] files = sourceFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    addToZip(zos, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recurses into directories and extends parentPath with "name/", so file b inside subfolder a
     * becomes the entry "a/b". Files are streamed in 4096-byte chunks.
     */
    private void addToZip(ZipOutputStream zos, File file, String parentPath) throws IOException {
        FileInputStream fis = null;
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (int i = 0; i < children.length; i++) {
                    addToZip(zos, children[i], parentPath + file.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4096];
                int bytesRead;
                fis = new FileInputStream(file);
                ZipEntry zipEntry = new ZipEntry(parentPath + file.getName());
                zos.putNextEntry(zipEntry);
                while ((bytesRead = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, bytesRead);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取最近三天的xlog文件并返回
     */
    private List<String> listXlogFiles(String targetDir) {
        List<String> xlogFiles = new ArrayList<>();
        File dataDir = new File(targetDir);
        if (!dataDir.exists()) {
            return xlogFiles;
        }
        File[] mileageFiles = dataDir.listFiles();
        if (mileageFiles == null) {
            return xlogFiles;
        }
        // The stamps are computed once per listing, so every file is compared against the same
        // three days.
        List<String> last3Days = recentDateStamps();

        for (File logFile : mileageFiles) {
            String logFileName = logFile.getName();
            // Subdirectories and names without the suffix are skipped before any date check.
            if (!logFile.isFile() || !logFileName.endsWith(logSuffix)) {
                continue;
            }
            // Uses contains, so the stamp may appear anywhere in the name. The break stops one
            // file from being added more than once.
            for (String dateInfo : last3Days) {
                if (logFileName.contains(dateInfo)) {
                    xlogFiles.add(logFile.getAbsolutePath());
                    break;
                }
            }
        }
        return xlogFiles;
    }

    /**
     * 获取最近三天的日期列表，
     *
     * @return 今天、昨天和前天
     */
    private List<String> recentDateStamps() {
        List<String> dateStamps = new ArrayList<>();
        String today = DateUtils.format(new Date(), datePattern);
        String yesterday = getYesterday(new Date());
        String dayBeforeYesterday = getDayBeforeYesterday(new Date());
        dateStamps.add(today);
        dateStamps.add(yesterday);
        dateStamps.add(dayBeforeYesterday);
        return dateStamps;
    }

    /**
     * Subtracts one calendar day in the default time zone and formats the result. On the first of
     * a month, Calendar rolls back to the last day of the previous month.
     */
    public String getYesterday(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // 在日期-1
        cal.add(Calendar.DATE, -1);
        Date date2 = cal.getTime();
        return dateFormat.format(date2);
    }

    /**
     * Works like getYesterday but goes two days back. On the second of a month it gives the last
     * day of the previous month.
     */
    public String getDayBeforeYesterday(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // 在日期-2
        cal.add(Calendar.DATE, -2);
        Date date2 = cal.getTime();
        return dateFormat.format(date2);
    }
}
