package gov.pelvovio.jem.cerp.netcdf.util;

import ucar.nc2.Dimension;

/**
 * NetCDF naming helpers.
 */
public final class NetcdfUtil {

    /**
     * Not instantiable; the class only holds static helpers.
     */
    private NetcdfUtil() {
    }

    /**
     * @return the dimension's short name, which its coordinate variable shares
     */
    public static String getName(final Dimension p_Dimension) {
        return p_Dimension.getShortName();
    }
}
