/*
 * Source of status text that can be enabled and checked for readiness.
 */
package unnamed;

public interface StatusSource {
    String getStatusText();

    void setEnabledState(boolean state);

    boolean isReady();
}
