/*
 * Holds one remote-control brand: an integer id plus initial, local, English and pinyin name
 * strings. The strings start as empty rather than null, and each field has a plain getter.
 */
package peace.org.struct;

/** 遥控器品牌 */
public class RcBrand {
    public int brandId;
    //品牌首字母
    public String initial = "";
    //原名(厂商名)
    public String localName = "";
    public String englishName = "";
    //拼音
    public String pinyin = "";

    public int getBrandId() {
        return brandId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getInitial() {
        return initial;
    }

    public String getLocalName() {
        return localName;
    }

    public String getPinyin() {
        return pinyin;
    }
}
