// Stands in for Matisse's picker theme resource.
package unnamed;

public class MatisseTheme {
    public static final int Matisse_Zhihu = android.R.style.Theme_Material_Light;
}
