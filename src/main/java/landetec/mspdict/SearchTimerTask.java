/*
 * Runs on a timer and, while the activity is visible, either performs a pending word look-up or
 * watches the clipboard. A look-up gathers 20 neighbouring words from each dictionary and 20 from
 * the favourites into the shared static resultSlots. It then sorts them, passes them through
 * compactWords, finds where the query falls, and posts pageLoader to the UI thread. With no
 * pending search, a changed clipboard text opens a look-up window instead. All shared state lives
 * in Activity1, so a look-up happens only on a tick after searchPending was set.
 */
package landetec.mspdict;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
	final Activity1 activity;

	SearchTimerTask(Activity1 act) {
		activity = act;
	}

	@Override
	public void run() {

		try {
			if (Activity1.activityVisible) {
				activity.selectedWord = activity.queryInput.getText()
						.toString();
				if (activity.selectedWord != null) {
					// Clearing searchPending first means each request is handled once; the
					// clipboard is checked only on ticks with no pending search.
					if (Activity1.searchPending) {
						activity.selectedWord = activity.selectedWord.trim();
						Activity1.searchPending = false;
						if (Activity1.dictionaries.size() == 0) {
							activity.runOnUiThread(new NoDataToastRunnable(
									SearchTimerTask.this));
							return;
						}
						// Dictionary i fills slots i*20 to i*20+19, so with two dictionaries the
						// second fills 20 to 39. lookupWords must return at least 20 entries.
						for (int i = 0; i < Activity1.dictionaries.size(); i++) {
							activity.slots = Activity1.dictionaries
									.get(i).lookupWords(activity.selectedWord,
									20);

							for (int j = 0; j < 20; j++) {
								Activity1.resultSlots[i * 20 + j] = activity.slots[j];
							}
						}
						// Stops at the first favourite whose comparison with the query is not
						// positive, leaving favouriteIndex there; otherwise the loop runs to
						// favouriteMeanings.size().
						for (Activity1.favouriteIndex = 0; Activity1.favouriteIndex < Activity1.favouriteMeanings
								.size(); Activity1.favouriteIndex++) {
							Activity1.compareResult = Activity1.wordComparer.compareWords(
									activity.selectedWord,
									(String) Activity1.favouriteWords
											.get(Activity1.favouriteIndex));
							if (Activity1.compareResult > 0)
								continue;
							else
								break;
						}

						// The favourites block follows the dictionary blocks, and slots past the
						// list end get empty strings. For example, favouriteIndex 5 with 12
						// favourites fills 7 words and 13 blanks.
						int index = Activity1.dictionaries.size() * 20;
						for (int k = 0; k < 20; k++) {
							if (Activity1.favouriteIndex + k < Activity1.favouriteWords.size()) {
								Activity1.resultSlots[index + k] = (String) Activity1.favouriteWords
										.get(Activity1.favouriteIndex + k);
							} else {
								Activity1.resultSlots[index + k] = "";
							}
						}
						// Sorts every slot with defaultComparer, swapping through a local, since
						// the static tempText may hold the word of a look-up started meanwhile.
						for (int k = 0; k < Activity1.resultSlots.length - 1; k++) {
							for (int h = k + 1; h < Activity1.resultSlots.length; h++) {
								// sorting bubble algorithm
								if (Activity1.defaultComparer.compareWords(
										Activity1.resultSlots[k], Activity1.resultSlots[h]) > 0) {
									String swapped = Activity1.resultSlots[k];
									Activity1.resultSlots[k] = Activity1.resultSlots[h];
									Activity1.resultSlots[h] = swapped;
								}
							}
						}
						Activity1.resultSlots = Activity1.compactWords(Activity1.resultSlots);
						// pageIndex is the first slot not sorted before the query, or the
						// array length when every slot is.
						Activity1.pageIndex = -1;
						for (int k = 0; k < Activity1.resultSlots.length; k++) {
							if (Activity1.pageIndex < 0
									&& Activity1.defaultComparer.compareWords(
											activity.selectedWord, Activity1.resultSlots[k]) <= 0) {
								Activity1.pageIndex = k;
								break;
							}
						}
						if (Activity1.pageIndex < 0) {
							Activity1.pageIndex = Activity1.resultSlots.length;
						}
						// This task runs on the Timer thread, so the display work is handed to the
						// UI thread.
						activity.runOnUiThread(activity.pageLoader);
					} else if (Activity1.clipboardWatch) {
						// A failed clipboard read, including getText() returning null, leaves
						// newClipboardText as it was.
						try {
							Activity1.newClipboardText = Activity1.clipboardManager.getText()
									.toString();
						} catch (Exception e) {
						}

						// Nulls become empty strings so equals can compare them. The window opens
						// only when the text differs from the last seen, giving one look-up per
						// new copy.
						if (Activity1.newClipboardText == null)
							Activity1.newClipboardText = "";
						if (Activity1.clipboardText == null)
							Activity1.clipboardText = "";
						if (!Activity1.newClipboardText.equals(Activity1.clipboardText)) {
							Activity1.clipboardText = Activity1.newClipboardText;
							activity.openLookUpWindow(Activity1.newClipboardText);
						}
					}
				}
			}// end if activityVisible
		} catch (Exception e) {
			// Catching here matters because an exception escaping a TimerTask would cancel the
			// whole Timer; an error only skips this tick.
			e.printStackTrace();
		}

	}
}
