package unnamed;

interface PositionListener {

  public void onPositionChanged(int left, int top);
}
