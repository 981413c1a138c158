// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcFunctions (key function id and name).
package peace.org.db.dto;

public class RcFunctions {
    private int functionId;
    private String functionName;

    public int getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }
}
