/*
 * Runs a point-of-interest search on a background thread. It builds a query from the controller's
 * name, category and search text and opens it through the poi service. It then either reports an
 * unreachable service or replaces the controller's list with the returned rows plus addresses and
 * shows it. A cancellation seen after the request returns silently, and exceptions go to the
 * controller's handleError.
 */
package unnamed;

final class LookupThread extends Thread {

	public final void interrupt() {
		PoiController.cancelLookup(m_poicontroller, true);
	}

	public final void run() {
		try {
			String s;
			// The "ChoosePOI" placeholder label means no name was picked, so an empty name is
			// sent.
			if (m_poicontroller.poiName.equals(Strings.translate("ChoosePOI")))
				s = "";
			else
				s = m_poicontroller.poiName;
			KeyedQuery query;
			// The argument order differs by mode: a pending search passes the name first and
			// subCategory second, otherwise the category comes first and the name second.
			if (m_poicontroller.searchPending)
				query = new KeyedQuery(s, subCategory, m_poicontroller.searchText, m_poicontroller.searchByText);
			else
				query = new KeyedQuery(m_poicontroller.poiCategory, s, m_poicontroller.searchText, m_poicontroller.searchByText);
			ResponseParser response = m_poicontroller.getPoiService().open(PoiController.getBaseUrl(m_poicontroller), m_poicontroller.searchOrigin, query);
			if (PoiController.isCancelled(m_poicontroller))
				return;
			m_poicontroller.progressDialog = null;
			// Any non-empty error string counts as failure, whatever its text.
			if (!response.getError().equals(""))
			{
				PoiController.hideProgress(m_poicontroller);
				PoiController.getErrorDialog(m_poicontroller).show(Strings.lookupString("mobileUnreach"));
				return;
			}
			else
			{
				PoiController.replacePoiList(m_poicontroller, new VectorListModel(response.getRows()));
				PoiController.getPoiList(m_poicontroller).addAll(response.getAddresses());
				m_poicontroller.infoText = response.getMapPosition();
				m_poicontroller.showPoiList();
				return;
			}
		}
		catch (Exception exception)
		{
			m_poicontroller.handleError(exception);
		}
	}
	
	LookupThread(PoiController poicontroller, String subCategory)
	{
		m_poicontroller = poicontroller;
		this.subCategory = subCategory;
	}

	private final PoiController m_poicontroller;
	private final String subCategory;
}
