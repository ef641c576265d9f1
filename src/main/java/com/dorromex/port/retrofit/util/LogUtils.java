package com.dorromex.port.retrofit.util;

import android.util.Log;

/**
 * 日志工具类
 * <p>
 * 通过判断是否为debug模式统一配置日志标识打印是否输出
 */
public final class LogUtils {
    /**
     * Zero is below every android.util.Log priority (VERBOSE is 2, ERROR is 6), so every level
     * check passes and all messages are logged; setting it to Log.WARN (5) would drop v, d and i.
     */
    public static final int DEBUG_LEVEL = 0;
    public static final boolean DEBUG_SYSOUT = false;

    /**
     * Static-only class; the constructor throws so that even reflective instantiation fails.
     */
    private LogUtils() {
        throw new Error("Do not need instantiate!");
    }


    /**
     * TAG为当前类名
     * <p>
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(Object msg) {
        // A null message is logged as the text "obj == null" instead of being passed on as null.
        if (DEBUG_LEVEL <= Log.VERBOSE)
            Log.v(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * TAG为当前类名
     * <p>
     * Send a DEBUG log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(Object msg) {
        if (DEBUG_LEVEL <= Log.DEBUG)
            Log.d(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * TAG为当前类名
     * <p>
     * Send an INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(Object msg) {
        if (DEBUG_LEVEL <= Log.INFO)
            Log.i(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * TAG为当前类名
     * <p>
     * Send a WARNING log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(Object msg) {
        if (DEBUG_LEVEL <= Log.WARN)
            Log.w(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * TAG为当前类名
     * <p>
     * Send an ERROR log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(Object msg) {
        if (DEBUG_LEVEL <= Log.ERROR)
            Log.e(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * TAG为当前类名
     * <p>
     * wtf.
     *
     * @param msg The message you would like logged.
     */
    public static void wtf(Object msg) {
        // wtf ignores DEBUG_LEVEL and is always logged.
        Log.wtf(getClassName(), msg != null ? msg.toString() : "obj == null");
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.VERBOSE)
            Log.v(tag, msg);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.DEBUG)
            Log.d(tag, msg);
    }

    /**
     * Send an INFO log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.INFO)
            Log.i(tag, msg);
    }

    /**
     * Send a WARNING log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.WARN)
            Log.w(tag, msg);
    }

    /**
     * Send an ERROR log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.ERROR)
            Log.e(tag, msg);
    }

    /**
     * wtf.
     *
     * <p>
     * Used to identify the source of a log message. It usually identifies the class or
     * activity where the log call occurs.
     * </p>
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void wtf(String tag, String msg) {
        Log.wtf(tag, msg);
    }

    /**
     * Logs only the caller's location at verbose level, tagged with the caller's class name.
     */
    public static void print() {

        Log.v(LogUtils.getClassName(), LogUtils.callMethodAndLine());

    }

    public static void print(Object msg) {

        // Both helpers must be called here, directly in the public method: each reads stack frame
        // 2, which is only the app caller when exactly one LogUtils frame sits in between.
        String className = LogUtils.getClassName();
        String methodName = LogUtils.callMethodAndLine();

        String strMessage = msg != null ? msg.toString() + "                    ----    " + methodName
                : " ##                 ----    " + methodName;

        // Routed through d so DEBUG_LEVEL still applies; the tag was already resolved above,
        // because calling getClassName inside d would land one frame too shallow.
        LogUtils.d(className, strMessage);

    }


    public static void printError(Object msg) {

        String className = LogUtils.getClassName();
        String methodName = LogUtils.callMethodAndLine();

        String strMessage = msg != null ? msg.toString() + "                    ----    " + methodName
                : " ##                     ----    " + methodName;

        LogUtils.e(className, strMessage);

    }

    public static void printCallHierarchy() {

        // The trace lists the location first, then every frame above the caller, each on its own
        // "\r\t"-separated entry.
        String sMethodCallHierarchy = LogUtils.callMethodAndLine() + getCallHierarchy();
        LogUtils.v(getClassName(), sMethodCallHierarchy);

    }

    public static void printMyLog(Object msg) {
        String methodName = LogUtils.callMethodAndLine();

        String strMessage = msg != null ? msg.toString() + "                    ----    " + methodName
                : " ##                 ----    " + methodName;

        // Fixed tag "MYLOG" and a direct Log call, so this output ignores DEBUG_LEVEL.
        android.util.Log.d("MYLOG", strMessage);
    }

    /**
     * 获取完整的方法调用栈信息
     *
     * @return 方法调用栈信息
     */
    private static String getCallHierarchy() {
        Exception e = new Exception();
        StackTraceElement[] trace = e.getStackTrace();
        String sCallHierarchy = "";
        // Starting at 2 skips this method and printCallHierarchy, so the first entry is the app
        // code that asked for the trace.
        for (int i = 2; i < trace.length; i++) {
            sCallHierarchy += "\r\t" + trace[i].getClassName() + "." + trace[i].getMethodName() + "()" + ":"
                    + trace[i].getLineNumber();
        }
        return sCallHierarchy;
    }

    /**
     * 获取类名
     *
     * @return 类名
     */
    private static String getClassName() {
        // trace[0] is this method, trace[1] the LogUtils entry point, trace[2] the caller, which
        // is why an extra wrapper layer would report LogUtils itself.
        Exception e = new Exception();
        StackTraceElement[] trace = e.getStackTrace();
        return trace[2].getClassName();
    }


    /**
     * 获取方法调用语句
     *
     * @return 调用位置信息
     */
    private static String callMethodAndLine() {
        Exception e = new Exception();
        StackTraceElement[] trace = e.getStackTrace();
        // Same depth rule as getClassName: valid only when called directly from a public LogUtils
        // method.
        StackTraceElement stackTraceElement = trace[2];
        String result = "at ";
        result += stackTraceElement.getClassName() + ".";
        result += stackTraceElement.getMethodName();
        result += "(" + stackTraceElement.getFileName();
        result += ":" + stackTraceElement.getLineNumber() + ")  ";
        return result;
    }

}
