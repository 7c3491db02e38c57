/*
 * Exposes a single permission-name string constant through the nested permission class.
 */
package velrinix.copy1;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE =
        "techhobi.hdmastanivideos.permission.C2D_MESSAGE";
  }
}
