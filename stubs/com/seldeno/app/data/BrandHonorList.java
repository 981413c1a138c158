// Stand-in for the IR SDK's (Kookong/seldeno) brand names in several languages (RcW2.getBrandById).
package com.seldeno.app.data;

public class BrandHonorList {

    public static class Brand {
        public int brandId;
        public String name;
        public String simName;
        public String engName;
        public String traName;
        public String pinyin;
        public String initial;
    }
}
