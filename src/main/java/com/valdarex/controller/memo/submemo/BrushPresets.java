/*
 * Six stroke widths, from 1 to 16 dp, converted to pixels once when the class loads. The drawing
 * screen lists and selects them by index.
 */
package com.valdarex.controller.memo.submemo;

import core.app.common.display.DensityUtils;

/**
 * Stroke widths offered by the drawing screen, in pixels.
 */
public final class BrushPresets
{
	public static int[] strokeWidths = {DensityUtils.dpToPx(1), DensityUtils.dpToPx(2), DensityUtils.dpToPx(4),
			DensityUtils.dpToPx(6), DensityUtils.dpToPx(10), DensityUtils.dpToPx(16)};
}
