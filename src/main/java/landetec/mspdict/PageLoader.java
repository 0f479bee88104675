/*
 * Rebuilds activity.listItems from 20 slots of Activity1.resultSlots starting at pageIndex,
 * refreshes the adapter, marks the page loaded and scrolls to the top. Any exception is only
 * logged.
 */
package landetec.mspdict;

import android.util.Log;

// fills the result list with up to 20 non-empty slots starting at the current page
class PageLoader implements Runnable {
	final Activity1 activity;

	PageLoader(Activity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.listItems.clear();
			for (int i = 0; i < 20; i++) {
				// Example: pageIndex 60 with 80 slots reads slots 60 to 79.
				if ((Activity1.pageIndex + i) < Activity1.resultSlots.length && Activity1.resultSlots[Activity1.pageIndex + i] != null && !Activity1.resultSlots[Activity1.pageIndex + i].trim().equals("")) {
					activity.listItems.add(Activity1.resultSlots[Activity1.pageIndex + i]);
				}
			}
			activity.listAdapter.notifyDataSetChanged();

			Activity1.pageLoaded = true;
			activity.resultListView.setSelection(0);
		} catch (Exception e) {
			Log.w("TextToSpeechDemo", e.getMessage(), e);
		}
	}
}
