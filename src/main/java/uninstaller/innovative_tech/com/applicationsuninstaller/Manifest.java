/*
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
package uninstaller.innovative_tech.com.applicationsuninstaller;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.innovative_technology.appuninstaller.permission.C2D_MESSAGE";
    }
}
