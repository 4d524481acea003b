/*
 * Resolves storage directories for the SDK and reads and writes files in them, choosing between
 * shared external storage, app-specific external storage and internal storage, and creating
 * missing subdirectories on the way. The text helpers read a whole file into one string or write a
 * string to a file, reporting failure as null or false instead of throwing. Two private helpers
 * build JSON objects, one from a hidden file whose name comes from an MD5 digest and one from a
 * value passed through AESUtil.decrypt. getThumbUploadPath downsamples and re-encodes an image as
 * JPEG until it fits a size limit, then saves it.
 */
package com.zensato.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.altafen.group.util.AESUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    public static final int MAX_THREAD_SIZE = 3;
    //log路径
    private static final String XYYX = "xingyouyx";
    private static final String XYYX_LOG = "log";
    private static final String XYYX_FILE = "file";
    public static final String XYYX_IMAGE = "image";

    //log文件
    public static final String XYYX_LOG_ERROR= "log_error.log";
    public static final String XYYX_LOG_XYYX = "log_xyyx.log";
    public static final String XYYX_LOG_ALL = "log_all.log";

    public static final String XYYX_LOG_SET = ".log_set";
    private static final String XYYX_DOWNLOAD = "download";

    /**
     * Prefers the external cache and falls back to the internal cache when the external one is
     * unavailable; a null or empty dirName returns that root, otherwise a subdirectory is created,
     * and the result of mkdirs is not checked.
     */
    public static File getCacheDir(Context context,String dirName){
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null){
            cacheDir = context.getCacheDir();
        }

        if (TextUtils.isEmpty(dirName)){
            return cacheDir;
        }else {
            File file = new File(cacheDir,dirName);
            if (!file.exists()){
                file.mkdirs();
            }
            return file;
        }
    }

    /**
     * Returns app-specific external storage when removable storage is not mounted, and also when a
     * test write to the storage root fails; either branch may still return null.
     */
    public static File getDiskFileDir(Context context){
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()){
            return context.getExternalFilesDir(null);
        }
        File externalStorage = Environment.getExternalStorageDirectory();
        // 写入测试文件，判断外部存储是否可写
        if (!writeStringToFile("1", new File(externalStorage, "test.txt"), false)){
            return context.getExternalFilesDir(null);
        }
        return externalStorage;
    }

    /**
     * 生成xingyouyx/img目录
     * @param context
     * @return
     */
    public static File getXingyouyxImgPath(Context context){
        // Shared external storage is used when storage is mounted or built in, the reverse of the
        // first test in getDiskFileDir.
        File rootFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()){
            rootFile = Environment.getExternalStorageDirectory();
            if (rootFile == null) {
                rootFile = context.getExternalFilesDir(null);
            }
        }
        // Internal files storage is the last fallback, so a root is found whenever the context
        // returns one, and the image directory is then created under it.
        if (rootFile == null){
            rootFile = context.getFilesDir();
        }

        File filePath = new File(rootFile,XYYX);
        if (!filePath.exists()){
            filePath.mkdirs();
        }

        File imagePath = new File(filePath, XYYX_IMAGE);
        if (!imagePath.exists()){
            imagePath.mkdirs();
        }
        return imagePath;
    }

    /**
     * 生成xingyouyx/log目录
     * @return
     */
    public static File getErrorLogFile(Context context){
        // Unlike the image path, this tolerates a null context, returning null only if no root is
        // found; only the directories are created, never the log file.
        File rootFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()){
            rootFile = Environment.getExternalStorageDirectory();
            if (rootFile == null && context != null) {
                rootFile = context.getExternalFilesDir(null);
            }
        }
        if (rootFile == null && context != null){
            rootFile = context.getFilesDir();
        }
        if (rootFile != null){
            File filePath = new File(rootFile,XYYX);
            if (!filePath.exists()){
                filePath.mkdirs();
            }
            File logFilePath = new File(filePath, XYYX_LOG);
            if (!logFilePath.exists()){
                logFilePath.mkdirs();
            }
            File errorLogFile = new File(logFilePath, XYYX_LOG_ERROR);

            return errorLogFile;
        }

        return null;
    }

    /**
     * 获取log路径
     * @return
     */
    public static File getLogPath(){
        // Directory helpers built on getXingyouyxExternalStorage return null only when that root
        // is null.
        File externalStorage = getXingyouyxExternalStorage();
        if (externalStorage!=null){
            externalStorage = new File(externalStorage, XYYX_LOG);
            if (!externalStorage.exists()){
                externalStorage.mkdirs();
            }
            return externalStorage;
        }else {
            return null;
        }
    }

    /**
     * 获取外部文件路径
     * @return
     */
    public static File getFilePath(){
        File externalStorage = getXingyouyxExternalStorage();
        if (externalStorage != null){
            externalStorage = new File(externalStorage, XYYX_FILE);
            if (!externalStorage.exists()){
                externalStorage.mkdirs();
            }
            return externalStorage;
        }
        return null;
    }


    /**
     * Returns null when the path cannot be built, when the file is missing, empty or unreadable,
     * or when its content is not valid JSON.
     */
    private static JSONObject getFileUsersJSON(){
        File fileUserPath = getFileUserPath();
        if (fileUserPath == null){
            return null;
        }
        String usersString = readStringFromFile(fileUserPath);
        if (!JJUtils.isEmpty(usersString)){
            try {
                return new JSONObject(usersString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Passes an MD5 of a fixed string and the key argument to AESUtil.decrypt and parses the
     * result; an empty key or empty result gives null, and only JSONException is caught.
     */
    private static JSONObject getYSDKLoginUser(String key){
        try {
            if (JJUtils.isEmpty(key)){
                return null;
            }
            String encrypt = AESUtil.decrypt(JJUtils.getMD5("xingyouyx.sdk.20201102"), key);
            if (!JJUtils.isEmpty(encrypt)){
                return new JSONObject(encrypt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the shared storage root; mkdirs may fail silently, so the returned directory is not
     * guaranteed to exist.
     */
    public static File getXingyouyxExternalStorage(){
        File externalStorage = getExternalStorage();
        if (externalStorage != null){
            externalStorage = new File(externalStorage, XYYX);
            if (!externalStorage.exists()){
                externalStorage.mkdirs();
            }
            return externalStorage;
        }else {
            return null;
        }
    }

    /**
     * Same fallback pattern as getCacheDir, but over app-specific files storage instead of the
     * cache.
     */
    public static File getFileDir(Context context, String dirName) {
        File file = context.getExternalFilesDir(null);
        if (file == null){
            file = context.getFilesDir();
        }

        if (TextUtils.isEmpty(dirName)) {
            return file;
        }else {
            File dirFile = new File(file, dirName);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return dirFile;
        }
    }

    public static File getExternalStorage(){
        return Environment.getExternalStorageDirectory();
    }


    public static File getImagePath(){
        File externalStorage = getXingyouyxExternalStorage();
        if (externalStorage != null){
            externalStorage = new File(externalStorage, XYYX_IMAGE);
            if (!externalStorage.exists()){
                externalStorage.mkdirs();
            }
            return externalStorage;
        }
        return null;
    }
    public static File getFileUserPath(){
        // Returns null when the shared storage root is null.
        File filePath = getFilePath();
        if (filePath == null){
            return null;
        }
        String packageName = AESUtil.XY_PACKAGE_NAME;
        // Null or empty package names become "", so string concatenation cannot insert the text
        // "null" into the hashed input.
        if (JJUtils.isEmpty(packageName)){
            packageName = "";
        }
        // The name is a dot followed by the digest of the fixed string plus the package name, so
        // it is a hidden name on the device filesystem and differs per package.
        return new File(filePath, "" + "." + JJUtils.getMd5String16("xingyouyx.sdk.20201102" + packageName));
    }

    /**
     * Returns null for a null or missing file or on any read error; an empty file gives "". The
     * platform default charset is used.
     */
    public static String readStringFromFile(File file){
        if (file == null){
            return null;
        }
        FileInputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            if (!file.exists()){
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            inputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            // readLine drops line terminators and nothing is added back, so a file holding "a\nb"
            // reads as "ab".
            while ((line = bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufferedReader){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns true only after the content is flushed; a null file or any IOException gives false.
     * A null content throws NullPointerException, which is not caught.
     */
    public static boolean writeStringToFile(String content, File file, boolean append){
        if (file == null){
            return false;
        }
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bw = null;
        try {
            // With append false an existing file is truncated first.
            fileOutputStream = new FileOutputStream(file, append);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bw = new BufferedWriter(outputStreamWriter);
            bw.write(content);
            bw.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStreamWriter != null){
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Always appends and writes the platform line separator after the content, so each call adds
     * one line to a log-style file.
     */
    public static boolean writeStringToFileNewLine(String content, File file){
        if (file == null){
            return false;
        }
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bw = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bw = new BufferedWriter(outputStreamWriter);
            bw.write(content);
            bw.newLine();
            bw.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStreamWriter != null){
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    //将图片压缩后保存，并返回路径
    /**
     * 对图片进行缩放、压缩，并保存
     *
     * @param srcPath  源文件路径
     * @param desFile  自定义新文件
     * @param desWidth 指定新文件缩放宽度
     * @param desSize  指定新文件大小 kb
     * @return
     */
    public static String getThumbUploadPath(String srcPath, File desFile, int desWidth, int desSize) {

        // 1. 对图片进行缩放
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不加载图片载入内存
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(srcPath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        // Keeps the aspect ratio: a 4000x3000 source with desWidth 800 gives desHeight
        // 800*3000/4000 = 600.
        int desHeight = (int) (desWidth * height / (1.0F * width));// 计算缩放目标大小

        // For that 4000x3000 source, calculateInSampleSize returns round(3000/600) = 5, and the
        // decoder reduces the image by that factor.
        options.inSampleSize = calculateInSampleSize(options, desWidth, desHeight);
        options.inJustDecodeBounds = false;// 加载图片载入内存
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // A path that cannot be decoded gives null, and nothing is written.
        if (bitmap == null) {
            return null;
        }

        // 2. 对图片进行压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int currentSize = baos.toByteArray().length;

        // currentSize/1024 is integer division, so a 1535-byte result counts as 1 KB and passes a
        // desSize of 1.
        while (currentSize / 1024 > desSize) {
            // Quality steps 95, 90, … 5, then 0 is clamped to 1, so there are at most 20
            // re-encodings.
            quality -= 5;
            quality = Math.max(1, quality);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // At quality 1 the loop stops without re-measuring, so the saved bytes may still
            // exceed desSize.
            if (quality <= 1) {
                break;
            }
            currentSize = baos.toByteArray().length;
        }
        try {
            // 3. 对图片进行保存
            bitmap.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
        BufferedOutputStream bos = null;
        try {
            // Any existing file is replaced, never appended to.
            if (desFile.exists()) {
                // 删除已存在的目标文件
                desFile.delete();
            }
            desFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(desFile));
            bos.write(baos.toByteArray());
            bos.flush();
            return desFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 根据测量的宽高计算缩放值
     *
     * @param options   原始图片选项
     * @param reqWidth  新的宽
     * @param reqHeight 新的高
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns 1 when the image already fits the requested size; otherwise the ratio is taken
        // on height for landscape sources and on width for the rest.
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }
}
