/*
 * Runs a two-stage flip animation on a menu button and swaps the button's text and background
 * halfway through. Each flip inflates a stage-1 and a stage-2 ObjectAnimator, targets both at the
 * button, and gives both the menu_flip_anim_duration resource value. When stage 1 ends, its
 * listener starts stage 2 and replaces the content, so the swap happens at the midpoint of the
 * turn. The public methods set or clear the button's click listener before the flip starts. The
 * forward flip sets the text's Y rotation to 180, and the flip back resets it to 0.
 */
package com.raltazo.kids.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltazo.kids.R;

public class AnimUtils {

    /**
     * Stage 2 is not started here. It starts only from stage 1's end callback, so the two stages
     * run one after the other and never overlap.
     */
    private static void flipMenuButton(final Context context, final RelativeLayout menuButton,
                                       final TextView textView, final int textResourceID,
                                       final int menuBackgroundResourceID) {

        final ObjectAnimator animStage1 = (ObjectAnimator) AnimatorInflater.loadAnimator(context,
                R.animator.flip_stage_1);
        final ObjectAnimator animStage2 = (ObjectAnimator) AnimatorInflater.loadAnimator(context,
                R.animator.flip_stage_2);
        animStage1.setTarget(menuButton);
        animStage2.setTarget(menuButton);

        // Both stages get the same duration from resources, so a full flip lasts twice
        // menu_flip_anim_duration.
        animStage1.setDuration(context.getResources().
                getInteger(R.integer.menu_flip_anim_duration));
        animStage2.setDuration(context.getResources().
                getInteger(R.integer.menu_flip_anim_duration));
        animStage1.start();

        animStage1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animStage2.start();

                // The text's own Y rotation is set here while the new text is applied. The back
                // flip sets it to 0, so the two directions leave the text at opposite rotations.
                textView.setRotationY(180);
                textView.setText(context.getString(textResourceID));

                // The background is swapped at the same midpoint as the text, so both change
                // together.
                menuButton.setBackground(ContextCompat.getDrawable(context,
                        menuBackgroundResourceID));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * This flips the button to the empty string and the empty menu drawable. The click listener is
     * removed first, so the button ignores taps while it shows no content.
     */
    public static void flipMenuButton(Context context, RelativeLayout menuButton,
                                       TextView textView) {
        menuButton.setOnClickListener(null);
        flipMenuButton(context, menuButton, textView, R.string.emptyString,
                R.drawable.ic_menu_empty);
    }

    /**
     * This mirrors the forward flip but uses the flip_back animator resources and resets the text
     * rotation to 0 at the midpoint.
     */
    private static void flipMenuButtonBack(final Context context, final RelativeLayout menuButton,
                                           final TextView textView, final int textResourceID,
                                           final int menuBackgroundResourceID) {

        final ObjectAnimator animStage1 = (ObjectAnimator) AnimatorInflater.loadAnimator(context,
                R.animator.flip_back_stage_1);
        final ObjectAnimator animStage2 = (ObjectAnimator) AnimatorInflater.loadAnimator(context,
                R.animator.flip_back_stage_2);
        animStage1.setTarget(menuButton);
        animStage2.setTarget(menuButton);

        animStage1.setDuration(context.getResources().getInteger(
                R.integer.menu_flip_anim_duration));
        animStage2.setDuration(context.getResources().getInteger(
                R.integer.menu_flip_anim_duration));
        animStage1.start();

        animStage1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animStage2.start();

                textView.setRotationY(0);
                textView.setText(context.getString(textResourceID));

                menuButton.setBackground(ContextCompat.getDrawable(context,
                        menuBackgroundResourceID));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static void flipMenuButtonBack(Context context, RelativeLayout menuButton,
                                          TextView textView, int textResourceID,
                                          int menuBackgroundResourceID,
                                          View.OnClickListener buttonListener) {
        // The listener is attached before the animation starts, so the button already responds
        // during the flip, not only after it completes.
        menuButton.setOnClickListener(buttonListener);
        flipMenuButtonBack(context, menuButton, textView, textResourceID,
                menuBackgroundResourceID);
    }

    public static void flipMenuButton(Context context, RelativeLayout menuButton,
                                      TextView textView, int textResourceID,
                                      int menuBackgroundResourceID,
                                      View.OnClickListener buttonListener) {
        // Unlike the three-argument overload, this one installs the caller's listener rather than
        // clearing it, for flips that end on a usable face.
        menuButton.setOnClickListener(buttonListener);
        flipMenuButton(context, menuButton, textView, textResourceID,
                menuBackgroundResourceID);
    }
}
