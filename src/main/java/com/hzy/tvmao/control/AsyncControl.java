/*
 * Runs background work as AsyncTasks and delivers each outcome to a ControlListener. A subclass
 * supplies doInBackground(). Building a task registers it in the shared mTasks list and reports
 * PENDING. exec() then runs it synchronously or on a thread pool. Afterwards onPostExecute or
 * onCancelled hands the listener a result, removes the task from the list and reports FINISHED or
 * CANCELED. NetworkControlTask adds a connectivity check before running.
 */
package com.hzy.tvmao.control;

import android.os.AsyncTask;

import com.hzy.tvmao.AppInfo;
import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.interf.TaskState;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract public class AsyncControl {

    public abstract static class ControlListener {

        private final String callerName;

        private boolean runSync = false;

        /**
         * Tasks run asynchronously unless {@link #setRunSync(boolean)} is called.
         */
        public ControlListener(final CallerInfo caller) {
            callerName = caller.getClassName();
        }

        public String getCallerName() {
            return callerName;
        }

        public abstract void onControlResponse(final ControlResult result);

        /**
         * When set, the task runs synchronously on the calling thread in exec().
         */
        public ControlListener setRunSync(boolean runSync) {
            this.runSync = runSync;
            return this;
        }


        public void onStatus(TaskState state, String taskUUID) {

        }
    }

    public abstract static class ControlTask extends AsyncTask<Void, Integer, ControlResult> {

        public final boolean runSync;
        public final long timestamp = System.currentTimeMillis();
        public String mTaskKey;
        public ControlListener mModelListener;
        public final String taskUUID = UUID.randomUUID().toString();

        public ControlTask(final ControlListener listener) {
            this(listener, null);
        }

        public ControlTask(final ControlListener listener, String listenerName) {
            mModelListener = listener;
            // runSync is read from the listener once, here, so calling setRunSync after the task
            // is built does not change how it runs.
            runSync = (mModelListener != null && mModelListener.runSync);
            // With no explicit name, the caller's class name becomes the task key; with neither a
            // name nor a listener, the key stays null.
            if (listenerName == null) {
                listenerName = (mModelListener != null) ? mModelListener.getCallerName() : null;
            }
            mTaskKey = listenerName;

            // The task stays in mTasks from construction until onPostExecute or onCancelled
            // removes it.
            mTasks.add(this);
            onStatus(TaskState.PENDING, taskUUID);
        }

        @Override
        final protected ControlResult doInBackground(Void... params) {
            // Exceptions from the subclass are printed and turned into a null result, which
            // onPostExecute replaces with ControlResult(0).
            ControlResult r = null;
            try {
                r = doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return r;
        }

        public void exec() {
            Logger.log("Running Task " + ((runSync) ? "Sync " : "Async ") + mTaskKey + " " + taskUUID);
            if (runSync) {
                // Overload resolution picks the no-argument doInBackground() here, so the
                // synchronous path runs on the calling thread without the exception wrapper above
                // and reports no RUNNING state.
                onPostExecute(doInBackground());
            } else {
                // Below API 11 the task goes to AsyncTask's default executor; otherwise it shares
                // the five-thread pool with the other tasks started here.
                if (AppInfo.sdkVersion < 11) {
                    execute();
                } else {
                    executeOnExecutor(LIMITED_TASK_EXECUTOR);
                }
                onStatus(TaskState.RUNNING, taskUUID);
            }
        }

        @Override
        protected void onPostExecute(ControlResult result) {

            if (result == null) {
                result = new ControlResult(0);
            }

            // Listener exceptions are caught so the task is still removed from mTasks and FINISHED
            // is still reported.
            try {
                result.setTaskKey(mTaskKey);
                if (mModelListener != null) {
                    mModelListener.onControlResponse(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTasks.remove(this);
            onStatus(TaskState.FINISHED, taskUUID);
        }

        @Override
        protected void onCancelled() {
            Logger.log("Task: " + taskUUID + " Has been cancled");
            super.onCancelled();
            if (mModelListener != null) {
                // Cancellation reports code -2 with a cancellation message; unlike onPostExecute,
                // no task key is set on this result.
                mModelListener.onControlResponse(new ControlResult(-2, "任务被取消", ""));
            }
            mTasks.remove(this);
            onStatus(TaskState.CANCELED, taskUUID);
        }

        private void onStatus(TaskState taskState, String taskUUID) {
            if (mModelListener != null) {
                mModelListener.onStatus(taskState, taskUUID);
            }
        }

        protected abstract ControlResult doInBackground();

        @Override
        public String toString() {
            return "CtrlTask{" +
                    "mTaskKey='" + mTaskKey + '\'' +
                    ", taskUUID='" + taskUUID + '\'' +
                    ", timestamp=" + timestamp + '}';
        }
    }

    protected static List<ControlTask> mTasks = Collections.synchronizedList(new ArrayList<ControlTask>());

    private static ExecutorService LIMITED_TASK_EXECUTOR =
            (ExecutorService) Executors.newFixedThreadPool(5);

    public static abstract class NetworkControlTask extends ControlTask {

        public NetworkControlTask(ControlListener listener) {
            super(listener);
        }

        public NetworkControlTask(ControlListener listener, String listenerName) {
            super(listener, listenerName);
        }

        @Override
        public void exec() {
            // Without a network the task never starts: onPostExecute(null) runs at once on the
            // calling thread, so the listener gets ControlResult(0) and RUNNING is never reported.
            if (checkNetWork()) {
                super.exec();
            } else {
                onPostExecute(null);
            }
        }
    }

    protected static boolean checkNetWork() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            return false;
        }
        return true;
    }
}
