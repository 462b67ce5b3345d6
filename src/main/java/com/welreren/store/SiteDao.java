/*
 * Reads and writes siteTab: inserting sites as not added, marking them added or not, and listing
 * them by category, by the added flag, or as distinct category names. The added flag is stored as
 * the text "true" or "false", and every update and query goes through that text. Rows map to Site
 * objects by column position in DbHelper's table order. Read failures are logged and yield an
 * empty or partial list, or false.
 */
package com.welreren.store;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welreren.data.DbHelper;
import com.welreren.model.Site;

import java.util.ArrayList;
import java.util.List;

public class SiteDao {
    /**
     * Static, so each new SiteDao replaces the helper kept by earlier ones.
     */
    private static DbHelper dbHelper;
    private SQLiteDatabase writeDb, readDb;
    /**
     * dbLock guards insertSite's transaction; as a string literal it is the same object wherever
     * the literal "dblock" appears.
     */
    public static String dbLock = "dblock", fileLock = "fileLock";

    public SiteDao(Context context) {
        dbHelper = new DbHelper(context, "demonews.db", null, 1);
        writeDb = dbHelper.getWritableDatabase();
        readDb = dbHelper.getReadableDatabase();
    }

    private boolean toBool(String str) {
        // Matches only the exact text written by setAdded and insertSite, so any other stored
        // value, such as "1", reads as false. A null isAdd throws NullPointerException, which ends
        // getSitesByCate's loop with the sites read so far.
        return str.equals("true");
    }

    public List getSitesByCate(String cate) {
        List lst = new ArrayList();
        try {
            Cursor cur = readDb.rawQuery("select * from siteTab where cateName=?", new String[]{cate});
            if (cur.moveToFirst()) {
                do {
                    Site site = new Site();
                    // Columns by index: 0 siteId, 1 siteName, 2 classId, 3 isAdd, 4 cateName.
                    site.siteId = cur.getInt(0);
                    site.siteName = cur.getString(1);
                    site.classId = cur.getInt(2);
                    site.added = toBool(cur.getString(3));
                    site.cateName = cur.getString(4);
                    lst.add(site);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * Closes both handles; the DAO cannot run queries afterwards.
     */
    public void close() {
        writeDb.close();
        readDb.close();
    }

    public void setAdded(int siteId, boolean added) {
        try {
            // added is bound as its string form, so true becomes "true", the text that toBool and
            // getAddedSites compare against.
            Object[] binds = new Object[]{String.valueOf(added), siteId};
            writeDb.beginTransaction();
            writeDb.execSQL("update siteTab set isAdd =? where siteId=?", binds);
            writeDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writeDb.endTransaction();
        }
    }

    public void insertSite(Site site, String cate) {
        try {
            synchronized (dbLock) {
                writeDb.beginTransaction();
                // New rows always start as not added whatever site.added holds, and the cate
                // argument replaces site.cateName.
                Object[] binds = new Object[]{site.siteId, site.siteName,
                        site.classId, "false", cate};
                // An existing siteId violates the primary key; the SQLException is logged and the
                // transaction ends without being marked successful, so nothing is written.
                writeDb.execSQL(
                        "insert into siteTab (siteId,siteName,classId,isAdd,cateName) values (?,?,?,?,?)",
                        binds);
                writeDb.setTransactionSuccessful();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            writeDb.endTransaction();
        }
    }

    public boolean hasSite(Site site) {
        try {
            Cursor cur = readDb.rawQuery("select * from siteTab where siteId=?",
                    new String[]{String.valueOf(site.siteId)});
            // True when at least one row has this siteId; no other field is compared.
            boolean result = cur.moveToFirst();
            cur.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getAddedSites() {
        List lst = new ArrayList();
        try {
            // Matches the "true" text written by setAdded, which is why site.added can be set
            // directly below.
            Cursor cur = readDb.rawQuery("select * from siteTab where isAdd=?",
                    new String[]{String.valueOf(true)});
            if (cur.moveToFirst()) {
                do {
                    Site site = new Site();
                    site.siteId = cur.getInt(0);
                    site.siteName = cur.getString(1);
                    site.classId = cur.getInt(2);
                    site.added = true;
                    site.cateName = cur.getString(4);
                    lst.add(site);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    public List getCateNames() {
        List list = new ArrayList();
        try {
            Cursor cur = readDb.rawQuery(
                    "select distinct cateName from siteTab", null);
            if (cur.moveToFirst()) {
                do {
                    String name = cur.getString(0);
                    list.add(name);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
