package unnamed;

final class PageLoader extends Thread {
	private final int startPage;
	private final int endPage;
	private final int pageCount;
	private final ListItem imageSource;
	private final Integer pageIndex;

	private final ItineraryScreen owner;

	PageLoader(ItineraryScreen itineraryScreen, int start, int end, int page, ListItem image, Integer pageNum) {
		this.owner = itineraryScreen;
		this.startPage = start;
		this.endPage = end;
		this.pageCount = page;
		this.imageSource = image;
		this.pageIndex = pageNum;
	}

	public final void interrupt() {
		ItineraryScreen.markDone(owner, true);
	}

	public final void run() {
		try {
			Response response = owner.getService()
					.fetch(ItineraryScreen.getCaptionText(owner), this.startPage, this.endPage, this.owner.mode);
			if (ItineraryScreen.isIdle(owner)) {
				return;
			}

			this.owner.level = response.getLevel();
			int bodyLen = response.getBody().length();
			String jsonText = response.getBody().substring(4, bodyLen - 1);
			if (ItineraryScreen.isActive(owner)) {
				return;
			}

			this.owner.form = owner.formFactory.create(new CityList(), false);
			this.owner.form.setScrollable(false);
			this.owner.form.getLayout().setDirection(4);
			this.owner.form.setLayout(Layouts.create());
			this.owner.form.getStyle().setBgColor(Color.BACKGROUND);
			this.owner.form.setTheme(new Theme());
			ItineraryListener listener = new ItineraryListener(this.owner);
			int width = 2 * Screen.getInstance().getWidth();
			int height = 2 * Screen.getInstance().getHeight();
			Icon icon = Icon.create(width, height, -1);
			this.owner.mapLayer = new MapLayer(icon, listener, ItineraryScreen.getResourceLoader(owner));
			this.owner.mapLayer.setZoom(this.owner.level);
			this.owner.form.addComponent("Center", (Widget) this.owner.mapLayer);
			ModeButton backButton = new ModeButton(this, owner.backText,
					Images.loadIcon("backIco", ItineraryScreen.getResourceSource(owner)));
			this.owner.form.add(backButton);
			this.owner.form.setFocus(backButton);
			this.owner.form.add(ItineraryScreen.getMapProvider(owner));
			if (this.owner.level > 0) {
				this.owner.form.add(this.owner.createZoomOutButton());
			}

			if (this.owner.level < 9) {
				this.owner.form.add(this.owner.createZoomInButton());
			}

			if (ItineraryScreen.isStarted(owner)) {
				return;
			}

			this.owner.startLoad(jsonText, true);
		} catch (Exception e) {
			this.owner.handleError(e);
		}

	}

	static ItineraryScreen getOwner(PageLoader thread) {
		return thread.owner;
	}

	static int getPageCount(PageLoader thread) {
		return thread.pageCount;
	}

	static ListItem getImageSource(PageLoader thread) {
		return thread.imageSource;
	}

	static Integer getPageIndex(PageLoader thread) {
		return thread.pageIndex;
	}
}
