package me.solravan.bossraid.utils;

import java.util.concurrent.TimeUnit;

public class AsyncTask {
    private int interval;
    private Runnable runnable;

    public AsyncTask(int interval, Runnable runnable) {
        // Store the interval and runnable for future use
        this.interval = interval;
        this.runnable = runnable;
        scheduleTask();
    }

    /**
     * First run waits one interval; a non-positive interval throws, and any exception from the
     * runnable cancels later runs.
     */
    private void scheduleTask() {
        // Schedule the task to run at a fixed rate in the ExecutorService
        API.executorService.scheduleAtFixedRate(runnable,
                interval,
                interval,
                TimeUnit.SECONDS);
    }
}
