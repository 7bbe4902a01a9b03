package unnamed;

final class CommentCellRenderer extends Panel implements ComponentFactory {
  private TextLabel emptyLabel;
  private Window app;
  private Model listRef;
  private TextLabel nameLabel;
  private TextLabel numberLabel;
  private TextLabel dateLabel;
  private TextLabel distanceLabel;
  private TextLabel commentLabel;
  private TextLabel expandedNameLabel;
  private TextLabel expandedNumberLabel;
  private TextLabel expandedDistanceLabel;
  private TextLabel expandedDateLabel;
  private TextLabel expandedCommentLabel;
  private Panel collapsedPanel;
  private Panel expandedPanel;

  public CommentCellRenderer(Window app) {
	this();
	this.app = app;
	CommentCellRenderer self = this;
	self.numberLabel.setAlignment(4);
	self.numberLabel.setPreferredWidth(0x2d);
	self.numberLabel.setPreferredHeight(0x2d);
	Panel left = new Panel(new PanelLayout(2));
	Panel innerPanel;
	(innerPanel = new Panel(new EdgeLayout())).place((Object)"West", (Widget)self.numberLabel);
	innerPanel.place((Object)"Center", (Widget)self.nameLabel);
	innerPanel.place((Object)"East", (Widget)self.distanceLabel);
	left.append(innerPanel);
	left.append(self.dateLabel);
	left.append(self.commentLabel);
	self.commentLabel.getStyle().setFgColor(0xA51C38);
	self.commentLabel.getStyle().setFont(self.app.getFont("Arial14Bold"));
	self.nameLabel.getStyle().setFont(self.app.getFont("Arial14Bold"));
	self.distanceLabel.getStyle().setFont(self.app.getFont("Arial14Bold"));
	self.numberLabel.getStyle().setBgImage(self.app.getIcon("POIIcon"));
	self.numberLabel.getStyle().setFgColor(16777215);
	self.dateLabel.getStyle().setFgColor(0x1983E6);
	self.nameLabel.getStyle().setFgColor(0x1983E6);
	self.distanceLabel.getStyle().setFgColor(0xA21A36);
	innerPanel.getStyle().setPadding(4, 0, 4, 0);
	self.numberLabel.getStyle().setPadding(0, 0, 0, 0);
	self.nameLabel.getStyle().setPadding(0, 0, 0, 0);
	self.dateLabel.getStyle().setPadding(0, 0, 0, 0);
	self.distanceLabel.getStyle().setPadding(0, 0, 0, 0);
	left.getStyle().setBorder(Border.createRound(4, 4, 0x1983E6));
	self.numberLabel.getStyle().setFont(self.app.getFont("Arial12Bold"));
	self.nameLabel.getStyle().setFont(self.app.getFont("Arial12Bold"));
	self.dateLabel.getStyle().setFont(self.app.getFont("Arial10Bold"));
	self.distanceLabel.getStyle().setFont(self.app.getFont("Arial10Bold"));
	self.nameLabel.setTickerEnabled(true);
	left.getStyle().setBorder(Border.createLine(2, 0xB3B3B3));
	collapsedPanel = left;
	CommentCellRenderer self2 = this;
	self2.expandedNumberLabel.setAlignment(4);
	self2.expandedNumberLabel.setPreferredWidth(0x2d);
	self2.expandedNumberLabel.setPreferredHeight(0x2d);
	Panel left2 = new Panel(new PanelLayout(2));
	Panel innerPanel2;
	(innerPanel2 = new Panel(new EdgeLayout())).place((Object)"West", (Widget)self2.expandedNumberLabel);
	innerPanel2.place((Object)"Center", (Widget)self2.expandedNameLabel);
	innerPanel2.place((Object)"East", (Widget)self2.expandedDistanceLabel);
	left2.append(innerPanel2);
	left2.append(self2.expandedDateLabel);
	left2.append(self2.expandedCommentLabel);
	self2.expandedCommentLabel.getStyle().setFgColor(0xA51C38);
	self2.expandedNumberLabel.getStyle().setBgImage(self2.app.getIcon("POIIcon"));
	self2.expandedNumberLabel.getStyle().setFgColor(16777215);
	self2.expandedDateLabel.getStyle().setFgColor(0x1983E6);
	self2.expandedNameLabel.getStyle().setFgColor(0x1983E6);
	self2.expandedDistanceLabel.getStyle().setFgColor(0xA21A36);
	innerPanel2.getStyle().setPadding(4, 0, 4, 0);
	self2.expandedNumberLabel.getStyle().setPadding(0, 0, 0, 0);
	self2.expandedNameLabel.getStyle().setPadding(0, 0, 0, 0);
	self2.expandedDateLabel.getStyle().setPadding(0, 0, 0, 0);
	self2.expandedDistanceLabel.getStyle().setPadding(0, 0, 0, 0);
	left2.getStyle().setBorder(Border.createEmpty());
	self2.expandedNumberLabel.getStyle().setFont(self2.app.getFont("Arial12Bold"));
	self2.expandedNameLabel.getStyle().setFont(self2.app.getFont("Arial12Bold"));
	self2.expandedDateLabel.getStyle().setFont(self2.app.getFont("Arial10"));
	self2.expandedDistanceLabel.getStyle().setFont(self2.app.getFont("Arial10"));
	left2.getStyle().setBorder(Border.createEmpty());
	expandedPanel = left2;
  }

  public CommentCellRenderer() {
	emptyLabel = new TextLabel("");
	app = null;
	nameLabel = new TextLabel();
	numberLabel = new TextLabel();
	dateLabel = new TextLabel();
	distanceLabel = new TextLabel();
	commentLabel = new TextLabel();
	expandedNameLabel = new TextLabel();
	expandedNumberLabel = new TextLabel();
	expandedDistanceLabel = new TextLabel();
	expandedDateLabel = new TextLabel();
	expandedCommentLabel = new TextLabel();
	setLayout(new EdgeLayout());
  }

  public final boolean animate() {
    if (listRef != null && listRef.getForm() != null && nameLabel != null && nameLabel.isTickerRunning() && nameLabel.animate()) {
      listRef.repaint();
    }
    return super.animate();
  }

  public final Widget createComponent(Model list, Object item, int index, boolean isSelected) {
    AddressItem poi = null;
    PiRow info = null;
    int distance;
    if (item instanceof AddressItem) {
      poi = (AddressItem) item;
      distance = poi.getDistance();
    } else {
      info = (PiRow) item;
      distance = info.getDistance();
    }
    String sDistance;
    if (distance > 1000) {
      String decimals = "";
      int modDist;
      if ((modDist = distance % 1000) >= 100) {
        decimals =  "." + Integer.toString(modDist).substring(0, 1);
      }
      sDistance =  " à " + distance / 1000 + decimals + "Km";
    } else if (distance > 100) {
      sDistance =  " à " + distance + "m";
    } else {
      sDistance =  "";
    }
    if (!isSelected || !list.hasFocus()) {
      if (info != null) {
        if (info.getNumber() != 0) {
          expandedNumberLabel.setText(String.valueOf(info.getNumber()));
        } else {
          expandedNumberLabel.setText("");
        }
        expandedDateLabel.setText(info.getDate());
        expandedNameLabel.setText(info.getName());
        expandedDistanceLabel.setText(sDistance);
        if (info.getRating() > 0.0F) {
          String comment = ResponseParser.replaceAll(Strings.translate("noteComment"), "$1", info.getVoteCount() + "");
          comment = ResponseParser.replaceAll(comment, "$2", info.getRating() + " / 5");
          expandedCommentLabel.setText(comment);
        } else {
          expandedCommentLabel.setText("");
        }
      } else {
        if (poi.getNumber() != 0) {
          expandedNumberLabel.setText(String.valueOf(poi.getNumber()));
        } else {
          expandedNumberLabel.setText("");
        }
        expandedNameLabel.setText(poi.toString());
        expandedDistanceLabel.setText(sDistance);
        expandedDateLabel.setText("");
        expandedCommentLabel.setText("");
      }
      return expandedPanel;
    }

    if (info != null) {
      if (info.getNumber() != 0) {
        numberLabel.setText(String.valueOf(info.getNumber()));
      } else {
        numberLabel.setText("");
      }
      dateLabel.setText(info.getDate());
      nameLabel.setText(info.getName());
      distanceLabel.setText(sDistance);
      if (info.getRating() > 0.0F) {
        String comment = ResponseParser.replaceAll(Strings.translate("noteComment"), "$1", info.getVoteCount() + "");
        comment = ResponseParser.replaceAll(comment, "$2", info.getRating() + " / 5");
        commentLabel.setText(comment);
      } else {
        commentLabel.setText("");
      }
    } else {
      if (poi.getNumber() != 0) {
        numberLabel.setText(String.valueOf(poi.getNumber()));
      } else {
        numberLabel.setText("");
      }
      nameLabel.setText(poi.toString());
      distanceLabel.setText(sDistance);
      dateLabel.setText("");
      commentLabel.setText("");
    }
    if (nameLabel.shouldTickerStart()) {
      if (!nameLabel.isTickerRunning()) {
        listRef = list;
        list.getForm().registerAnimated(this);
        nameLabel.startTicker(Application.getInstance().getLookAndFeel().getTickerSpeed(), true);
      }
    } else if (nameLabel.isTickerRunning()) {
      nameLabel.stopTicker();
    }
    return collapsedPanel;
  }

  public final Widget wrapComponent(Model list) {
    return emptyLabel;
  }

}
