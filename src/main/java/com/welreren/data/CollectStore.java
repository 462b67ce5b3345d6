/*
 * Manages two directories: a cache directory whose files are only measured and emptied, and a
 * favourites directory holding one Java-serialized News file per item, named by its newsId. The
 * constructor stores both paths in static fields, so every instance uses the paths set by the most
 * recently built one. Checking, removing and saving all resolve the same collectDir/newsId path,
 * so saving an item whose id already exists overwrites the earlier file.
 */
package com.welreren.data;

import android.content.Context;
import android.os.Environment;

import com.welreren.model.News;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

//收藏、缓存管理
public class CollectStore {
    private static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    private static String cacheDir = null;
    private static String collectDir = null;

    public CollectStore(Context context) {
        // 外部存储不可用时目录为null，改用内部存储
        File cache = context.getExternalCacheDir();
        cacheDir = (cache != null ? cache : context.getCacheDir()).getPath();
        File collect = context.getExternalFilesDir("collect");
        collectDir = (collect != null ? collect : context.getDir("collect", Context.MODE_PRIVATE)).getPath();
        System.out.println(collectDir);
    }

    public long getCacheSize() {
        File dir = new File(cacheDir);
        long rt = 0;
        // Sums only the direct children's lengths; subdirectories are not walked.
        for (File f : dir.listFiles()) {
            rt += f.length();
        }
        return rt;
    }

    public boolean isCollected(News item) {
        File f = new File(collectDir + File.separator + item.newsId);
        return f.exists();
    }

    public void clearCache() {
        File dir = new File(cacheDir);
        // Deletes only the direct children, and each delete result is ignored.
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    public boolean removeCollect(News item) {
        File f = new File(collectDir + File.separator + item.newsId);
        // Returns false when no favourite file exists for that id.
        return f.delete();
    }

    @SuppressWarnings("rawtypes")
    public List readAllCollects() {
        List ls = new ArrayList();
        try {
            File dir = new File(collectDir);
            for (File f : dir.listFiles()) {
                // 一个文件读不出时跳过它，其余收藏照常读取
                try (FileInputStream in = new FileInputStream(f); ObjectInputStream oIs = new ObjectInputStream(in)) {
                    ls.add((News) oIs.readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached if listing the directory fails, in which case the list is returned empty.
            e.printStackTrace();
        }
        return ls;
    }

    public void saveCollect(News content) {
        try {
            // The file name is the raw newsId, so the id must be valid as a file name.
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(collectDir + File.separator + content.newsId));
            oos.writeObject(content);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
