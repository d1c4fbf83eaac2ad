/*
 * Draws floating like icons on a transparent surface above the window. addParticles queues
 * particles on the calling thread, and a background DrawThread repeatedly clears the surface and
 * draws each particle along its own random cubic Bézier path, scaling and fading it by elapsed
 * time. Both threads share the particle list and the lock object. Each access to the list happens
 * inside synchronized(lock), and the draw thread waits on the lock while the list is empty.
 * Surface size comes from surfaceChanged and is read when each particle is built, so particles
 * built before a size arrives use zero dimensions.
 */
package com.jalmenia.briterio.live.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jalmenia.briterio.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Description 点赞动画
 */
public class LikeAnimView extends SurfaceView implements SurfaceHolder.Callback {
    private int surfaceWidth, surfaceHeight;
    /**
     * Each particle picks one of these icons at random; init decodes them in the same order into
     * bitmaps.
     */
    private static final int[] drawableIds = {R.drawable.ic_zan_love, R.drawable.ic_zan_icecream, R.drawable.ic_zan_drug,
            R.drawable.ic_zan_eye, R.drawable.ic_zan_you_know, R.drawable.ic_zan_o, R.drawable.ic_zan_tongue,
            R.drawable.ic_zan_happiness, R.drawable.ic_zan_night, R.drawable.ic_zan_fine};
    /**
     * Four of the five entries decelerate, so a random pick gives an easing-out rise about four
     * times in five and a constant-speed rise otherwise.
     */
    private static final Interpolator[] INTERPOLATORS = {new DecelerateInterpolator(), new DecelerateInterpolator(),
            new DecelerateInterpolator(), new DecelerateInterpolator(), new LinearInterpolator()};
    private SurfaceHolder holder;
    private Paint paint;
    private Random random;
    private Bitmap[] bitmaps;
    /**
     * Guards particles between addParticles and DrawThread, and is also the monitor the draw
     * thread waits on while there is nothing to draw.
     */
    private Object lock = new Object();
    private DrawThread drawThread;

    private List<LikeParticle> particles = new ArrayList<>();

    public LikeAnimView(Context context) {
        super(context);
        init();
    }

    public LikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        // 设置背景透明
        holder.setFormat(PixelFormat.TRANSPARENT);
        // Placing the surface on top, together with the transparent format, lets the icons show
        // over the rest of the window without hiding it.
        setZOrderOnTop(true);
        holder.addCallback(this);
        // Bitmaps are decoded once per view and shared by every particle; onDetachedFromWindow
        // recycles them.
        bitmaps = new Bitmap[drawableIds.length];
        for(int i = 0; i < drawableIds.length; ++i) {
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), drawableIds[i]);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        random = new Random();
    }

    /**
     * Adds delay particles, stopping early once the list holds 50. The loop counts down, so for
     * delay 3 the particles get start offsets 2, 1 and 0, that is 400, 200 and 0 ms after each is
     * first drawn. A delay of zero or less adds nothing but still wakes the draw thread.
     */
    public synchronized void addParticles(int delay) {
        synchronized (lock) {
            while (delay > 0) {
                particles.add(new LikeParticle(random, bitmaps[random.nextInt(bitmaps.length)], INTERPOLATORS[random.nextInt(INTERPOLATORS.length)], delay - 1));
                delay--;
                if (particles.size() >= 50) {
                    break;
                }
            }
            // Wakes DrawThread if it is blocked waiting for the list to fill.
            lock.notifyAll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the decoded icons once the view leaves the window; the array is dropped as well,
        // so the view cannot build particles afterwards.
        for(Bitmap bmp : bitmaps) {
            if(bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        bitmaps = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made each time the surface is created, sharing this view's particle
        // list, paint and lock; it runs until surfaceDestroyed clears running.
        drawThread = new DrawThread(holder, surfaceWidth, surfaceHeight, paint, particles, lock);
        drawThread.running = true;
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored for particles built later; particles already built keep the start and end points
        // computed from the old size.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop, and the interrupt breaks the thread out of lock.wait()
        // or sleep so it sees the flag without waiting for new particles.
        drawThread.running = false;
        drawThread.interrupt();
    }

    /**
     * One icon's flight: path, timing, easing and base size are fixed at construction, and draw
     * derives position, scale and alpha from the time since the particle was first drawn.
     */
    private class LikeParticle {
        private int delay = 0;
        private long startTime = 0;
        private boolean finished = false;
        private Bitmap bitmap;
        private Interpolator interpolator;
        private int startX, startY;
        private int endX, endY;
        private float scale;
        private int duration;
        private Path path;
        private PathMeasure pathMeasure;
        private int x, y;

        public LikeParticle(Random random, Bitmap bmp, Interpolator interpolator, int delay) {
            this.bitmap = bmp;
            this.interpolator = interpolator;
            // Starts horizontally centred and one and a half icon heights above the bottom edge.
            this.startX = (surfaceWidth - bitmap.getWidth()) / 2;
            this.startY = (int) (surfaceHeight - bitmap.getHeight() * 1.5f);
            if (LikeAnimView.this.random.nextBoolean()) {
                // Ends left or right of centre by a tenth of the width divided by 1 to 5; with a
                // width of 1080 the offset is 108/n in integer math, from 108 down to 21 pixels.
                this.endX = (surfaceWidth - bitmap.getWidth()) / 2 + (surfaceWidth / 10) / (random.nextInt(5) + 1);
            } else {
                this.endX = (surfaceWidth - bitmap.getWidth()) / 2 - (surfaceWidth / 10) / (random.nextInt(5) + 1);
            }
            this.endY = (int) (bitmap.getHeight() * 1.5f);
            // Duration is 3000 ms minus a multiple of 50 up to 450, so it ranges from 2550 to 3000
            // ms.
            this.duration = 3000 - random.nextInt(10) * 50;
            this.delay = delay * 200;
            this.scale = 0.7f;
            buildPath(random);
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * The clock starts on the first call, so delay is measured from the first frame this
         * particle is visited, not from when it was added. Nothing is drawn until the delay has
         * passed; once the duration is reached, the last frame is drawn at the path end and the
         * particle is flagged for removal.
         */
        public void draw(Canvas canvas, Paint paint, long now) {
            if (startTime == 0) {
                startTime = now;
            }
            int elapsedTime = (int) (now - startTime - delay);
            if (elapsedTime > 0) {
                if (elapsedTime > duration) {
                    elapsedTime = duration;
                    finished = true;
                }

                float progress = elapsedTime * 1.0f / duration;
                // Fully opaque for the first 2000 ms, then alpha falls linearly to 0 at the end;
                // for duration 2550 at elapsed 2275, alpha is 255 × (1 − 275/550) = 127.
                if (elapsedTime > 2000) {
                    // 计算透明度变化
                    int alpha = (int) (255 * (1 - (elapsedTime - 2000) * 1.0f / (duration - 2000)));
                    // Both branches set alpha because the same paint is used for every particle.
                    paint.setAlpha(alpha);
                } else {
                    paint.setAlpha(0xff);
                }

                float[] position = getPosition(progress);
                x = (int) (position[0]);
                y = (int) (position[1]);

                float scale = this.scale;
                // Pop-in: scale grows from 0 to 0.84 (1.2 × 0.7) over 300 ms, shrinks to 0.56 by
                // 400 ms, returns to 0.7 by 500 ms and then stays at the base scale.
                if(elapsedTime <= 300) {
                    scale = elapsedTime * 1.0f / 300 * this.scale * 1.2f;
                } else if(elapsedTime <= 400) {
                    scale = this.scale* 1.2f - this.scale * 0.4f * ((elapsedTime - 300) * 1.0f / 100);
                } else if(elapsedTime <= 500){
                    scale = this.scale* 0.8f + this.scale * 0.2f * ((elapsedTime - 400) * 1.0f / 100);
                }

                canvas.save();
                // Scaling about the icon's centre keeps it on its path point while it grows and
                // shrinks; save and restore stop the scale carrying over to the next particle.
                canvas.scale(scale, scale, x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
                canvas.drawBitmap(bitmap, x, y, paint);
                canvas.restore();
            }
        }

        /**
         * Maps linear progress through the particle's interpolator to a distance along the path;
         * progress of 1 or more goes straight to the path end.
         */
        private float[] getPosition(float progress) {
            float[] point = new float[2];
            if(progress < 1) {
                float actualProgress = interpolator.getInterpolation(progress);
                pathMeasure.getPosTan(pathMeasure.getLength() * actualProgress, point, null);
            } else {
                pathMeasure.getPosTan(pathMeasure.getLength(), point, null);
            }
            return point;
        }

        /**
         * 利用三阶贝塞尔曲线生成随机的上升路径
         * @param random random
         */
        private void buildPath(Random random) {
            // Control points sit at the width divided by 1 to 5 and at the start height divided by
            // 1 to 6 or 1 to 4, so each particle bends differently between its fixed start and
            // end.
            path = new Path();
            path.moveTo(this.startX, this.startY);
            path.cubicTo(
                    surfaceWidth / (random.nextInt(5) + 1),
                    (surfaceHeight - bitmap.getHeight() * 1.5f) / (random.nextInt(6) + 1),
                    surfaceWidth / (random.nextInt(5) + 1),
                    (surfaceHeight - bitmap.getHeight() * 1.5f) / (random.nextInt(4) + 1),
                    this.endX, this.endY);
            // forceClosed is false, so the measured length covers the open curve only.
            pathMeasure = new PathMeasure(path, false);
        }
    }

    /**
     * Render loop that redraws the shared particle list about every 20 ms plus drawing time until
     * running is cleared.
     */
    private static class DrawThread extends Thread {
        private SurfaceHolder holder;
        private Paint paint;
        private boolean running;

        private List<LikeParticle> items = new ArrayList<>();
        private Object lock;

        public DrawThread(SurfaceHolder holder, int width, int height, Paint paint, List<LikeParticle> list, Object lock) {
            this.holder = holder;
            this.paint = paint;
            this.items = list;
            this.lock = lock;
        }

        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    synchronized (lock) {
                        // The thread blocks here while nothing is queued; the notifyAll in
                        // addParticles or the interrupt from surfaceDestroyed wakes it.
                        if (items.isEmpty()) {
                            //无粒子时停止绘制
                            lock.wait();
                        }
                        canvas = holder.lockCanvas();
                        // Clears the previous frame to fully transparent so only current icons
                        // remain over the window.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        long now = System.currentTimeMillis();
                        int i = 0;
                        // Finished particles are removed while iterating, so the list shrinks;
                        // entries beyond the first 21 wait, with their start time unset, until
                        // earlier ones are removed.
                        Iterator<LikeParticle> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            if (i++ > 20) break;// 每帧最多遍历21个粒子
                            final LikeParticle item = iterator.next();
                            if (item.isFinished()) {
                                iterator.remove();
                                continue;
                            }
                            item.draw(canvas, paint, now);
                        }
                        holder.unlockCanvasAndPost(canvas);
                        // Cleared after posting so the finally block does not post the same canvas
                        // again.
                        canvas = null;
                    }
                    // Sleeps outside the lock so addParticles can add particles between frames.
                    sleep(20);
                } catch (InterruptedException e) {
                    // do nothing
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // If an exception struck after lockCanvas, the canvas is still posted here so
                    // the surface is not left locked; once running is false this is skipped.
                    if (running && canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
