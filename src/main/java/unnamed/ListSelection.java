/*
 * Holds one route step read from a JSON object, keeping its number, direction, distances and times
 * as the service's strings and stripping HTML markup from the road description before storing it.
 */
package unnamed;

/**
 * 路线中的一个步骤
 */
public final class ListSelection {
	
	private int stepNumber;
	private String direction;
	private String roadMap;
	private String time;
	private String distance;
	private String cumDistance;
	private String cumTime;
	
	public ListSelection() {
		// nothing...
	}
	
	/**
	 * 从 JSON 对象读取步骤
	 * 
	 * @param jo 步骤数据，可为 null
	 * 
	 */
	public ListSelection( JsonObject jo ) throws ServiceException {
		// A null object leaves every field at its default: step 0 and null strings.
		if( jo != null ) {
			stepNumber = jo.getInt( "Step" );
			direction = jo.getString( "Direction" );
			roadMap = stripHtml( jo.getString( "RoadMap" ) );
			distance = jo.getString( "Distance" );
			cumDistance = jo.getString( "CumDistance" );
			time = jo.getString( "Time" );
			cumTime = jo.getString( "CumTime" );
			jo.getBoolean( "ChangeRowColor" );
			jo.getDouble( "dCumDist" );
			jo.getDouble( "dCumTime" );
		}
	}
	
	/**
	 * 移除字串中的 &lt;html&gt; 格式代码
	 *
	 * @param text 原始文本
	 * @return 处理后的文本
	 */
	private static String stripHtml( String text ) {
		// Works in four passes, each rescanning from the start until its tag is gone: every "<BR>"
		// becomes ". ", then "<B>", "</B>" and "&nbsp;" are removed, and finally one leading "."
		// is dropped. Example: "<BR>Turn <B>left</B>" becomes ". Turn left" and then " Turn left";
		// breaks go first so that a leading break's period can be trimmed.
		boolean running = true;
		int index;
		while( running ) {
			index = text.indexOf( "<BR>" );
			if( index >= 0 ) {
				text = text.substring( 0, index ) + ". " + text.substring( index + 4, text.length() );
			} else {
				running = false;
			}
		}
		running = true;
		while( running ) {
			index = text.indexOf( "<B>" );
			if( index >= 0 ) {
				text = text.substring( 0, index ) + text.substring( index + 3, text.length() );
			} else {
				running = false;
			}
		}
		running = true;
		while( running ) {
			index = text.indexOf( "</B>" );
			if( index >= 0 ) {
				text = text.substring( 0, index ) + text.substring( index + 4, text.length() );
			} else {
				running = false;
			}
		}
		running = true;
		while( running ) {
			index = text.indexOf( "&nbsp;" );
			if( index >= 0 ) {
				text = text.substring( 0, index ) + text.substring( index + 6, text.length() );
			} else {
				running = false;
			}
		}
		if( text.indexOf( "." ) == 0 ) {
			text = text.substring( 1, text.length() );
		}
		return text;
	}
	
	/**
	 * @return 步骤序号
	 */
	public final int getStepNumber() {
		return stepNumber;
	}

	/**
	 * @return 方向
	 */
	public final String getDirection() {
		return direction;
	}

	/**
	 * @return 路线说明
	 */
	public final String getRoadMap() {
		return roadMap;
	}

	/**
	 * @return 距离
	 */
	public final String getDistance() {
		return distance;
	}

	/**
	 * @return 累计距离
	 */
	public final String getCumDistance() {
		return cumDistance;
	}

	/**
	 * @return 用时
	 */
	public final String getTime() {
		return time;
	}

	/**
	 * @return 累计用时
	 */
	public final String getCumTime() {
		return cumTime;
	}

	/**
	 * @return the row text of the road map: step number and description
	 */
	public final String toString() {
		return stepNumber + ". " + roadMap;
	}
}
