/*
 * Contract for reporting that a job has finished, with or without a success flag.
 */
package app.scheduling;

import app.jobs.Job;

public interface JobCallback {

    void onJobFinishedWithResult(Job job, int key, boolean success);

    void onJobFinished(Job job, int key);
}
