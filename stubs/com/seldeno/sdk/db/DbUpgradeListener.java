// Stand-in for the IR SDK's (Kookong/seldeno) database upgrade hook; it declares no method.
package com.seldeno.sdk.db;

public interface DbUpgradeListener {
}
