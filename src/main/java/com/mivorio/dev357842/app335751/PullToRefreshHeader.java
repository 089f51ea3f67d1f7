/*
 * A header for pull-to-refresh that inflates its layout into itself and switches one label, an
 * arrow image and a progress bar between states. showPullState shows the pull label with the
 * arrow. showReleaseState turns the arrow half a turn, and rotateArrowToPull turns it back.
 * showRefreshingState replaces the arrow with the spinner. The label setters only store text,
 * which appears on the next state call.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout
{
    private final ImageView arrowImage;
    private final ProgressBar progressBar;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private final TextView labelText;

    private final Animation rotateDownAnimation;
    private final Animation rotateUpAnimation;

    public PullToRefreshHeader(Context context, int direction, String releaseLabel, String pullLabel, String refreshingLabel)
    {
        super(context);

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.pull_to_refresh_header, this);
        labelText = ((TextView) root.findViewById(R.id.pull_to_refresh_text));
        arrowImage = ((ImageView) root.findViewById(R.id.pull_to_refresh_image));
        progressBar = ((ProgressBar) root.findViewById(R.id.pull_to_refresh_progress));

        // Both rotations run for 150 ms at constant speed about the image centre. fillAfter keeps
        // the final angle, so the arrow stays flipped between calls.
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateUpAnimation = new RotateAnimation(0, -180,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setInterpolator(linearInterpolator);
        rotateUpAnimation.setDuration(150L);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setInterpolator(linearInterpolator);
        rotateDownAnimation.setDuration(150L);
        rotateDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        // Direction 2 selects the up arrow. Every other value, including unknown ones, selects the
        // down arrow.
        switch (direction)
        {
            case 2:
                arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;

            default:
                arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }

    public final void showPullState()
    {
        labelText.setText(pullLabel);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showReleaseState()
    {
        labelText.setText(releaseLabel);
        // Clearing first drops any rotation that is still running or held before the new one
        // starts.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateUpAnimation);
    }

    public final void showRefreshingState()
    {
        labelText.setText(refreshingLabel);
        arrowImage.clearAnimation();
        // INVISIBLE hides the arrow but keeps its layout space.
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void rotateArrowToPull()
    {
        labelText.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateDownAnimation);
    }

    public final void setPullLabel(String label)
    {
        pullLabel = label;
    }

    public final void setRefreshingLabel(String label)
    {
        refreshingLabel = label;
    }

    public final void setReleaseLabel(String label)
    {
        releaseLabel = label;
    }

    public final void setTextColor(int color)
    {
        labelText.setTextColor(color);
    }
}
