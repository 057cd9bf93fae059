/*
 * A CardView that can show a strip along its bottom edge; the strip is built at construction and
 * added as a child only when addBottomView gives its drawable.
 */
package custom.widgets.cardview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import custom.base.utils.DensityUtil;

public class CustomCardView extends CardView{
    private View bottomView;

    public CustomCardView(Context context) {
        super(context);
        init();
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        bottomView=new View(getContext());
        // Full parent width, 2dp converted to pixels, pinned to the bottom by gravity.
        bottomView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),2)
                , Gravity.BOTTOM));
    }

    public void addBottomView(@DrawableRes int resId){
        bottomView.setBackgroundResource(resId);
        // Added after existing children, so it draws over them.
        addView(bottomView);
        invalidate();
    }
}
