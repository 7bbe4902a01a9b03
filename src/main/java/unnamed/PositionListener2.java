package unnamed;

public interface PositionListener2 {
    void onPosition(double lat, double lng, float speed, float heading);

    void onActiveChanged(boolean active);
}
