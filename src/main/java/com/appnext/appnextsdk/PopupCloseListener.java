/*
 * When the popup closes, calls the activity's static close callback if one is set, then finishes
 * the task's activity.
 */
package com.appnext.appnextsdk;

class PopupCloseListener implements PopupCloseCallback {
	
	final ResourceDownloadTask task;
	
	PopupCloseListener(ResourceDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onPopupClosed() {
		if(PopupActivity.popupClosedCallback!=null){
			PopupActivity.popupClosedCallback.onPopupClosed();
		}
		task.activity.finish();
	}

}
