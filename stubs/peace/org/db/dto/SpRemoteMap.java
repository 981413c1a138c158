// Stand-in for the IR SDK's (Kookong/seldeno) row of table SpRemoteMap in the local IR database; no column of it is read.
package peace.org.db.dto;

public class SpRemoteMap {
}
