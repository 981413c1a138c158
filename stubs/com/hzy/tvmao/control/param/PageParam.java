// Stand-in for the IR SDK's (Kookong/seldeno) paging argument of DataApi.queryPaged; no member of it is used.
package com.hzy.tvmao.control.param;

public class PageParam {
}
