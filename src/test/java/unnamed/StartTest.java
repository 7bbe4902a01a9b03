package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsMainMenu() throws Exception {
		App.start();
		Thread.sleep(3000);
		System.out.println("SCREEN:\n" + App.texts());
		assertTrue(App.texts().length() > 0);
	}
}
