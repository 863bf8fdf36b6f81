/*
 * View that records the hardware canvas's maximum bitmap size into TextureLimits on its first draw
 * and then removes itself from its parent, which must be a ViewGroup.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Canvas#getMaximumBitmapWidth is available on API 14 and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            // On software canvases or older APIs the limits are left as they were, yet the view
            // still removes itself.
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        ((ViewGroup) this.getParent()).removeView(this);
        this.setWillNotDraw(true);
    }
}
