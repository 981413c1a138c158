// Stand-in for the IR SDK's (Kookong/seldeno) string helper used by RcW2.
package peace.org.tools;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
