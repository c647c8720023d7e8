package com.milelia.emsfit.zcontrol.protocol.workqueue;

/**
 * One task of the work queue, run on its worker thread.
 */
public abstract class WorkItem {

    /**
     * A thrown exception is logged by WorkQueue and the next item still runs.
     */
    public abstract void doWork() throws Exception;
}
