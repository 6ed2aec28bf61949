/*
 * A VideoView that, after each size change, stretches itself past its parent with negative margins
 * so the video covers the parent without bars. It can later be reset to exactly fill the parent
 * with fillParent. The layout params it builds are FrameLayout or RelativeLayout params, chosen by
 * the parent's type.
 */
package com.galnono.android.game.library.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import helper.DisplayUtil;

public class BGVideoView extends VideoView {
	public BGVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Enlarge the video with negative margins so it covers the whole parent.
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The resizing is posted to the view's message queue instead of running inside the size
		// callback, and w and h are captured from this call.
		post(
				new Runnable() {
					@Override
					public void run() {
                        View parent = (View) getParent();

                        int parentW = parent.getWidth();
						int parentH = parent.getHeight();
						// Nothing needs to change when the view already matches its parent
						// exactly.
						if (parentW == w && parentH == h)
							return;

						// When the view is shorter than its parent, the target height is the
						// parent height plus the system bar height, the width is scaled to keep
						// the aspect ratio, and the overflow is split into equal negative margins.
						// For example, w 1080, h 600, a 1080x1920 parent and a bar of 100 give
						// height 2020, newWidth 1080*2020/600 = 3636, marginW -(3636-1080)/2 =
						// -1278 and marginH -50.
						if (h < parentH) {
						    int height = parentH + DisplayUtil.getSystemBarHeight(getContext());
                            int newWidth = w * height / h;

                            int marginW = -(newWidth - parentW) / 2;
                            int marginH = -DisplayUtil.getSystemBarHeight(getContext()) / 2;

                            if (parent instanceof FrameLayout) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                lp.setMargins(marginW, marginH, marginW, marginH);
                                setLayoutParams(lp);
                            }else if (parent instanceof RelativeLayout){
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                lp.setMargins(marginW, marginH, marginW, marginH);
                                setLayoutParams(lp);
                            }

						} else if (w < parentW) {
                            int newHeight = h * parentW / w;
                            int marginH = -(newHeight - parentH) / 2;

                            if (parent instanceof RelativeLayout) {
                                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                rlp.setMargins(0, marginH, 0, marginH);
                                setLayoutParams(rlp);
                            } else {
                                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                flp.setMargins(0, marginH, 0, marginH);
                                setLayoutParams(flp);
                            }
                        }

					}
				});
	}

	/**
	 * Drops any negative margins so the view matches its parent again; parents other than
	 * FrameLayout or RelativeLayout are left as they are.
	 */
	public void fillParent() {
        View parent = (View) getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            setLayoutParams(lp);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            setLayoutParams(lp);
        }
    }
}
