/*
 * Holds a response payload: DataBean groups totals and text fields with a list of per-day entries,
 * and each SignInfoListDTO entry keeps raw values alongside separately set formatted strings.
 */
package com.cyroza.business.view.bean;

import java.util.List;

public class SignInfoRes extends BVGiftBaseResponse{

    /**
     * Stays null until assigned, since nothing here initialises it; readers reach DataBean fields
     * directly because they are public.
     */
    public DataBean dataInfo;

    public static class DataBean {
        /**
         * Totals and reward values are kept as strings here, unlike goldCoins in each per-day
         * entry, which is numeric.
         */
        public String totalCoinNumber;
        public int continueDays;
        public String signGoldCoins;
        public String nextDaySignReward;
        public List<SignInfoListDTO> signInfoList;
        public String successTip;

        /**
         * Unlike DataBean, entry fields are private and reached only through the getters and
         * setters below.
         */
        public static class SignInfoListDTO {
            private String dateStr;
            private boolean signStatus;
            private long goldCoins;
            private long currentDate;
            private boolean today;

            /**
             * dateStrFmt and goldCoinsFmt are independent fields; nothing here derives them from
             * dateStr or goldCoins, so whoever sets the raw values must set these too.
             */
            private String dateStrFmt;

            private String goldCoinsFmt;

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            /**
             * Autoboxes the primitive field, so the returned Boolean is never null.
             */
            public Boolean getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(boolean signStatus) {
                this.signStatus = signStatus;
            }

            public long getGoldCoins() {
                return goldCoins;
            }

            /**
             * Takes an int and widens it into the long field, so only values within int range can
             * be set this way.
             */
            public void setGoldCoins(int goldCoins) {
                this.goldCoins = goldCoins;
            }

            public long getCurrentDate() {
                return currentDate;
            }

            public void setCurrentDate(long currentDate) {
                this.currentDate = currentDate;
            }

            public boolean getToday() {
                return today;
            }

            public void setToday(boolean today) {
                this.today = today;
            }


            public String getDateStrFmt() {
                return dateStrFmt;
            }

            public void setDateStrFmt(String dateStrFmt) {
                this.dateStrFmt = dateStrFmt;
            }

            public String getGoldCoinsFmt() {
                return goldCoinsFmt;
            }

            public void setGoldCoinsFmt(String goldCoinsFmt) {
                this.goldCoinsFmt = goldCoinsFmt;
            }

        }
    }
}
