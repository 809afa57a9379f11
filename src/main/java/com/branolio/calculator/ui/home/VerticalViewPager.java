/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer cancels the
 * normal sideways offset, moves each page by its height instead, and fades pages by distance.
 * Touch events have their X and Y swapped, each scaled by the view's size, so a vertical drag
 * reaches ViewPager as a horizontal one. setTouch(false) stops the pager from intercepting
 * touches, but onTouchEvent still swaps coordinates.
 */
package com.branolio.calculator.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    private boolean isTouch = true;

    public class DefaultTransformer implements ViewPager.PageTransformer {
        public static final String TAG = "simple";

        @Override
        public void transformPage(View view, float position) {
            // The fade is linear in distance from the centre, with positions 0.5 and -0.5 both
            // giving alpha 0.5. Pages at or beyond one page away are hidden.
            if (0 <= position && position <= 1) {

                view.setAlpha(1 - position);
            } else if (-1 < position && position < 0) {

                view.setAlpha(position +1);
            }else {

                view.setAlpha(0);
            }
            // 抵消水平翻页的位移，改为竖直方向移动
            view.setTranslationX(view.getWidth() * -position);
            // For the next page at position 1, translationX of -width cancels ViewPager's shift,
            // and translationY of +height puts the page just below.
            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        }
    }

    public VerticalViewPager(Context context) {
        this(context, null);

    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in both constructors, since the one-argument constructor delegates here.
        setPageTransformer(true, new DefaultTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouch) {
            // swapEvent changes the event in place, and swapping twice restores the original
            // point, so children still see unswapped coordinates.
            boolean intercept = super.onInterceptTouchEvent(swapEvent(ev));
            swapEvent(ev);
            return intercept;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is not swapped back here.
        return super.onTouchEvent(swapEvent(ev));
    }

    /**
     * 交换X/Y坐标系的坐标（px）
     */
    private MotionEvent swapEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each axis is mapped proportionally onto the other. For a 1080×1920 view, a touch at
        // (108, 1536) becomes (864, 192).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }
}
