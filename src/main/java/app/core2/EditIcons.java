/*
 * Builds the "Filled.Edit" vector on the first call, from one path of two closed subpaths filled
 * with Color.DEFAULT_FILL. It stores the result in a static field, so later calls return the same
 * ImageVector without rebuilding it.
 */
package app.core2;

import androidx.camera.core.impl.b2_2;
import graphics.Color;
import graphics.SolidColor;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

/**
 * Lazily built and cached "Filled.Edit" vector icon.
 */
public abstract class EditIcons{
    public static ImageVector cachedEditIcon;

    public static final ImageVector getEditIcon(){
        var editIcon = cachedEditIcon;
        // Null means the icon has not been built yet.
        if(editIcon != null){
            return editIcon;
        }
        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Edit", 24F, 24F, 24F, 24F, 0L, 0, false, 96);
        int defaultFillType = VectorDefaults.fillType;
        SolidColor fill = new SolidColor(Color.DEFAULT_FILL);
        b2_2 path = new b2_2(5);
        // Pencil body
        path.r(3.0F, 17.25F);
        path.v(21.0F);
        path.n(3.75F);
        path.p(17.81F, 9.94F);
        path.q(-3.75F, -3.75F);
        path.p(3.0F, 17.25F);
        path.d();
        // Pencil end
        path.r(20.71F, 7.04F);
        path.g(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
        path.q(-2.34F, -2.34F);
        path.g(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
        path.q(-1.83F, 1.83F);
        path.q(3.75F, 3.75F);
        path.q(1.83F, -1.83F);
        path.d();
        // Both subpaths go into a single path, so they share one fill.
        ImageVectorBuilder.addPath(builder, path.d, fill);
        editIcon = builder.build();
        // Cached only after build returns, so a failure leaves the field null and the next call
        // tries again.
        cachedEditIcon = editIcon;
        return editIcon;
    }
}
