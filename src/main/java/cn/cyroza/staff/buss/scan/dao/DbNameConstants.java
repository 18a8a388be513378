/*
 * Holds the database name constant for the scan history store.
 */
package cn.cyroza.staff.buss.scan.dao;

public class DbNameConstants {
    public static final String DB_NAME_SCAN_HISTORY = "scan_history";
}
