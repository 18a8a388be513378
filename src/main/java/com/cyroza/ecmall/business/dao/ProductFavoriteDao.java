/*
 * Keeps product favorites in the local SQLite table product_favorite, where each goods number and
 * SKU id pair maps to a favorite id. Each method gets its own database from the shared helper. It
 * catches and prints failures rather than throwing them, and closes the database and any cursor in
 * finally. On error, callers get a default value: false, an empty string or 0. The count and the
 * removal of the lowest _id row act on the whole table, not on a single pair.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.frame.common.DbCloseUtils;

public class ProductFavoriteDao {
    private DBOpenHelper dbHelper;

    public ProductFavoriteDao(Context context) {
        dbHelper = new DBOpenHelper(context);
    }

    /**
     * 收藏商品
     */
    public boolean addProductFavorite(String goodsNo, String skuId, String favoriteId) {
        boolean isSave = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues(3);
            values.put("goods_no", goodsNo);
            values.put("skuid", skuId);
            values.put("favorite_id", favoriteId);
            // insert returns the new row id, or -1 on failure, so any positive id counts as a
            // successful save.
            long cnt = db.insert("product_favorite", null, values);
            if (cnt > 0) {
                isSave = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(db);
        }
        return isSave;
    }

    /**
     * 获取收藏商品的收藏id
     */
    public String getProductFavorite(String goodsNo, String skuId) {
        // Returned unchanged when no row matches or the query throws.
        String result = "";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM product_favorite where goods_no = ? and skuid = ?", new String[]{goodsNo, skuId});
            // If several rows share the pair, the loop keeps the favorite_id of the last row the
            // cursor returns.
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("favorite_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(cursor, db);
        }
        return result;
    }

    /**
     * 修改收藏商品
     */
    public boolean updateProductFavorite(String goodsNo, String skuId, String favoriteId) {
        boolean isUpdate = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues(1);
            values.put("favorite_id", favoriteId);
            // update returns the number of changed rows, which is 0 when no row holds this pair;
            // nothing is inserted in that case.
            int cnt = db.update("product_favorite", values, "goods_no = ? and skuid = ?", new String[]{goodsNo, skuId});
            if (cnt > 0) {
                isUpdate = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(db);
        }
        return isUpdate;
    }

    /**
     * 删除收藏商品
     *
     * @return 返回删除成功的条数,返回0标识删除失败
     */
    public int removeProductFavorite(String goodsNo, String skuId) {
        int cnt = 0;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Removes every row matching the pair, so duplicates can make the count greater than
            // 1.
            cnt = db.delete("product_favorite", "goods_no = ? and skuid = ?", new String[]{goodsNo, skuId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(db);
        }
        return cnt;
    }


    public int getProductFavoriteCount() {
        int cnt = 0;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // count(*) always yields one row, and the alias lets getColumnIndex find the value; an
            // empty table gives 0.
            cursor = db.rawQuery("SELECT count(*) favoriteCount FROM product_favorite", null);
            while (cursor.moveToNext()) {
                cnt = cursor.getInt(cursor.getColumnIndex("favoriteCount"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(cursor, db);
        }
        return cnt;
    }

    /**
     * 删除最早收藏的商品(_id最小的一条)
     */
    public void removeLastProductFavorite() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // On an empty table, min(_id) is NULL, so the subquery matches no row and nothing is
            // deleted.
            db.execSQL("delete from product_favorite where _id = (select min(_id) from product_favorite)");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(db);
        }
    }

}
