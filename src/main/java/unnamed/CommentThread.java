package unnamed;

import com.telrinex.main.AppConfig;

final class CommentThread extends Thread {
	
	final public void interrupt() {
		PoiController.cancelComment(m_poicontroller, true);
	}

	final public void run() {
		try {
			if (needRegister) 
				m_poicontroller.getStyleProvider().updateNickName(PoiController.getRouteRequested(m_poicontroller), AppConfig.nickName);
			PiRow row = (PiRow)m_poicontroller.selectedItem;
			m_poicontroller.getNotifier().update(PoiController.getPoiId(m_poicontroller), row.getId(), comment, rating);
			if(PoiController.isAborted(m_poicontroller))
				return;
			row.addRating(rating, PoiController.isFavoritesMode(m_poicontroller));
			PoiController.getDialog(m_poicontroller).show(Strings.translate("commentAdded"));
		}
		catch(Exception exception) {
			PoiController.getLoadingScreen(m_poicontroller).dismiss();
			PoiController.getDialog(m_poicontroller).showErrorMessage();
		}
		PoiController.endComment(m_poicontroller);
		PoiController.showDetails(m_poicontroller, selectedAd);
	}

	CommentThread(PoiController poicontroller, boolean flag, String s, int i, boolean flag1) {
		m_poicontroller = poicontroller;
		needRegister = flag;
		comment = s;
		rating = i;
		selectedAd = flag1;
	}

	private final PoiController m_poicontroller;
	private final boolean needRegister;
	private final String comment;
	private final int rating;
	private final boolean selectedAd;
}
