/*
 * An ImageView that keeps a weak reference to the background task now filling it, so a loader can
 * find that task later and cancel outdated work.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AsyncImage extends ImageView {

    public AsyncImage(Context context) {
        super(context);
    }

    public AsyncImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Weak so an abandoned task can still be collected; it is null until a task is first set,
     * which the getter treats as no task.
     */
    @SuppressWarnings("rawtypes")
    private WeakReference<AsyncTask>  taskReference;

    public AsyncTask getBitmapWorkerTask() {
        return taskReference != null ? taskReference.get() : null;
    }

    public void setTaskReference(@SuppressWarnings("rawtypes") WeakReference<AsyncTask> taskReference) {
        this.taskReference = taskReference;
    }
}
