/*
 * Posts the user's comment and rating for the selected point of interest on a background thread,
 * first saving the nickname to the route's style provider when registration is needed. On success
 * it updates the row's rating and shows a confirmation. On any exception it dismisses the loading
 * screen and shows an error. Interrupting cancels through the controller rather than interrupting
 * the thread.
 */
package unnamed;

import com.telrinex.main.AppConfig;

final class CommentThread extends Thread {
	
	final public void interrupt() {
		PoiController.cancelComment(controller, true);
	}

	final public void run() {
		try {
			if (needRegister) 
				controller.getStyleProvider().updateNickName(PoiController.getRouteRequested(controller), AppConfig.nickName);
			PiRow row = (PiRow)controller.selectedItem;
			controller.getPoiService().addComment(PoiController.getPoiId(controller), row.getId(), comment, rating);
			// An abort noticed after the upload returns early, which skips the local rating
			// update, the confirmation and the endComment and showDetails steps.
			if(PoiController.isAborted(controller))
				return;
			row.addRating(rating, PoiController.isFavoritesMode(controller));
			PoiController.getDialog(controller).show(Strings.translate("commentAdded"));
		}
		catch(Exception exception) {
			PoiController.getLoadingScreen(controller).dismiss();
			PoiController.getDialog(controller).showErrorMessage();
		}
		PoiController.endComment(controller);
		PoiController.showDetails(controller, fromMap);
	}

	CommentThread(PoiController controller, boolean needRegister, String comment, int rating, boolean fromMap) {
		this.controller = controller;
		this.needRegister = needRegister;
		this.comment = comment;
		this.rating = rating;
		this.fromMap = fromMap;
	}

	private final PoiController controller;
	private final boolean needRegister;
	private final String comment;
	private final int rating;
	private final boolean fromMap;
}
