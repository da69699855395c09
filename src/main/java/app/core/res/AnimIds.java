/*
 * Constant copies of two animation ids, for code that refers to them through this class.
 */
package app.core.res;

import app.common.R;

/**
 * Animation ids, aliases of the generated R.anim.
 */
public final class AnimIds
{
    public static final int activity_hold = R.anim.activity_hold;
    public static final int activity_slideup_100_to_0 = R.anim.activity_slideup_100_to_0;
}
