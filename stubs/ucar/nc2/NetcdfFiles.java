/*
 * Stand-in for NetCDF-Java 5.x's ucar.nc2.NetcdfFiles, which Maven Central's newest cdm (4.5.5) lacks:
 * only the member this program calls, handing on to cdm 4.5.5's NetcdfFile.open.
 */
package ucar.nc2;

import java.io.IOException;

public final class NetcdfFiles {

    private NetcdfFiles() {
    }

    public static NetcdfFile open(final String p_Location) throws IOException {
        return NetcdfFile.open(p_Location);
    }
}
