/*
 * Tracks file transfers by an integer reference id and passes their events on to callers.
 * startDownload and startUpload derive the id from the url and path, create a task only when none
 * is live under that id, record it in mTaskMap and hand it to a one-thread executor. Tasks report
 * through mHandler, which is built around taskListener, and taskListener forwards each event to
 * every callback registered for that id. Pause, finish, cancel and fail each drop the task from
 * mTaskMap and empty the id's callback list, so a later start builds a fresh task and callers must
 * register again.
 */
package com.syvero.toon.common.tooncloud;

import android.util.SparseArray;

import com.syvero.toon.common.tooncloud.base.ContinueTaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

abstract class SCManager {
    private SCTaskListener taskListener = new SCTaskListener() {
        @Override
        public void onStart(SCTask task) {
            int id = task.getReferenceId();
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onStart(id);
                }
            }
        }

        @Override
        public void onProgress(SCTask task) {
            int id = task.getReferenceId();
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onProgress(id, task.mCurrentBytes, task.mTotalBytes);
                }
            }
        }

        @Override
        public void onPause(SCTask task) {
            int id = task.getReferenceId();
            mTaskMap.remove(id);
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onPause(id);
                }
                list.clear();
            }
        }

        @Override
        public void onFinish(SCTask task) {
            int id = task.getReferenceId();
            mTaskMap.remove(id);
            // Finish and cancel also clear the task's ContinueTaskRecord entry; pause and fail
            // keep it.
            ContinueTaskRecord.finishTask(id);
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onFinish(id, task.getResult());
                }
                list.clear();
            }
        }

        @Override
        public void onCancel(SCTask task) {
            int id = task.getReferenceId();
            ContinueTaskRecord.finishTask(id);
            mTaskMap.remove(id);
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onCancel(id);
                }
                list.clear();
            }
        }

        @Override
        public void onFail(SCTask task) {
            int id = task.getReferenceId();
            mTaskMap.remove(id);
            List<FileTransferCallback> list = mCallbackMap.get(id);
            if (list != null) {
                for (FileTransferCallback callback:list) {
                    callback.onFail(id);
                }
                list.clear();
            }
        }
    };

    /**
     * Tasks are given this handler, so their events reach taskListener.
     */
    private SCHandler mHandler = new SCHandler(taskListener);
    private SparseArray<SCTask> mTaskMap = new SparseArray<>();
    /**
     * A single worker thread, so execute() calls run one after another in submission order;
     * SCUploadTask.execute only enqueues its HTTP call, so the upload itself does not hold this
     * thread.
     */
    Executor mExecutor = new ScheduledThreadPoolExecutor(1);

    /**
     * Callbacks are stored per reference id, and a list can be created before its task starts, so
     * callers may register ahead of the start call.
     */
    private SparseArray<List<FileTransferCallback>> mCallbackMap = new SparseArray<List<FileTransferCallback>>();
    public void registerListener(int referenceId, FileTransferCallback callback) {
        if(callback != null) {
            List<FileTransferCallback> list = mCallbackMap.get(referenceId);
            if (list == null) {
                list = new ArrayList<>();
                mCallbackMap.put(referenceId, list);
            }
            // A callback already in the list is not added again, so it gets each event once per
            // id; a null callback is ignored.
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }
    public void unRegisterListener(int referenceId, FileTransferCallback callback) {
        if(callback != null) {
            List<FileTransferCallback> list = mCallbackMap.get(referenceId);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    /**
     * Returns the reference id, which is url.hashCode() for a download, or -1 if either argument
     * is null or no file exists at saveFilePath. A repeat call while the same url is live returns
     * the same id without starting another task.
     */
    public int startDownload(String fileUrl, String saveFilePath) {
        if (fileUrl != null && saveFilePath != null) {
            File saveFile = new File(saveFilePath);
            if(saveFile.exists()) {
                int taskId = SCTask.getReferenceId(fileUrl, saveFilePath, false);
                SCTask loadTask = mTaskMap.get(taskId);
                if (loadTask == null) {
                    SCDownloadTask retVal = new SCDownloadTask(fileUrl, saveFilePath, mHandler);
                    execute(retVal);
                }
                return taskId;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same contract as startDownload, but the id covers the local path as well, so one file sent
     * to two urls gives two separate ids and tasks.
     */
    public int startUpload(String url, String localFilePath, boolean isContinue) {
        if(url != null && localFilePath != null) {
            File file = new File(localFilePath);
            if(file.exists()) {
                int taskId = SCTask.getReferenceId(url, localFilePath, true);
                SCTask uploadTask = mTaskMap.get(taskId);
                if (uploadTask == null) {
                    SCTask task = null;
                    // isContinue only matters when a new task is made; a live task keeps whichever
                    // type it was started with.
                    if (isContinue) {
                        task = new SCContinueUploadTask(url, localFilePath, mHandler);
                    } else {
                        task = new SCUploadTask(url, localFilePath, mHandler);
                    }
                    execute(task);
                }
                return taskId;
            } else {
                return -1;
            }
        }
        return -1;
    }

    private void execute(final SCTask task) {
        // The task is recorded before it is queued, so a repeat start that arrives while it waits
        // in the executor finds it and queues no duplicate.
        mTaskMap.put(task.getReferenceId(), task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    public synchronized void pause(int ref) {
        // An id that is not in mTaskMap, because it is unknown or already ended, is ignored.
        SCTask task = mTaskMap.get(ref);
        if (task != null) {
            task.pause();
        }
    }

    public void cancel(int ref) {
        // As with pause, an id not in mTaskMap does nothing; the task leaves the map only when its
        // cancel event reaches taskListener.
        SCTask task = mTaskMap.get(ref);
        if(task != null) {
            task.cancel();
        }
    }
}
