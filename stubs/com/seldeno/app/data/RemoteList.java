// Stand-in for the IR SDK's (Kookong/seldeno) list of remote ids, best match first.
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class RemoteList {
    public List<Integer> rids = new ArrayList<>();
}
