/*
 * Runs a memory boost behind a pie-shaped progress view and shows the free-memory percentage
 * before and after. When the activity is created, BoostTask starts. Its onPreExecute reads the
 * free percentage on the UI thread and starts a reversing animation up to that value. The
 * background work then calls OptimizeHelper.optimize with this task registered as a listener. Each
 * listener callback sleeps briefly and updates the shared progress field. When the first animation
 * ends, a second one animates from 0 to whatever progress holds at that moment. onPostExecute
 * removes the listener, records the time, shows a toast of the released memory and cache, and
 * stores the new free percentage.
 */
package com.bank.memory.speed.booster.appwidget;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bank.memory.speed.booster.R;
import com.filippudak.ProgressPieView.ProgressPieView;
import com.bank.memory.speed.booster.helper.OptimizeHelper;
import com.bank.memory.speed.booster.utils.FormatUtil;
import com.bank.memory.speed.booster.utils.IOptimizeListener;
import com.bank.memory.speed.booster.utils.OptimizeResult;
import com.bank.memory.speed.booster.utils.RamUtil;

public class WidgetAnimation extends Activity {

    private ProgressPieView mProgressPieView;
    ProgressBarAnimation anim;
    /**
     * Shared between changeProgress and the animation-end listener. Later calls with modes other
     * than 1 change the value the second animation runs to.
     */
    int progress;
    /**
     * Text size in density-independent units. With a density of 2.0 it becomes 50 pixels in size.
     */
    private static final int SIZE = 25;
    int size;
    int freePercent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.widget_animation_activity);

        float scale = getResources().getDisplayMetrics().density;
        size = (int) (SIZE * scale);

        mProgressPieView = (ProgressPieView) findViewById(R.id.progressPieView);
        new BoostTask().execute();
        mProgressPieView.setOnProgressListener(new ProgressPieView.OnProgressListener() {
            @Override
            public void onProgressChanged(int progress, int max) {

                mProgressPieView.isTextShowing();

            }

            @Override
            public void onProgressCompleted() {


            }
        });
        // anim was created by changeProgress in the task's onPreExecute
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This new animation has no listener attached, so it runs once and does not chain
                // any further animations.
                anim = new ProgressBarAnimation(mProgressPieView, 0, progress);
                anim.setDuration(1000);
                mProgressPieView.startAnimation(anim);
                mProgressPieView.setProgress(progress);
                mProgressPieView.setTextSize(size);
            }
        });

    }
    public void changeProgress(int percent, int mode) {
        // The remainder keeps the value below 100. For example, 73 stays 73, but a full 100 wraps
        // to 0.
        progress=percent%100;
        // Only mode 1 starts an animation. Modes 2 to 5 only store the new progress for the
        // animation-end listener to use.
        if(mode==1) {
            anim = new ProgressBarAnimation(mProgressPieView, 0, progress);
            anim.setDuration(1000);
            anim.setRepeatMode(Animation.REVERSE);
            // REVERSE with a repeat count of 1 plays 0 up to the target and then back down. That
            // takes 2000 ms in total before onAnimationEnd fires.
            anim.setRepeatCount(1);
            mProgressPieView.startAnimation(anim);
            mProgressPieView.setProgress(progress);
            mProgressPieView.setTextSize(size);
        }
    }

    private final class BoostTask extends AsyncTask<Void, String[], Void> implements
            IOptimizeListener {

        private OptimizeResult result;
        private long cacheReleased;
        @Override
        protected void onPreExecute() {
            try{
              freePercent=RamUtil.getFreePercent(WidgetAnimation.this);
                changeProgress(freePercent,1);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                OptimizeHelper.setOptimizeListener(this);
                // The byte argument 0 is passed as given. The listener registered above receives
                // the cache, process and GC callbacks during this call.
                result = OptimizeHelper.optimize(WidgetAnimation.this, (byte) 0);
            }catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            try{

                OptimizeHelper.removeOptimizeListener();
                OptimizeHelper.setLastTime(System.currentTimeMillis());
                // result stays null if optimize threw, in which case no toast is shown.
                if (result != null) showResult(result.processReleased, result.time, cacheReleased);
                freePercent=RamUtil.getFreePercent(WidgetAnimation.this);
                // Mode 5 only stores the post-boost percentage. It is picked up if the first
                // animation has not ended yet.
                changeProgress(freePercent,5);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onCacheClean(long cache) {
            try {
                // The cache amount is kept so that onPostExecute can report it once the boost
                // finishes.
                cacheReleased = cache;
                doPublishProgress(new String[] { "Cache Cleaning" });
                changeProgress(freePercent,3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onKillProcess(long processReleased) {
            try {


                doPublishProgress(new String[] { "Killing Process" });
                changeProgress(freePercent,4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSystemGc(long memorySize) {
            try {
                    doPublishProgress(new String[] { "Clearing" });
                    changeProgress(freePercent,2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // only pauses between steps; the progress text is not published
        void doPublishProgress(String[] progress) {
            try {
                // Pauses for 400 ms only while the task is running, which spaces out the optimize
                // steps on the calling thread.
                if (getStatus() == Status.RUNNING) {
                    Thread.sleep(400L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showResult(long freeRam, long time, long cacheSize) {
            String freeStr = FormatUtil.formatSize(WidgetAnimation.this, freeRam);
            String cacheStr = FormatUtil.formatSize(WidgetAnimation.this, cacheSize);
            Toast.makeText(WidgetAnimation.this,"Free Memory: "+freeStr+", Cache Cleaned is "+cacheStr,Toast.LENGTH_SHORT).show();

        }


    }

}
