/*
 * Maps ScanHistoryInfo entities to rows of the SCAN_HISTORY_INFO table through greenDAO's
 * AbstractDao, keyed by a Long id. The nested Properties list each field with an ordinal that
 * fixes its column position. createTable lays the columns out in that same order, and the two
 * bindValues overloads write an entity into a statement at ordinal plus one. The readEntity
 * methods read a cursor row back at offset plus ordinal. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity, so later updates and deletes find its row, and adding or
 * reordering a field means changing all of these places together.
 */
package cn.cyroza.staff.buss.scan.dao.dao;

import cn.cyroza.staff.buss.scan.dao.entity.ScanHistoryInfo;
import cn.cyroza.staff.buss.scan.dao.manager.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class ScanHistoryInfoDao extends AbstractDao<ScanHistoryInfo, Long> {

    /**
     * Table name; the SQL in createTable and dropTable spells it out again in quotes rather than
     * reading this constant.
     */
    public static final String TABLENAME = "SCAN_HISTORY_INFO";


    /**
     * Column metadata used when building queries. The first argument is the ordinal, which must
     * match both the column order in createTable and the cursor offset used in readEntity. The
     * fourth argument marks the primary key and is true only for ID.
     */
    public static class Properties {
        public static final Property ID = new Property(0, Long.class, "id", true, "ID");
        /**
         * Maps the field named timestamp to the TIMESTAMP column; the constant's own name is
         * spelled TIMES_TAMP.
         */
        public static final Property TIMES_TAMP = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
        public static final Property BARCODE_TYPE = new Property(2, Integer.class, "barcodeType", false, "BARCODE_TYPE");
        public static final Property TEXT = new Property(3, String.class, "text", false, "TEXT");
        public static final Property DISPLAY = new Property(4, String.class, "display", false, "DISPLAY");
        public static final Property FORMAT = new Property(5, String.class, "format", false, "FORMAT");
        public static final Property DETAILS = new Property(6, String.class, "details", false, "DETAILS");
        public static final Property SEARCH_SUCCESS = new Property(7, String.class, "searchSuccess", false, "SEARCH_SUCCESS");
        public static final Property GOODS_NO = new Property(8, String.class, "goodsNo", false, "GOODS_NO");
        /**
         * Field skuId is stored in column SKU_ID, so the constant name, field name and column name
         * all differ here.
         */
        public static final Property SKUID = new Property(9, String.class, "skuId", false, "SKU_ID");
        public static final Property GOODS_NAME = new Property(10, String.class, "goodsName", false, "GOODS_NAME");
        public static final Property IMG = new Property(11, String.class, "img", false, "IMG");
        public static final Property PRICE = new Property(12, String.class, "price", false, "PRICE");
        public static final Property OBJECT_JSON = new Property(13, String.class, "objectJson", false, "OBJECT_JSON");
        public static final Property ONLYPRE = new Property(14, String.class, "onlyPre", false, "ONLY_PRE");
        public static final Property PRE_SELLID = new Property(15, String.class, "preSellId", false, "PRE_SELL_ID");
        public static final Property STORE_CODE = new Property(16, String.class, "storeCode", false, "STORE_CODE");
    }


    /**
     * Receives its table configuration and owning session from the DaoSession that creates it, and
     * passes both to greenDAO.
     */
    public ScanHistoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with ID left as NULL gets a
        // fresh, never-reused id from SQLite. Every other column is nullable, which matches the
        // null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_HISTORY_INFO\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER," + // 1: timestamp
                "\"BARCODE_TYPE\" INTEGER," + // 2: barcodeType
                "\"TEXT\" TEXT," + // 3: text
                "\"DISPLAY\" TEXT," + // 4: display
                "\"FORMAT\" TEXT," + // 5: format
                "\"DETAILS\" TEXT," + // 6: details
                "\"SEARCH_SUCCESS\" TEXT," + // 7: searchSuccess
                "\"GOODS_NO\" TEXT," + // 8: goodsNo
                "\"SKU_ID\" TEXT," + // 9: skuId
                "\"GOODS_NAME\" TEXT," + // 10: goodsName
                "\"IMG\" TEXT," + // 11: img
                "\"PRICE\" TEXT," + // 12: price
                "\"OBJECT_JSON\" TEXT," + // 13: objectJson
                "\"ONLY_PRE\" TEXT," + // 14: onlyPre
                "\"PRE_SELL_ID\" TEXT," + // 15: preSellId
                "\"STORE_CODE\" TEXT);"); // 16: storeCode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_HISTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanHistoryInfo entity) {
        // Statements are reused across entities, so earlier values are cleared first. A field that
        // is null on this entity is then left unbound and reaches its column as SQL NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind indexes are one-based and equal the Properties ordinal plus one, so id at ordinal 0
        // goes to index 1. A null id leaves index 1 unbound, which lets AUTOINCREMENT pick the key
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }

        // The Integer is widened to long because the statement offers only bindLong for integer
        // columns; readEntity narrows it back with getInt.
        Integer barcodeType = entity.getBarcodeType();
        if (barcodeType != null) {
            stmt.bindLong(3, barcodeType);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(5, display);
        }

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(6, format);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(7, details);
        }

        String searchSuccess = entity.getSearchSuccess();
        if (searchSuccess != null) {
            stmt.bindString(8, searchSuccess);
        }

        String goodsNo = entity.getGoodsNo();
        if (goodsNo != null) {
            stmt.bindString(9, goodsNo);
        }

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(10, skuId);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(11, goodsName);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(12, img);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }

        String objectJson = entity.getObjectJson();
        if (objectJson != null) {
            stmt.bindString(14, objectJson);
        }

        String onlyPre = entity.getOnlyPre();
        if (onlyPre != null) {
            stmt.bindString(15, onlyPre);
        }

        String preSellId = entity.getPreSellId();
        if (preSellId != null) {
            stmt.bindString(16, preSellId);
        }

        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            // Last column: storeCode has ordinal 16 in Properties and so binds at index 17, which
            // equals the number of columns in the table.
            stmt.bindString(17, storeCode);
        }
    }

    /**
     * Same bindings as above for the framework statement type; both methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanHistoryInfo entity) {
        // Clears for the same reason as the other overload: an unbound index must mean NULL, not a
        // value left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }

        Integer barcodeType = entity.getBarcodeType();
        if (barcodeType != null) {
            stmt.bindLong(3, barcodeType);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String display = entity.getDisplay();
        if (display != null) {
            stmt.bindString(5, display);
        }

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(6, format);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(7, details);
        }

        String searchSuccess = entity.getSearchSuccess();
        if (searchSuccess != null) {
            stmt.bindString(8, searchSuccess);
        }

        String goodsNo = entity.getGoodsNo();
        if (goodsNo != null) {
            stmt.bindString(9, goodsNo);
        }

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(10, skuId);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(11, goodsName);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(12, img);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(13, price);
        }

        String objectJson = entity.getObjectJson();
        if (objectJson != null) {
            stmt.bindString(14, objectJson);
        }

        String onlyPre = entity.getOnlyPre();
        if (onlyPre != null) {
            stmt.bindString(15, onlyPre);
        }

        String preSellId = entity.getPreSellId();
        if (preSellId != null) {
            stmt.bindString(16, preSellId);
        }

        String storeCode = entity.getStoreCode();
        if (storeCode != null) {
            stmt.bindString(17, storeCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so only offset plus zero
        // is read; a NULL ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScanHistoryInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the Properties ordinals. The
        // offset lets this entity's columns start anywhere in a wider row: with offset 5, ID is
        // read from column 5 and storeCode from column 21. Each column is checked with isNull
        // first, so an absent value stays null rather than becoming 0.
        ScanHistoryInfo entity = new ScanHistoryInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // timestamp
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // barcodeType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // display
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // format
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // details
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // searchSuccess
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // goodsNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // skuId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // goodsName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // img
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // price
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // objectJson
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // onlyPre
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // preSellId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // storeCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanHistoryInfo entity, int offset) {
        // Refreshes an existing entity in place from the same column layout. Every field is
        // overwritten, and a field is set to null wherever its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBarcodeType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFormat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetails(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSearchSuccess(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGoodsNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSkuId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGoodsName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setObjectJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOnlyPre(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPreSellId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStoreCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(ScanHistoryInfo entity, long rowId) {
        // Writes the row id that SQLite assigned back onto the entity. After an insert with a null
        // id, the object then carries the key used by getKey and hasKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanHistoryInfo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScanHistoryInfo entity) {
        // An entity reports a key once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table, not only insert and
        // delete them.
        return true;
    }


}
