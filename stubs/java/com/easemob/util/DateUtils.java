// Stand-in for the older EaseMob 2 chat SDK/EaseUI (not served): minimal types for the old files.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy年M月d日 HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "M月d日 HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
