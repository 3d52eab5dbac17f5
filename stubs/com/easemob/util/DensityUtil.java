// Stand-in for the Easemob chat SDK's DensityUtil: scaled-pixel to pixel conversion.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
