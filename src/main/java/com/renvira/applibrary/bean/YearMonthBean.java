package com.renvira.applibrary.bean;

/**
 * Month header of a date-sorted list, e.g. "2024年03月".
 */
public class YearMonthBean {
    private String yearMonth;

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /** "2024-03-05 08:00:00" gives "2024年03月"; a null or short date gives "". */
    public static String yearMonthOf(String date) {
        if (date == null || date.length() < 7) return "";
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月";
    }

    /** The day part of a date-time: "2024-03-05 08:00:00" gives "2024-03-05"; null gives "". */
    public static String dayOf(String date) {
        if (date == null) return "";
        int space = date.indexOf(' ');
        return space > 0 ? date.substring(0, space) : date;
    }
}
