/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry here
 * serves. Written from this app's calls alone: it keeps only the members the screens use and
 * does the real work, drawing short-lived particle bursts over the activity's content.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<float[]> particles = new ArrayList<>();
    private float minScale = 1, maxScale = 1;
    private float minSpeed, maxSpeed;
    private float minRotationSpeed, maxRotationSpeed;
    private int minInitialRotation, maxInitialRotation;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOut;
    private Interpolator fadeInterpolator = new LinearInterpolator();
    private View field;
    private ValueAnimator animator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speeds are in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        // This stub uses these speeds as pixels per millisecond exactly as given, while Leonids
        // first converts them from dp to pixels, so on a dense screen the same values move
        // particles more slowly here than with the library.
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** Rotation speeds are in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.minInitialRotation = minAngle;
        this.maxInitialRotation = maxAngle;
        return this;
    }

    /** Acceleration in pixels per square millisecond, along angle degrees (90 points down). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    /** Particles fade out over the last milliseconds of their life. */
    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        this.fadeOut = milliseconds;
        this.fadeInterpolator = interpolator;
        return this;
    }

    /** Emits count particles at once from the centre of the anchor view. */
    public void oneShot(View anchor, int count) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        float x = anchorAt[0] - contentAt[0] + anchor.getWidth() / 2f;
        float y = anchorAt[1] - contentAt[1] + anchor.getHeight() / 2f;
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            double direction = Math.toRadians(random.nextInt(360));
            float speed = between(minSpeed, maxSpeed);
            // x, y, speed x, speed y, initial rotation, rotation speed, scale
            particles.add(new float[]{x, y, (float) (speed * Math.cos(direction)),
                    (float) (speed * Math.sin(direction)), between(minInitialRotation, maxInitialRotation),
                    between(minRotationSpeed, maxRotationSpeed), between(minScale, maxScale)});
        }
        field = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawParticles(canvas, (Float) animator.getAnimatedValue());
            }
        };
        content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> field.invalidate());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cancel();
            }
        });
        animator.start();
    }

    /** Takes every particle away at once. */
    public void cancel() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (field != null) {
            ((ViewGroup) field.getParent()).removeView(field);
            field = null;
        }
        particles.clear();
    }

    private void drawParticles(Canvas canvas, float t) {
        double angle = Math.toRadians(accelerationAngle);
        float ax = (float) (acceleration * Math.cos(angle));
        float ay = (float) (acceleration * Math.sin(angle));
        float fade = t <= timeToLive - fadeOut ? 0 : (t - (timeToLive - fadeOut)) / fadeOut;
        drawable.setAlpha((int) (255 * (1 - fadeInterpolator.getInterpolation(fade))));
        int w = drawable.getIntrinsicWidth() / 2;
        int h = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds(-w, -h, w, h);
        for (float[] p : particles) {
            canvas.save();
            canvas.translate(p[0] + p[2] * t + ax * t * t / 2, p[1] + p[3] * t + ay * t * t / 2);
            canvas.rotate(p[4] + p[5] * t / 1000f);
            canvas.scale(p[6], p[6]);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
