// Stand-in for the IR SDK's (Kookong/seldeno) list of an operator's set-top boxes (cloud response).
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class StbList {
    public List<Object> stbList = new ArrayList<>();
}
