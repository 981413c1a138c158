// Stand-in for the IR SDK's (Kookong/seldeno) cloud response bean TvcolumnDetailData; no member of it is used.
package com.seldeno.app.data;

public class TvcolumnDetailData {
}
