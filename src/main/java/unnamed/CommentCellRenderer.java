/*
 * Builds the list cell for a search result, an AddressItem or a PiRow, by filling one of two
 * prebuilt label panels. The Window constructor runs the no-argument one to create every label,
 * then arranges each set as a number/name/distance row above date and comment lines.
 * createComponent formats the distance, picks collapsedPanel for the selected row of a focused
 * list and expandedPanel for any other, and writes the item's fields into it. Both panels are
 * reused, so each call overwrites the last row's text.
 */
package unnamed;

final class CommentCellRenderer extends Panel implements ComponentFactory {
  /**
   * The widget wrapComponent returns.
   */
  private TextLabel emptyLabel;
  private Window resources;
  /**
   * List that animate repaints; set only when createComponent starts the ticker.
   */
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

  public CommentCellRenderer(Window resources) {
	// Must run first: it creates the labels styled below.
	this();
	this.resources = resources;
	numberLabel.setAlignment(4);
	numberLabel.setPreferredWidth(0x2d);
	numberLabel.setPreferredHeight(0x2d);
	Panel left = new Panel(new PanelLayout(2));
	// Top row: number on the left, distance on the right, name filling the width between.
	Panel innerPanel;
	(innerPanel = new Panel(new EdgeLayout())).place("West", numberLabel);
	innerPanel.place("Center", nameLabel);
	innerPanel.place("East", distanceLabel);
	left.append(innerPanel);
	left.append(dateLabel);
	left.append(commentLabel);
	commentLabel.getStyle().setFgColor(0xA51C38);
	commentLabel.getStyle().setFont(resources.getFont("Arial14Bold"));
	nameLabel.getStyle().setFont(resources.getFont("Arial14Bold"));
	distanceLabel.getStyle().setFont(resources.getFont("Arial14Bold"));
	numberLabel.getStyle().setBgImage(resources.getIcon("POIIcon"));
	numberLabel.getStyle().setFgColor(16777215);
	dateLabel.getStyle().setFgColor(0x1983E6);
	nameLabel.getStyle().setFgColor(0x1983E6);
	distanceLabel.getStyle().setFgColor(0xA21A36);
	innerPanel.getStyle().setPadding(4, 0, 4, 0);
	numberLabel.getStyle().setPadding(0, 0, 0, 0);
	nameLabel.getStyle().setPadding(0, 0, 0, 0);
	dateLabel.getStyle().setPadding(0, 0, 0, 0);
	distanceLabel.getStyle().setPadding(0, 0, 0, 0);
	left.getStyle().setBorder(Border.createRound(4, 4, 0x1983E6));
	numberLabel.getStyle().setFont(resources.getFont("Arial12Bold"));
	nameLabel.getStyle().setFont(resources.getFont("Arial12Bold"));
	dateLabel.getStyle().setFont(resources.getFont("Arial10Bold"));
	distanceLabel.getStyle().setFont(resources.getFont("Arial10Bold"));
	// Lets a long name scroll; createComponent starts and stops it.
	nameLabel.setTickerEnabled(true);
	left.getStyle().setBorder(Border.createLine(2, 0xB3B3B3));
	collapsedPanel = left;
	// Second panel: same layout with the expanded labels, but no ticker and no bold font on date
	// and distance.
	expandedNumberLabel.setAlignment(4);
	expandedNumberLabel.setPreferredWidth(0x2d);
	expandedNumberLabel.setPreferredHeight(0x2d);
	Panel left2 = new Panel(new PanelLayout(2));
	Panel innerPanel2;
	(innerPanel2 = new Panel(new EdgeLayout())).place("West", expandedNumberLabel);
	innerPanel2.place("Center", expandedNameLabel);
	innerPanel2.place("East", expandedDistanceLabel);
	left2.append(innerPanel2);
	left2.append(expandedDateLabel);
	left2.append(expandedCommentLabel);
	expandedCommentLabel.getStyle().setFgColor(0xA51C38);
	expandedNumberLabel.getStyle().setBgImage(resources.getIcon("POIIcon"));
	expandedNumberLabel.getStyle().setFgColor(16777215);
	expandedDateLabel.getStyle().setFgColor(0x1983E6);
	expandedNameLabel.getStyle().setFgColor(0x1983E6);
	expandedDistanceLabel.getStyle().setFgColor(0xA21A36);
	innerPanel2.getStyle().setPadding(4, 0, 4, 0);
	expandedNumberLabel.getStyle().setPadding(0, 0, 0, 0);
	expandedNameLabel.getStyle().setPadding(0, 0, 0, 0);
	expandedDateLabel.getStyle().setPadding(0, 0, 0, 0);
	expandedDistanceLabel.getStyle().setPadding(0, 0, 0, 0);
	left2.getStyle().setBorder(Border.createEmpty());
	expandedNumberLabel.getStyle().setFont(resources.getFont("Arial12Bold"));
	expandedNameLabel.getStyle().setFont(resources.getFont("Arial12Bold"));
	expandedDateLabel.getStyle().setFont(resources.getFont("Arial10"));
	expandedDistanceLabel.getStyle().setFont(resources.getFont("Arial10"));
	left2.getStyle().setBorder(Border.createEmpty());
	expandedPanel = left2;
  }

  public CommentCellRenderer() {
	emptyLabel = new TextLabel("");
	resources = null;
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

  /**
   * Repaints the list only when a list and its form are known and the name ticker moved a step.
   */
  public final boolean animate() {
    if (listRef != null && listRef.getForm() != null && nameLabel != null && nameLabel.isTickerRunning() && nameLabel.animate()) {
      listRef.repaint();
    }
    return super.animate();
  }

  /**
   * item must be an AddressItem or a PiRow; anything else fails the cast.
   */
  public final Widget createComponent(Model list, Object item, int index, boolean isSelected) {
    AddressItem addressItem = null;
    PiRow row = null;
    int distance;
    if (item instanceof AddressItem) {
      addressItem = (AddressItem) item;
      distance = addressItem.getDistance();
    } else {
      row = (PiRow) item;
      distance = row.getDistance();
    }
    // Above 1000 the distance is shown in kilometres with one truncated decimal: 2345 gives
    // modDist 345, so " à 2.3Km", while 2050 gives modDist 50, below 100, so " à 2Km". From 101 to
    // 1000 it stays in metres; 100 or less shows nothing.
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
    // Any row but the selected one in a focused list fills the expanded labels and returns early,
    // so the ticker below is not touched.
    if (!isSelected || !list.hasFocus()) {
      if (row != null) {
        // A number of 0 leaves the label blank.
        if (row.getNumber() != 0) {
          expandedNumberLabel.setText(String.valueOf(row.getNumber()));
        } else {
          expandedNumberLabel.setText("");
        }
        expandedDateLabel.setText(row.getDate());
        expandedNameLabel.setText(row.getName());
        expandedDistanceLabel.setText(sDistance);
        // Only a positive rating shows a vote line: in the translated noteComment text $1 becomes
        // the vote count and $2 the rating plus " / 5", e.g. 12 votes at 4.5 give "12" and "4.5 /
        // 5".
        if (row.getRating() > 0.0F) {
          String comment = ResponseParser.replaceAll(Strings.translate("noteComment"), "$1", row.getVoteCount() + "");
          comment = ResponseParser.replaceAll(comment, "$2", row.getRating() + " / 5");
          expandedCommentLabel.setText(comment);
        } else {
          expandedCommentLabel.setText("");
        }
      } else {
        // Date and comment are cleared so no text from an earlier row remains on the reused
        // labels.
        if (addressItem.getNumber() != 0) {
          expandedNumberLabel.setText(String.valueOf(addressItem.getNumber()));
        } else {
          expandedNumberLabel.setText("");
        }
        expandedNameLabel.setText(addressItem.toString());
        expandedDistanceLabel.setText(sDistance);
        expandedDateLabel.setText("");
        expandedCommentLabel.setText("");
      }
      return expandedPanel;
    }

    if (row != null) {
      if (row.getNumber() != 0) {
        numberLabel.setText(String.valueOf(row.getNumber()));
      } else {
        numberLabel.setText("");
      }
      dateLabel.setText(row.getDate());
      nameLabel.setText(row.getName());
      distanceLabel.setText(sDistance);
      if (row.getRating() > 0.0F) {
        String comment = ResponseParser.replaceAll(Strings.translate("noteComment"), "$1", row.getVoteCount() + "");
        comment = ResponseParser.replaceAll(comment, "$2", row.getRating() + " / 5");
        commentLabel.setText(comment);
      } else {
        commentLabel.setText("");
      }
    } else {
      if (addressItem.getNumber() != 0) {
        numberLabel.setText(String.valueOf(addressItem.getNumber()));
      } else {
        numberLabel.setText("");
      }
      nameLabel.setText(addressItem.toString());
      distanceLabel.setText(sDistance);
      dateLabel.setText("");
      commentLabel.setText("");
    }
    // When the name needs scrolling and no ticker runs, the list is kept for animate, this
    // renderer registers with the list's form, which must not be null, and the ticker starts;
    // otherwise a running ticker stops.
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

  /**
   * Always the same empty label, whatever the list.
   */
  public final Widget wrapComponent(Model list) {
    return emptyLabel;
  }

}
