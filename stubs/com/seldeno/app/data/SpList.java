// Stand-in for the IR SDK's (Kookong/seldeno) list of TV service providers (operators) of a city.
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class SpList {
    public List<Sp> spList = new ArrayList<>();

    public static class Sp {
        public int spId;
        public int type;
        public String spName;
    }
}
