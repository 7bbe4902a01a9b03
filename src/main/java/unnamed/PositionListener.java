/*
 * Callback given the old and new index when a selection moves.
 */
package unnamed;

interface PositionListener {

  public void selectionChanged(int oldIndex, int newIndex);
}
