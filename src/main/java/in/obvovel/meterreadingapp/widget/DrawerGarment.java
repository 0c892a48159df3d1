package in.obvovel.meterreadingapp.widget;

/**
 * Holds the callbacks a screen with a navigation drawer implements.
 */
public class DrawerGarment {

	public interface IDrawerCallbacks {

		void onDrawerOpened();

		void onDrawerClosed();
	}
}
