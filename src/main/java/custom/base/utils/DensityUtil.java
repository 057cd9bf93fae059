package custom.base.utils;

import android.content.Context;

/**
 * 描述：尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5, where a plain cast would give 4.
        return (int) (dp * density + 0.5f);
    }
}
