/*
 * Static logging front end that formats messages and writes them to Android's Log, all gated by
 * the public enabled flag. Each public method picks a numeric level and passes the text to print,
 * which formats it and switches on the level. The throwable variants first turn the exception into
 * text with CrashUtils.throwableToString. A method returns true only when a line was written.
 */
package crashreport;

import android.util.Log;

import java.util.Locale;

public final class CrashLogger {
    public static String TAG = "CrashReport";
    private static String INFO_TAG = "CrashReportInfo";
    public static boolean enabled = false;

    /**
     * Levels map as 0 info, 1 debug, 2 warn, 3 error, and 5 info under INFO_TAG. Any other level,
     * such as 4, falls to default and returns false without writing anything.
     */
    private static boolean print(int level, String message, Object... args) {
        if (!enabled) {
            return false;
        }
        // A null message becomes the text null and its args are ignored. With no args the message
        // is logged verbatim, so a percent sign in it is never parsed as a format specifier.
        if (message == null) {
            message = "null";
        } else if (args != null && args.length != 0) {
            message = String.format(Locale.US, message, args);
        }
        switch (level) {
            case 0:
                Log.i(TAG, message);
                return true;
            case 1:
                Log.d(TAG, message);
                return true;
            case 2:
                Log.w(TAG, message);
                return true;
            case 3:
                Log.e(TAG, message);
                return true;
            default:
                break;

            case 5:
                Log.i(INFO_TAG, message);
                return true;
        }
        return false;
    }

    public static boolean errorThrowable(Throwable throwable) {
        if (!enabled) {
            return false;
        }
        // The text is passed with no args, so percent signs inside a stack trace reach Log
        // unchanged.
        return print(3, CrashUtils.throwableToString(throwable));
    }

    public static boolean warnThrowable(Throwable throwable) {
        if (!enabled) {
            return false;
        }
        return print(2, CrashUtils.throwableToString(throwable));
    }

    public static boolean debug(String format, Object... args) {
        return print(1, format, args);
    }

    public static boolean debugWithClass(Class clazz, String format, Object... args) {
        // The prefix is built first and print then applies args: class Foo, format x=%d and arg 5
        // give [Foo] x=5.
        return print(1, String.format(Locale.US, "[%s] %s", clazz.getSimpleName(), format), args);
    }

    public static boolean info(String format, Object... args) {
        return print(0, format, args);
    }

    public static boolean infoWithClass(Class clazz, String format, Object... args) {
        return print(0, String.format(Locale.US, "[%s] %s", clazz.getSimpleName(), format), args);
    }

    public static boolean infoWithTag(String format, Object... args) {
        return print(5, format, args);
    }

    public static boolean warn(String format, Object... args) {
        return print(2, format, args);
    }

    public static boolean error(String format, Object... args) {
        return print(3, format, args);
    }

}
