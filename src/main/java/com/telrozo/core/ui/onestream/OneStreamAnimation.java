/*
 * Builds a looping badge animation in which up to twelve team badges are laid out on an ellipse
 * and then repeatedly fly to the centre and back while rotating. create wraps one view's
 * translation and rotation into a timed set and, for the last badge, starts a related set when its
 * rotation ends. setupAnimation builds two such sets, a move-in set and a return set, each of
 * which starts the other when its last badge finishes. The loop stops when a badge is detached
 * from the window, which cancels both sets.
 */
package com.telrozo.core.ui.onestream;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.CircleImageTransform;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OneStreamAnimation
{
    /**
     * Each view moves and rotates for 800 ms with deceleration after startOffset ms. An
     * ObjectAnimator given one value animates from the property's current value, so a set can
     * replay from wherever the previous set left the view.
     */
    public static AnimatorSet create(View shotView, float toX, float toY, float toR,
            int startOffset, boolean isLast, AnimatorSet relatedAnimation) {

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(shotView, "translationX", toX);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(shotView, "translationY", toY);
        ObjectAnimator rAnimator = ObjectAnimator.ofFloat(shotView, "rotation", toR);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(xAnimator, yAnimator, rAnimator);
        animator.setDuration(800);
        animator.setStartDelay(startOffset);
        animator.setInterpolator(new DecelerateInterpolator());

        // when the rotation of the last item is done, the related animation set is started
        if (isLast)
        {
            // Only the rotation gets the listener; it ends together with the translations because
            // the set gives all three the same duration and delay.
            rAnimator.addListener(new AnimatorListenerAdapter()
            {
                // Animator also delivers onAnimationEnd after a cancel, so this flag keeps a
                // cancelled run from restarting the chain.
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (!mCanceled)
                        relatedAnimation.start();
                }
            });
        }
        return animator;
    }

    public static void setupAnimation(Activity context, AbsoluteLayout fader)
    {
        // The horizontal centre comes from the screen width and the vertical centre from the
        // container's layout height, so the ellipse is centred across the screen and vertically
        // within the container.
        int centerX = SMApplicationCore.getScreenWidth() / 2;
        int centerY = fader.getLayoutParams().height / 2;

        // Caps the badge count at 12 and also spaces the badges evenly around the ellipse, 360 /
        // 12 = 30 degrees apart.
        int length = 12;
        int index = 0;

        int minSize = UIUtils.getPixelsForDip(context, 100);
        int insetSize = UIUtils.getPixelsForDip(context, 60);
        int imageSize = UIUtils.getPixelsForDip(context, 20);

        int xRadius = UIUtils.getPixelsForDip(context, 160);
        int yRadius = UIUtils.getPixelsForDip(context, 100);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        ArrayMap<String,Team> teams = SMApplicationCore.getInstance().getTeams();

        // teams may not be loaded yet
        if (teams == null)
            return;

        // Removes the badges of any earlier setup; detaching them fires their listeners, which
        // cancel that setup's loop.
        fader.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        List<Animator> moveAnimationList = new ArrayList<>();
        List<Animator> rotateAnimationList = new ArrayList<>();

        // the move and rotate sets start each other in turn
        AnimatorSet animSet2 = new AnimatorSet();
        AnimatorSet animSet3 = new AnimatorSet();

        // index is raised before the check, so badges use indices 1 to 12. Only the twelfth badge
        // is flagged isLast, so with fewer than 12 teams neither set starts the other and the
        // animation plays once without looping.
        for (String pii : teams.keySet()) {
            index++;
            if (index > length)
                break;

            Team aTeam = teams.get(pii);
            // Random starting angle in [0, 360) degrees, used both as the wrapper's rest rotation
            // and as the base for the move-in turn.
            float initialRotation = (float) Math.random() * 360f;

            OneStreamView engineView = new OneStreamView(context);
            // Inflating with fader as parent but without attaching gives the wrapper
            // AbsoluteLayout params, which the cast below relies on. The image's params are also
            // cast, which holds only if the inflated root is itself an AbsoluteLayout.
            ViewGroup wrapper = (ViewGroup) inflater.inflate(R.layout.atest, fader, false);
            wrapper.setRotation(initialRotation);
            wrapper.addView(engineView);

            ImageView imageView = new ImageView(context);
            wrapper.addView(imageView);

            fader.addView(wrapper);

            // stops the endless loop once the badge leaves the window, on a new setup or when the screen ends
            wrapper.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v)
                {
                    animSet2.cancel();
                    animSet3.cancel();
                }
            });

            // Picasso loads the team's small image resource asynchronously and crops it to a
            // circle.
            Picasso.get().load(ImageUtils.getTeamSmallImageRawId(context, aTeam)).transform(new CircleImageTransform(true)).into(imageView);

            AbsoluteLayout.LayoutParams pp = (AbsoluteLayout.LayoutParams) imageView.getLayoutParams();
            pp.width = imageSize;
            pp.height = imageSize;
            // Places the image at 225 degrees on a minSize-by-insetSize ellipse inside the
            // wrapper. With 100dp, 60dp and a 20dp image, x = 40 + 50·cos 225° ≈ 5dp and y = 20 +
            // 30·sin 225° ≈ −1dp, which puts it near the top-left.
            pp.x = (int) ((minSize - imageSize) / 2 + minSize / 2 * Math.cos(Math.PI * 5 / 4));
            pp.y = (int) ((insetSize - imageSize) / 2 + insetSize / 2 * Math.sin(Math.PI * 5 / 4));

            pp = (AbsoluteLayout.LayoutParams) wrapper.getLayoutParams();

            // Offsets the wrapper's centred box by (xRadius·cos θ, yRadius·sin θ), where θ =
            // 2π·index/12. For example, index 3 gives θ = 90°, so x stays centred and the box sits
            // 100dp below centre.
            pp.x = centerX - minSize / 2 + (int) (xRadius * Math.cos(Math.PI * 2 * ((float) index / length)));
            pp.y = centerY - insetSize / 2 + (int) (yRadius * Math.sin(Math.PI * 2 * ((float) index / length)));

            // dx and dy are the translation from the ellipse slot back to the centred slot; for
            // index 3 this is dx = 0 and dy = −yRadius.
            float dx = (centerX - minSize / 2) - pp.x;
            float dy = (centerY - insetSize / 2) - pp.y;

            // Move-in items turn 120 degrees back from the start angle and chain to animSet2.
            // Return items go back to zero translation and the start angle and chain to animSet3.
            // Badges start 100 ms apart, the first one after 100 ms.
            moveAnimationList.add(create(wrapper,dx,dy,initialRotation - 120,100 * index,index == length, animSet2));
            rotateAnimationList.add(create(wrapper,0,0,initialRotation,100 * index,index == length, animSet3));
        }

        // animSet2 holds the return animations and animSet3 the move-in ones, which is why each
        // list above is chained to the other set.
        animSet2.playTogether(rotateAnimationList);
        animSet3.playTogether(moveAnimationList);

        // Only the move-in set is started here; every later run is triggered by the end listeners.
        animSet3.start();
    }
}
