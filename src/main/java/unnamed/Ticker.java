/*
 * Abstract base holding a pair of containers that subclasses read through getFirst and getSecond.
 * setPair stores both and then refreshes each one that is a Panel, while clearPair drops both
 * references. Subclasses supply readiness and painting.
 */
package unnamed;

/**
 * 持有一对容器的基类
 */

public abstract class Ticker implements Cancelable{
	/** 第一个容器 */
	private Widget first;
	/** 第二个容器 */
	private Widget second;

	/**
	 * 设置两个容器；是 Panel 的容器会被刷新。
	 * @param f 第一个容器
	 * @param s 第二个容器
	 */
	public final void setPair(Widget f, Widget s) {
		this.first = f;
		this.second = s;
		// Null containers and containers that are not Panels are stored without any refresh.
		if( f != null && f instanceof Panel ) {
			((Panel) f).refresh();
		}
		
		if( s != null && s instanceof Panel ) {
			((Panel) s).refresh();
		}
	}
	
	/**
	 * 默认不做任何事
	 */
	public void onShow()
	{
	}
	
	/**
	 * @return 第二个容器
	 */
	public final Widget getSecond() {
		return second;
	}
	
	/**
	 * @return 第一个容器
	 */
	public final Widget getFirst() {
		return first;
	}
	
	/**
	 * 清空容器
	 */
	public void clearPair() {
		this.first = null;
		this.second = null;
	}

	/**
	 * 默认返回自身
	 */
	public Ticker setEnabled(boolean b)
	{
		return this;
	}

	public abstract boolean isReady();
	public abstract void setHandler(Graphics2 graphics);
}
