package com.renvira.applibrary.utils;

import android.content.Context;

import com.renvira.applibrary.http.bean.QuestionType;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Small shared rules: the password rule, the exam request delay and the app cache.
 */
public class CommonUtil {

    /** 6 to 16 characters, letters and digits only, with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");
    }

    /**
     * The window for spreading out new-paper requests: the server's base delay for each question
     * of the paper, never less than one base delay.
     */
    public static int getRequestTime(List<QuestionType> types, int baseDelayTime) {
        int questions = 0;
        if (types != null) {
            for (QuestionType type : types) {
                questions += Math.max(type.getQuestionNum(), 0);
            }
        }
        return baseDelayTime * Math.max(questions, 1);
    }

    /** Size of the internal and external cache folders, as "x.xxM". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    /** Deletes everything inside the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
