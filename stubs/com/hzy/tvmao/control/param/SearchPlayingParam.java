// Stand-in for the IR SDK's (Kookong/seldeno) "playing now" search argument; only its toString() is sent.
package com.hzy.tvmao.control.param;

public class SearchPlayingParam {
}
