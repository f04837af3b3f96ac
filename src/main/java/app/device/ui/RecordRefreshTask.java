/*
 * Runnable posted to the refresh layout that shows the spinner, then loads records for the
 * fragment's current page.
 */
package app.device.ui;

public class RecordRefreshTask implements Runnable {
    public final RecordFragment fragment;

    public RecordRefreshTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        RecordFragment.loadRecords(fragment);
    }
}
