// Stand-in for the IR SDK's (Kookong/seldeno) cloud response bean ProgramData; no member of it is used.
package com.seldeno.app.data;

public class ProgramData {
}
