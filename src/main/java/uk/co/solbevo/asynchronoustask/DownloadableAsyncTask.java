/*
 * Runs an IAsynchronousTask's work off the main thread, showing its loader before the work starts,
 * then hiding it and handing back the result on the main thread; a null delegate makes every step
 * do nothing.
 */
package uk.co.solbevo.asynchronoustask;

import android.os.AsyncTask;

import uk.co.solbevo.interfaces.IAsynchronousTask;

public class DownloadableAsyncTask extends AsyncTask<Void, Void, Object> {

    IAsynchronousTask asynchronousTask;

    public DownloadableAsyncTask(IAsynchronousTask asynchronousTask) {
        this.asynchronousTask = asynchronousTask;
    }

    protected void onPreExecute() {
        if (asynchronousTask != null)
            asynchronousTask.showProgressLoader();
    }

    protected Object doInBackground(Void... params) {
        try {
            if (asynchronousTask != null)
                return asynchronousTask.doBackgroundPorcess();
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (asynchronousTask != null) {
            asynchronousTask.hideProgressLoader();
            asynchronousTask.processDataAfterDownload(result);
        }
    }

}
