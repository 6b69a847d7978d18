/*
 * Formats, parses and shifts dates and times, and renders durations and "time ago" labels as
 * Chinese text. The pattern constants feed format and parse, which build a new SimpleDateFormat on
 * each call in the default time zone. The exceptions are formatYmd, which reuses one stored
 * formatter, and getFormatedDateString, which applies a fixed hour offset. A failed parse comes
 * back as null from parse, and strToLong and strToLongStr turn that into 0 or an empty result.
 * Relative labels compare a millisecond timestamp with System.currentTimeMillis, either through
 * elapsedTimeParts or by direct division in publishTimeFormat.
 */
package com.elnerix.gua.util;

import android.util.SparseArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtil {
    /**
     * Returns a zone fixed at eight hours ahead of GMT, built from a custom "GMT+08:00" ID, so it
     * has no daylight saving rules.
     */
    public static TimeZone getChinaTimeZone() {
        return TimeZone.getTimeZone("GMT+08:00");
    }

    /**
     * Formats the current moment with strPattern at a whole-hour offset from GMT; offsets above 13
     * or below -12 fall back to 0. The hours become milliseconds, so 8 gives 28,800,000, and the
     * first zone ID with that raw offset names a SimpleTimeZone that has no daylight saving. If no
     * ID has that offset, the device default zone is used. Unlike the rest of the class, this is
     * an instance method.
     */
    public String getFormatedDateString(int offset, String strPattern) {
        String[] IDs;
        TimeZone defaultTimeZone = null;
        if (offset > 13 || offset < -12) {
            offset = 0;
        }

        IDs = TimeZone.getAvailableIDs(offset*60*60*1000);
        if( IDs.length==0 ){
        	defaultTimeZone = TimeZone.getDefault();
        }else{
        	defaultTimeZone = new SimpleTimeZone( offset*60*60*1000, IDs[0]);
        }

        SimpleDateFormat dateformat1 = new SimpleDateFormat(strPattern);
        dateformat1.setTimeZone(defaultTimeZone);
        return dateformat1.format(new Date());
    }

    /**
     * Patterns for format, parse and formatDateLong; the letters follow SimpleDateFormat, and the
     * Chinese characters are copied into the output as literal text.
     */
    public static String FORMAT_MEDIA_TYPE = "yyyyMMddHHmmss";
    public static String FORMAT_MEDIA_TYPE_2="yyyyMMdd";
    public static String FORMAT_ALL_TYPE = "yyyy.MM.dd HH:mm:ss";
    public static String FORMAT_SHORT_No_year = "MM-dd";
    public static String FORMAT_SHORT_No_year_WITH_CHINESE = "MM月dd日";
    public static String FORMAT_SHORT = "yyyy-MM-dd";
    public static String FORMAT_SHORT_WITH_PARENTHESIS = "MM月dd日(yyyy年)";
    public static String FORMAT_SPRIT = "yyyy/MM/dd";
    public static String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
    public static String FORMAT_HOUR_MINUTE="HH:mm";
    public static String FORMAT_HOUR_MINUTE_2="HH点mm分";
    public static String FORMAT_HOUR_MINUTE_3="HH:mm:ss";
    public static String FORMAT_LONG_No_Second = "yyyy-MM-dd HH:mm";
    public static String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss.S";
    public static String FORMAT_FULL_No_Blank = "yyyy_MM_dd_HH_mm_ss_S";
    public static String FORMAT_SHORT_CN = "yyyy年MM月dd日";
    public static String FORMAT_SHORT_CN3 = "yyyy年MM月dd日HH:mm";
    public static String FORMAT_SHORT_NO_DAY = "yyyy年MM月";
    public static String FORMAT_SHORT_EN = "yyyy.MM.dd";
    public static String FORMAT_LONG_CN = "yyyy年MM月dd日  HH时mm分ss秒";
    public static String FORMAT_FULL_CN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";



    /**
     * Single formatter kept for formatYmd, the only method that reuses one instead of creating a
     * new SimpleDateFormat per call.
     */
    private static SimpleDateFormat DATE_FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Default pattern used by the one-argument format and parse, and so by getNow, getYear(Date)
     * and countDays(String).
     */
    public static String getDatePattern() {
        return FORMAT_LONG;
    }

    public static String getNow() {
        return format(new Date());
    }

    public static String getNow(String format) {
        return format(new Date(), format);
    }

    public static String getNowMediaType() {
        return format(new Date(), FORMAT_MEDIA_TYPE);
    }

    public static String format(Date date) {
        return format(date, getDatePattern());
    }

    /**
     * Builds a new SimpleDateFormat on each call, in the default time zone; a null date skips
     * formatting and returns StringUtils.empty().
     */
    public static String format(Date date, String pattern) {
        String returnValue = StringUtils.empty();
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            returnValue = df.format(date);
        }
        return (returnValue);
    }

    public static Date parse(String strDate) {
        return parse(strDate, getDatePattern());
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern, after printing
     * the stack trace, so callers must check for null.
     */
    public static Date parse(String strDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts text to epoch milliseconds; blank text, a blank pattern or a failed parse all give
     * 0, so 0 cannot be told apart from the epoch itself.
     */
    public static long strToLong(String time, String format) {
        if (StringUtils.isBlank(time) || StringUtils.isBlank(format)) {
            return 0;
        }
        Date date = parse(time, format);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Makes the same checks as strToLong, but returns the milliseconds as a decimal string, and
     * StringUtils.empty() for blank or unparseable input.
     */
    public static String strToLongStr(String time, String format) {
        if (StringUtils.isBlank(time) || StringUtils.isBlank(format)) {
            return StringUtils.empty();
        }
        Date date = parse(time, format);
        if (date == null) {
            return StringUtils.empty();
        }
        return String.valueOf(date.getTime());
    }

    public static Date addMonth(Date date, int n)
    {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Field 2 is Calendar.MONTH; Calendar.add clamps the day, so one month after the 31st
        // lands on the last day of a shorter month.
        cd.add(2, n);
        return cd.getTime();
    }

    public static Date addDay(Date date, int n)
    {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Field 5 is Calendar.DATE; a negative n moves back, and the month and year roll over as
        // needed.
        cd.add(5, n);
        return cd.getTime();

    }

    public static String getTimeString() {
        // Builds an underscore-separated timestamp; the single S prints milliseconds without
        // padding, so 7 ms appears as 7.
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_FULL_No_Blank);
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());

    }

    public static String getYear(Date date) {

        // Takes the first four characters of the FORMAT_LONG text, which begins with the yyyy
        // year.
        return format(date).substring(0, 4);
    }

    /**
     * Reads the year in the default time zone, so a timestamp close to the turn of the year can
     * give different years in different zones.
     */
    public static int getYear(long date) {
        Date kNow = new Date(date);
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTime(kNow);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long date) {
        Date kNow = new Date(date);
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTime(kNow);
        // Calendar.MONTH counts from 0, so one is added to return 1 for January through 12 for
        // December.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long date) {
        Date kNow = new Date(date);
        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTime(kNow);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYearViaDate(Date date) {
        // Date.getYear returns the year minus 1900; isCY only compares two such values, so the
        // offset cancels out.
        return date.getYear();
    }

    /**
     * True when the timestamp falls in the current calendar year, with both years read in the
     * default time zone.
     */
    public static boolean isCY(long date) {
        return getYear(System.currentTimeMillis()) == getYear(date);
    }

    public static boolean isCY(Date date) {
        return getYearViaDate(new Date()) == getYearViaDate(date);
    }

    /**
     * Counts whole days from the time, parsed with FORMAT_LONG, until now. The difference is taken
     * in seconds and divided by 86,400 with truncation, so 2 days 23 hours gives 2, and a time
     * later than now gives 0 or a negative count.
     */
    public static int countDays(String time) {
        long secondsNow = Calendar.getInstance().getTime().getTime();
        Calendar kNowCalendar = Calendar.getInstance();
        Date kNow = parse(time);
        kNowCalendar.setTime(kNow);
        long secondsTime = kNowCalendar.getTime().getTime();
        int days = (int) ((secondsNow / 1000) - (secondsTime / 1000)) / 3600 / 24;
        return days;
    }



    /**
     * Makes the same count as countDays(String), but parses with the given pattern; a date-only
     * pattern such as FORMAT_SHORT measures from midnight of that day.
     */
    public static int countDays(String date, String format) {
        long secondsNow = Calendar.getInstance().getTime().getTime();
        Calendar kNowCalendar = Calendar.getInstance();
        Date kNow = parse(date, format);
        kNowCalendar.setTime(kNow);
        long secondsTime = kNowCalendar.getTime().getTime();
        int days = (int) ((secondsNow / 1000) - (secondsTime / 1000)) / 3600 / 24;
        return days;
    }

    /**
     * Treats 0 as no value and returns StringUtils.empty(); a blank pattern throws
     * IllegalArgumentException rather than falling back to a default.
     */
    public static String formatDateLong(long millis, String format) {

        if (millis == 0) {
            return StringUtils.empty();
        }
        if (StringUtils.isBlank(format)) {
            throw new IllegalArgumentException("format为空了");
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return df.format(date);
    }


    /**
     * Builds a "time ago" label. A gap of one day or more shows the date as yyyy-MM-dd; otherwise
     * the largest non-zero unit wins, so 2 hours 10 minutes gives 2小时前 and 45 seconds gives 45秒前.
     * Gaps of 0 to 30 seconds show 刚刚, and null or 0 gives StringUtils.empty().
     */
    public static String formatTimeAgo(Long millis) {
        if (millis == null || millis == 0) {
            return StringUtils.empty();
        }
        SparseArray<Long> array = elapsedTimeParts(millis);
        long day = array.get(INDEX_DAYS);
        long hour = array.get(INDEX_HOURS);
        long minute = array.get(INDEX_MINUTES);
        long second = array.get(INDEX_SECONDS);
        String ret = StringUtils.empty();
        if (day > 0) {
            ret = formatDateLong(millis, FORMAT_SHORT);
        } else {
            if (hour > 0) {
                ret = hour + "小时前";
            } else {
                if (minute > 0) {
                    ret = minute + "分钟前";
                } else {
                    // A negative second count, which can arise when the timestamp is a second or
                    // more in the future, reaches the final branch and gives the empty result.
                    if (second > 30) {
                        ret = second + "秒前";
                    } else if (second >= 0) {
                        ret = "刚刚";
                    } else {
                        ret = StringUtils.empty();
                    }
                }
            }
        }
        return ret;
    }
    /**
     * 每分钟多少秒
     */
    private static final int SECONDS_PER_MINUTE = 60;

    /**
     * 每天多少小时
     */
    private static final int HOURS_PER_DAY = 24;

    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * Keys into the SparseArray returned by elapsedTimeParts.
     */
    private static final int INDEX_DAYS = 0;

    private static final int INDEX_HOURS = 1;

    private static final int INDEX_MINUTES = 2;

    private static final int INDEX_SECONDS = 3;

    /**
     * Splits the time elapsed since the given epoch millisecond into total days plus the hours,
     * minutes and seconds left over; 90,061,000 ms ago gives 1 day, 1 hour, 1 minute and 1 second.
     * A future timestamp makes each part zero or negative, because Java's % keeps the sign of the
     * dividend.
     */
    private static SparseArray<Long> elapsedTimeParts(long duration) {
        SparseArray<Long> ret = new SparseArray<>();
        long remainingDuration = System.currentTimeMillis() - duration;
        //TimeUnit.MILLISECONDS 以毫秒为单位进行累计，将毫秒数转换成相应的单位
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingDuration) % SECONDS_PER_MINUTE;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingDuration) % 60;
        long hours = TimeUnit.MILLISECONDS.toHours(remainingDuration) % HOURS_PER_DAY;
        long days = TimeUnit.MILLISECONDS.toDays(remainingDuration);
        ret.put(INDEX_DAYS, days);
        ret.put(INDEX_HOURS, hours);
        ret.put(INDEX_MINUTES, minutes);
        ret.put(INDEX_SECONDS, seconds);
        return ret;
    }


    /**
     * Maps a month from 1 to 12 and a day to a zodiac sign name by checking each range in turn.
     * Any pair that no earlier branch matches, including an out-of-range month, falls through to
     * 双鱼座.
     */
    public static String getStarSeat(int month, int day) {
        if (month == 3 && day >= 21 || month == 4 && day <= 19) {
            return "白羊座";// 3.21-4.19
        }
        if (month == 4 && day >= 20 || month == 5 && day <= 20) {
            return "金牛座";// 4.20-5.20
        }
        if (month == 5 && day >= 21 || month == 6 && day <= 21) {
            return "双子座";// 5.21-6.21
        }
        if (month == 6 && day >= 22 || month == 7 && day <= 22) {
            return "巨蟹座";// 6.22-7.22
        }
        if (month == 7 && day >= 23 || month == 8 && day <= 22) {
            return "狮子座";// 7.23-8.22
        }
        if (month == 8 && day >= 23 || month == 9 && day <= 22) {
            return "处女座";// 8.23-9.22
        }
        if (month == 9 && day >= 23 || month == 10 && day <= 23) {
            return "天秤座";// 9.23-10.23
        }
        if (month == 10 && day >= 24 || month == 11 && day <= 22) {
            return "天蝎座";// 10.24-11.22
        }
        if (month == 11 && day >= 23 || month == 12 && day <= 21) {
            return "射手座";// 11.23-12.21
        }
        if (month == 12 && day >= 22 || month == 1 && day <= 19) {
            return "摩羯座";// 12.22-1.19
        }
        if (month == 1 && day >= 20 || month == 2 && day <= 18) {
            return "水瓶座";// 1.20-2.18
        }
        return "双鱼座";// 2.19-3.20

    }

    /**
     * Takes milliseconds despite the parameter name and returns mm:ss, so anything under 1000 ms
     * gives 00:00. Whole hours are dropped from the minute count; 125,000 ms is 125 s, or 2
     * minutes, giving 02:05.
     */
    public static String calculationsTimeNoHour(long seconds) {
        String duration = "";
        seconds = seconds / 1000;
        if (seconds == 0) {
            return "00:00";
        }




        int min = (int) (seconds - (int) (seconds / 3600) * 3600) / 60;
        // Prefixing 0 and keeping the last two characters pads to two digits: 5 becomes 05 and 12
        // stays 12.
        String hourS = "0" + min;
        duration = duration + hourS.substring(hourS.length() - 2, hourS.length()) + ":";

        // This remainder still holds any whole hours, but 3600 ends in 00, so its last two digits
        // are the seconds: 3725 s leaves 3725 - 120 = 3605, shown as 05.
        String minS = "0" + (seconds - min * 60);

        duration = duration + minS.substring(minS.length() - 2, minS.length());
        return duration;
    }

    /**
     * Returns hh:mm:ss for a count of seconds, so 3725 gives 01:02:05; 0 returns early with
     * 00:00:00.
     */
    public static String calculationsTime(int seconds) {
        String duration = "";
        if (seconds == 0) {
            return "00:00:00";
        }
        int hour = seconds / 3600;
        String hourS = "0" + hour;
        duration = duration + hourS.substring(hourS.length() - 2, hourS.length()) + ":";
        int min = (seconds - hour * 3600) / 60;
        String minS = "0" + min;
        duration = duration + minS.substring(minS.length() - 2, minS.length()) + ":";

        // Only the minutes are subtracted, yet the two-character cut below still yields the
        // seconds, because whole hours add a multiple of 100 (3600).
        String secS = "0" + (seconds - min * 60);


        duration = duration + secS.substring(secS.length() - 2, secS.length());
        return duration;
    }

    /**
     * Renders hours and minutes with Chinese unit words and drops a zero part: 3660 gives
     * 01小时01分钟, 7200 gives 02小时, and anything under 60 seconds keeps the initial 0秒.
     */
    public static String companyTime(int seconds) {
        String duration = "0秒";
        int hour = seconds / 3600;
        String hourS = "0" + hour;
        hourS = hourS.substring(hourS.length() - 2, hourS.length());
        int min = (seconds - hour * 3600) / 60;

        String minS = "0" + min;
        minS = minS.substring(minS.length() - 2, minS.length());


        if (hour > 0) {
            if (min > 0) {
                duration = hourS + "小时" + minS + "分钟";
            } else {
                duration = hourS + "小时";
            }
        } else {
            if (min > 0) {
                duration = minS + "分钟";
            }
        }


        return duration;
    }

    /**
     * Renders hours with a word and minutes and seconds with ' and '' marks, omitting leading zero
     * units: 3725 gives 01小时02'05'', 65 gives 01'05'' and 5 gives 05''. The seconds come out right
     * for the same reason as in calculationsTime.
     */
    public static String companyTime2(int seconds) {
        String duration = "";
        int hour = seconds / 3600;
        String hourS = "0" + hour;
        hourS = hourS.substring(hourS.length() - 2, hourS.length());
        int min = (seconds - hour * 3600) / 60;

        String minS = "0" + min;
        minS = minS.substring(minS.length() - 2, minS.length());


        String secS = "0" + (seconds - min * 60);
        secS = secS.substring(secS.length() - 2, secS.length());

        if (hour > 0) {
            duration = hourS + "小时" + minS + "'" + secS + "''";
        } else {
            if (min > 0) {
                duration = minS + "'" + secS + "''";
            } else {

                duration = secS + "''";
            }
        }

        return duration;
    }

    /**
     * Shows hours and minutes, or only seconds when under a minute: 3725 gives 01小时02分, 3600 gives
     * 01小时 and 45 gives 45秒.
     */
    public static String companyTimeNoSecond(int seconds) {
        String duration = "";
        int hour = seconds / 3600;
        String hourS = "0" + hour;
        // Hours of 100 or more make the padded string longer than 3 characters, so only the added
        // 0 is removed: 123 becomes 0123 and then 123, while 5 becomes 05.
        if (hourS.length() > 3) {
            hourS = hourS.substring(1, hourS.length());
        } else {
            hourS = hourS.substring(hourS.length() - 2, hourS.length());
        }

        int min = (seconds - hour * 3600) / 60;

        String minS = "0" + min;
        minS = minS.substring(minS.length() - 2, minS.length());


        String secS = "0" + (seconds - min * 60);
        secS = secS.substring(secS.length() - 2, secS.length());
        if (hour > 0) {
            if (min > 0) {
                duration = hourS + "小时" + minS + "分";
            } else {
                duration = hourS + "小时";
            }
        } else {
            if (min > 0) {
                duration = minS + "分";
            } else {
                duration = secS + "秒";
            }

        }
        return duration;
    }

    /**
     * Returns whole hours only, truncated and unpadded, so 7199 gives 1.
     */
    public static String companyTimeOnlyHour(int seconds) {
        String duration;

        int hour = seconds / 3600;
        duration = hour + "";
        return duration;
    }

    /**
     * Always shows both parts, even when zero: 59 gives 00小时00分钟 and 3725 gives 01小时02分钟.
     */
    public static String companyTimeOther(int seconds) {
        String duration = "";
        int hour = seconds / 3600;
        String hourS = "0" + hour;
        duration = duration + hourS.substring(hourS.length() - 2, hourS.length()) + "小时";
        int min = (seconds - hour * 3600) / 60;
        String minS = "0" + min;
        duration = duration + minS.substring(minS.length() - 2, minS.length()) + "分钟";


        return duration;
    }

    /**
     * Formats as yyyy-MM-dd with the shared DATE_FORMAT_YMD; any exception is swallowed and the
     * initial "" is returned.
     */
    public static String formatYmd(long time) {

        Date kNow = new Date(time);
        String timeStr = "";
        try {
            timeStr = DATE_FORMAT_YMD.format(kNow);
        } catch (Exception e) {
            // do nothing
        }
        return timeStr;
    }


    /**
     * Adding zero days leaves the instant unchanged, so the result carries the same time of day as
     * the input.
     */
    public static Date getToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 0);
        return calendar.getTime();
    }
    /**
     * 当月最大天数
     *
     * @param time
     *            long time
     * @return int
     */
    public static int getCurrentMonthDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Setting day 1 and then rolling the day back by one wraps within the month without
        // changing it, so it lands on the last day, such as 30 for a 30-day month.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 本月的第一天
     *
     * @return long
     */
    public static long getFirOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Only the day changes and the time of day is kept, so 10:30 on the 15th gives 10:30 on
        // the 1st.
        calendar.set(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    public static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * 在给定时间上增加若干个月（负数为减少）
     *
     * @param time
     *            long time
     * @param dayOfMonth
     *            要增加的月数
     * @return long
     */
    public static long getLastOrNextMonth(long time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.add clamps the day to the target month's length, so the 31st moved one month
        // into a 30-day month becomes the 30th.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }


    /**
     * Formats as year and month only, yyyy-MM, in the default time zone.
     */
    public static String long2str(long time) {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        ret = sdf.format(new Date(time));
        return ret;
    }


    /**
     * Counts full years between the birth time and now. The year difference drops by one when this
     * year's month and day have not yet reached the birth month and day, so birth month 5 day 10
     * against today's month 5 day 9 gives one less.
     */
    public static int getAge(long time) {
        Date kNow = new Date(time);
        Calendar calendarCur = Calendar.getInstance();
        int curYear = calendarCur.get(Calendar.YEAR);
        int curMonth = calendarCur.get(Calendar.MONTH);
        int curDay = calendarCur.get(Calendar.DAY_OF_MONTH);

        Calendar calendarSrc = Calendar.getInstance();
        calendarSrc.setTime(kNow);
        int dstYear = calendarSrc.get(Calendar.YEAR);
        int dstMonth = calendarSrc.get(Calendar.MONTH);
        int dstDay = calendarSrc.get(Calendar.DAY_OF_MONTH);

        int age = curYear - dstYear;
        if (curMonth > dstMonth) {
            return age;
        } else if (curMonth == dstMonth) {
            if (curDay >= dstDay) {
                return age;
            } else {
                return --age;
            }
        } else {
            return --age;
        }

    }

    /**
     * Builds a relative label by direct division in seconds. Up to 60 s, including any time in the
     * future, gives 刚刚; under an hour gives minutes (150 s gives 2分钟前); under a day gives hours
     * (7300 s gives 2小时前); older times show yyyy.MM.dd.
     */
    public static String publishTimeFormat(long timeUp) {
        long timeNow = System.currentTimeMillis();
        long timeSpan = (timeNow - timeUp) / 1000; // 以s为单位
        if (timeSpan <= 60) {//60s 以内
            return "刚刚";
        }
        if (timeSpan < 3600) {// 60*60s 1小时以内
            return timeSpan/60+"分钟前";
        }
        if (timeSpan < 24*3600&& timeSpan>=3600) {// 24*60*60s 一天内
            return timeSpan/3600+"小时前";
        }
        // 当时大于等于1天时:超过一天，展示实际日期
        return DateUtil.formatDateLong(timeUp, DateUtil.FORMAT_SHORT_EN);
    }

}
