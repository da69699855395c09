/*
 * Gives the R.integer ids of the drawing canvas sizes (minimum added-image size, scroll bar width,
 * and tooltip box, holder and text sizes) constants in this package. Each constant is a resource
 * id, not the size itself; the size has to be read from the resources.
 */
package base.core.res;

import app.common.R;

/**
 * Integer ids (pixel sizes of the drawing canvas), aliases of the generated R.integer.
 */
public final class IntIds
{
    public static final int apenAddImgMinHeight = R.integer.apenAddImgMinHeight;
    public static final int apenAddImgMinWidth = R.integer.apenAddImgMinWidth;
    public static final int apenScrollBarWidth = R.integer.apenScrollBarWidth;
    public static final int apenTooltipDefaultHeight = R.integer.apenTooltipDefaultHeight;
    public static final int apenTooltipDefaultWidth = R.integer.apenTooltipDefaultWidth;
    public static final int apenTooltipHolderInnerSize = R.integer.apenTooltipHolderInnerSize;
    public static final int apenTooltipHolderSize = R.integer.apenTooltipHolderSize;
    /**
     * Small, normal and big tooltip text sizes are three separate resources.
     */
    public static final int apenTooltipTxtSizeBig = R.integer.apenTooltipTxtSizeBig;
    public static final int apenTooltipTxtSizeNormal = R.integer.apenTooltipTxtSizeNormal;
    public static final int apenTooltipTxtSizeSmall = R.integer.apenTooltipTxtSizeSmall;
}
