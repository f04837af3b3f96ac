/*
 * Formats a stack frame as a tag of simple class name, method, file and line, prefixed through
 * LogFormatter.
 */
package image;

import util.LogFormatter;

public class DebugTag {

    public static String getCallerTag() {
        // A stack shallower than six frames throws ArrayIndexOutOfBoundsException.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        String clazz = caller.getClassName();
        clazz = clazz.substring(clazz.lastIndexOf(".") + 1);
        return LogFormatter.join("ZXingLite", "|",
                String.format("%s.%s(%s:%d)", clazz, caller.getMethodName(), caller.getFileName(), caller.getLineNumber()));
    }
}
