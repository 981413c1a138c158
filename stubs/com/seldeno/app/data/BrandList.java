// Stand-in for the IR SDK's (Kookong/seldeno) brand list of one device type.
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;

public class BrandList {
    public List<Brand> brandList = new ArrayList<>();

    public static class Brand {
        public int brandId;
        // name in the SDK's language (Chinese), and the English name
        public String cname;
        public String ename;
        // upper-case first letter of the name's pinyin, or "#"
        public String initial;
    }
}
