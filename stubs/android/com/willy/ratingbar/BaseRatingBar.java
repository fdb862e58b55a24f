// Stand-in for the willy rating bar's BaseRatingBar (com.willy.ratingbar), not served by any
// registry here: a row of 5 tappable stars, gold when filled and grey when empty.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The AttributeSet is ignored, so XML options such as the star count, step size or star drawables
 * have no effect; the real library lets them be set. Stars are text glyphs, and each is gold only
 * when its whole value is reached. A rating of 2.5 lights two stars, since 3 <= 2.5 fails, with no
 * partial fill.
 */
public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = Color.rgb(0xFF, 0xC1, 0x07);
    private static final int EMPTY_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final TextView[] stars = new TextView[NUM_STARS];
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        super(context);
        init(context);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < NUM_STARS; i++) {
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32);
            star.setGravity(Gravity.CENTER);
            star.setClickable(true);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeRating(value, true);
                }
            });
            stars[i] = star;
            addView(star, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public float getRating() {
        return rating;
    }

    private void changeRating(float newRating, boolean fromUser) {
        if (newRating < 0) {
            newRating = 0;
        }
        if (newRating > NUM_STARS) {
            newRating = NUM_STARS;
        }
        if (newRating == rating) {
            return;
        }
        rating = newRating;
        updateStars();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, fromUser);
        }
    }

    private void updateStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            stars[i].setTextColor(i + 1 <= rating ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
