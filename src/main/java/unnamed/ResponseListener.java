package unnamed;

public interface ResponseListener {
	public void setResp(boolean networkFailure, String token);
}
