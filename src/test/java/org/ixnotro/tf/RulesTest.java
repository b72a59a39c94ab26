/*
 * Robolectric tests of the rules beneath the screens. They cover State's stored values, the
 * country list filled by Init, the webcam table and WebcamMgr's limit, map and coordinate
 * arithmetic, calendar steps, and BaseService's start and stop. They also cover the rate and
 * upgrade counters, the busy indicator, the night overlay and the bitmap helpers. Most tests call
 * the helpers directly, and the map ones launch the free app through Device to get a projection.
 */
package org.ixnotro.tf;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.ixnotro.tf.command.Init;
import org.ixnotro.tf.model.Country;
import org.ixnotro.tf.model.Location;
import org.ixnotro.tf.model.Model;
import org.ixnotro.tf.model.Webcam;
import org.ixnotro.tf.overlay.NightOverlay;
import org.ixnotro.tf.service.BaseService;
import org.ixnotro.tf.util.AppCounter;
import org.ixnotro.tf.util.AppRater;
import org.ixnotro.tf.util.BitmapUtils;
import org.ixnotro.tf.util.BusyIndicator;
import org.ixnotro.tf.util.CalendarUtils;
import org.ixnotro.tf.util.LatLngUtils;
import org.ixnotro.tf.util.MapUtils;
import org.ixnotro.tf.util.NewBitmapUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = Device.app();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Test
	public void stateStoresTheNetworkAsTextWithItsZoomAndCenterAndReadsASpotAtOriginAsNone() {
		// State reads networks from the model's country, so Init fills it first.
		new Init().execute();
		State state = new State(context);
		state.preferred(16);
		// The network index is stored as a string, and index 16 is Nantes at zoom 12.
		assertEquals("16", prefs.getString("network", null));
		assertEquals("Nantes", state.network().name);
		assertEquals(12, state.zoom());
		assertEquals(-1.553593, state.center().longitude, 1e-5);
		// A camera zoom of 14.8 is stored as 14.
		state.cameraPosition(new CameraPosition(new LatLng(1, 2), 14.8f));
		assertEquals(14, state.zoom());
		assertNull(state.spot());
		// A spot at 0, 0 reads back as null, so the origin can't be kept as a spot, while 0, 1 is
		// kept.
		state.spot(new LatLng(0, 0));
		assertNull(state.spot());
		state.spot(new LatLng(0, 1));
		assertEquals(1, state.spot().longitude, 0);
		// gps_idle is stored as text and read back as a number.
		prefs.edit().putString("gps_idle", "30").commit();
		assertEquals(30, state.gps_idle());
	}

	@Test
	public void initFillsTheCountryOnceWithLevelsMinusOneAndLookupsFindTheFirst() {
		Country country = Model.model().country;
		// Running Init twice still leaves 30 networks.
		new Init().execute();
		new Init().execute();
		assertEquals(30, country.networks().size());
		assertEquals(11, country.find("Paris, IdF").zoom);
		// Network 0 is what both the name lookup and code 0 return. An unknown name gives null,
		// and index 30 is past the end.
		assertSame(country.network(0), country.find("Autres..."));
		assertSame(country.network(0), country.findByCode(0));
		assertNull(country.find("Berlin"));
		assertThrows(IndexOutOfBoundsException.class, () -> country.find(30));
	}

	@Test
	public void webcamDbTruncatesE6AndRepeatsRows() {
		// toE6 truncates, so 1.0000009 gives 1000000, not 1000001.
		assertEquals(1000000, TrafficWebcamDb.toE6(1.0000009));
		List<Webcam> webcams = TrafficWebcamDb.webcams();
		// The table has 50 rows but only 48 ids.
		assertEquals(50, webcams.size());
		HashSet<String> ids = new HashSet<String>();
		for (Webcam webcam : webcams)
			ids.add(webcam.id());
		assertEquals(48, ids.size());
		assertEquals(45.277113, webcams.get(0).getLatLng().latitude, 1e-9);
		assertTrue(TrafficWebcamDb.isTraffic(1351011404));
		assertFalse(TrafficWebcamDb.isTraffic(1));
		// The model LatLng parses a "latitude,longitude" string, and without a comma the
		// constructor throws.
		assertEquals(-0.25, new org.ixnotro.tf.model.LatLng("48.5,-0.25").longitude, 0);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new org.ixnotro.tf.model.LatLng("48.5"));
	}

	@Test
	public void webcamMgrIgnoresRepeatedIdsAndClearsOnlyPast2000() {
		// The launched app already shows its 48 markers, so a second manager on the same map
		// doubles them to 96, while its own size counts 48 ids.
		TrafficActivity activity = Device.launch(false).get();
		WebcamMgr mgr = new WebcamMgr(activity);
		mgr.add(TrafficWebcamDb.webcams());
		assertEquals(48, mgr.size());
		assertEquals(96, activity.map().markers().size());
		List<Webcam> many = new ArrayList<Webcam>();
		for (int i = 0; i < 1953; i++)
			many.add(new Webcam("w" + i, new Location(45, 5)));
		// 48 ids plus 1953 new ones make 2001, one past 2000, so the next add clears everything
		// and keeps only the 10 it adds.
		mgr.add(many);
		assertEquals(2001, mgr.size());
		mgr.add(many.subList(0, 10));
		assertEquals(10, mgr.size());
		assertEquals(10, activity.map().markers().size());
	}

	@Test
	public void mapUtilsOffsetIsPerpendicularAndTheHalfRectIsTheMiddleHalf() {
		// offset gives null for a diagonal segment, while for a vertical one of length 20 a
		// distance of 5 gives the point at x -5, y 0.
		assertNull(MapUtils.offset(new Point(0, 0), new Point(3, 3), 10));
		Point offset = MapUtils.offset(new Point(0, 0), new Point(0, 20), 5);
		assertEquals(-5, offset.x);
		assertEquals(0, offset.y);
		Projection projection = Device.launch(false).get().map().getProjection();
		VisibleRegion region = projection.getVisibleRegion();
		// quarter is a quarter of the visible width, so 0.9 of it from the center is inside the
		// middle half and 1.1 is outside. A null position is outside too.
		double quarter = (region.nearRight.longitude - region.farLeft.longitude) / 4;
		assertTrue(MapUtils.insideHalfRect(new LatLng(48.855, 2.33 + quarter * 0.9), projection));
		assertFalse(MapUtils.insideHalfRect(new LatLng(48.855, 2.33 + quarter * 1.1), projection));
		assertFalse(MapUtils.insideHalfRect((LatLng) null, projection));
	}

	@Test
	public void latLngUtilsMeasureInterpolateAndPadDecimals() {
		org.ixnotro.tf.model.LatLng a = new Location(48, 2), b = new Location(49, 2);
		double distance = LatLngUtils.distance(a, b);
		// One degree of latitude is about 111.2 km, checked to within 500 m. Halfway along gives
		// 48.5, and equal endpoints return the first object itself.
		assertEquals(111200, distance, 500);
		assertEquals(48.5, LatLngUtils.interpolate(a, b, distance / 2).latitude, 1e-6);
		assertSame(a, LatLngUtils.interpolate(a, a, 10));
		// lat04 and lng04 keep four decimals of the fraction, truncated: 43.6 gives 6000,
		// 2.3456789 gives 3456, and 0.0001 gives 1.
		assertEquals(6000, LatLngUtils.lat04(new Location(43.6, 0)));
		assertEquals(3456, LatLngUtils.lng04(new Location(0, 2.3456789)));
		assertEquals(1, LatLngUtils.lat04(new Location(0.0001, 0)));
		assertEquals(1, LatLngUtils.lng04(new Location(0, 0.0001)));
	}

	@Test
	public void calendarUtilsStepMonthsAndRefuseOtherSteps() {
		int january = 2460311; // 1 January 2024
		// Stepping one month adds that month's length, 31 for January and 29 for this February.
		// Steps other than -1, 0 and 1 throw.
		int february = january + 31;
		assertEquals(february, CalendarUtils.julianMonthTranslatedBy(january, 1));
		assertEquals(february + 29, CalendarUtils.julianMonthTranslatedBy(february, 1));
		assertEquals(january - 31, CalendarUtils.julianMonthTranslatedBy(january, -1));
		assertEquals(january, CalendarUtils.julianMonthTranslatedBy(january, 0));
		assertThrows(IllegalArgumentException.class, () -> CalendarUtils.julianMonthTranslatedBy(january, 2));
		// The last day of February is its first day plus 28, and a mid-month day maps back to the
		// first.
		assertEquals(february + 28, CalendarUtils.lastJulianDayOfMonth(february));
		assertEquals(february, CalendarUtils.julianMonth(february + 16));
		long now = System.currentTimeMillis();
		assertTrue(CalendarUtils.sameDay(now, now));
		// Days two days apart are not the same day, and 0, 0 also gives false.
		assertFalse(CalendarUtils.sameDay(now, now + 2 * 24 * 3600 * 1000L));
		assertFalse(CalendarUtils.sameDay(0, 0));
		TimeZone zone = TimeZone.getDefault();
		// A zone one hour ahead, with summer time only from year 3000, makes gmtoff 3600 seconds
		// now. The default zone is restored even if the assertion fails.
		SimpleTimeZone summerTimeFrom3000 = new SimpleTimeZone(3600000, "CET", Calendar.MARCH, -1, Calendar.SUNDAY, 7200000, Calendar.OCTOBER, -1, Calendar.SUNDAY, 7200000);
		summerTimeFrom3000.setStartYear(3000);
		TimeZone.setDefault(summerTimeFrom3000);
		try {
			assertEquals(3600, CalendarUtils.gmtoff());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void baseServiceStartsAndStopsOnce() {
		final int[] calls = new int[2];
		BaseService service = new BaseService() {
			protected void doStart() { calls[0]++; }
			protected void doStop() { calls[1]++; }
		};
		// A stop before any start, a repeated start and a repeated stop each call nothing, so
		// doStart and doStop run once each.
		service.stop();
		service.start();
		service.start();
		assertFalse(service.off());
		service.stop();
		service.stop();
		assertTrue(service.off());
		assertArrayEquals(new int[] { 1, 1 }, calls);
	}

	@Test
	public void appRaterWaitsForLaunchesAndDaysAndAppCounterFor70UnlessTold() {
		// Seven launches are not enough while the first launch is today, and backdating it three
		// days makes the eighth call true.
		for (int i = 1; i <= 7; i++)
			assertFalse(AppRater.shallAskForRate(context));
		prefs.edit().putLong("date_first_launch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
		assertTrue(AppRater.shallAskForRate(context));
		// dont_show_again silences the rate prompt. The pro counter is false for 69 calls and true
		// from the 70th until its own flag is set.
		prefs.edit().putBoolean("dont_show_again", true).commit();
		assertFalse(AppRater.shallAskForRate(context));
		for (int i = 1; i < 70; i++)
			assertFalse(AppCounter.shallAskForPro(context));
		assertTrue(AppCounter.shallAskForPro(context));
		assertTrue(AppCounter.shallAskForPro(context));
		prefs.edit().putBoolean(AppCounter.DONT_SHOW, true).commit();
		assertFalse(AppCounter.shallAskForPro(context));
	}

	@Test
	public void busyIndicatorSpinsOnlyWhileShown() {
		View view = new View(context);
		BusyIndicator busy = new BusyIndicator(context, view);
		// show and hide act through the main looper, hence the idles. A show followed by a hide
		// before idling ends hidden, with no animation.
		busy.show();
		Device.idle();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertNotNull(view.getAnimation());
		busy.hide();
		Device.idle();
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertNull(view.getAnimation());
		busy.show();
		busy.hide();
		Device.idle();
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertNull(view.getAnimation());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void nightOverlayDimsOnlyAtNight() {
		// Without night mode the overlay leaves the pixel transparent, and with it the overlay
		// draws black at alpha 85.
		NightOverlay overlay = new NightOverlay(context, null);
		overlay.layout(0, 0, 4, 4);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		overlay.draw(new Canvas(bitmap));
		assertEquals(0, bitmap.getPixel(2, 2));
		// Night is read at draw time, so the same overlay changes once State is set.
		new State(context).night(true);
		overlay.draw(new Canvas(bitmap));
		assertEquals(Color.argb(85, 0, 0, 0), bitmap.getPixel(2, 2));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTransparentPixelTakesItsNeighboursCommonestColourOrBlack() {
		Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		// A transparent pixel takes the commonest colour of its neighbours, and black when all of
		// them are transparent. With one RED and one GREEN the result is GREEN, and a second RED
		// makes it RED.
		assertEquals(Color.BLACK, BitmapUtils.getPixel(bitmap, 1, 1));
		bitmap.setPixel(0, 0, Color.RED);
		bitmap.setPixel(2, 0, Color.GREEN);
		assertEquals(Color.GREEN, BitmapUtils.getPixel(bitmap, 1, 1));
		bitmap.setPixel(2, 2, Color.RED);
		assertEquals(Color.RED, BitmapUtils.getPixel(bitmap, 1, 1));
		// NewBitmapUtils gives the same result, and a pixel that isn't transparent keeps its own
		// colour.
		assertEquals(Color.RED, NewBitmapUtils.getPixel(bitmap, 1, 1));
		assertEquals(Color.GREEN, NewBitmapUtils.getPixel(bitmap, 2, 0));
		// descriptor with 2 gives a bitmap 24 pixels wide, read from its private field.
		Bitmap pin = ReflectionHelpers.getField(NewBitmapUtils.descriptor(context.getResources(), R.drawable.marker_azure_48, 2), "bitmap");
		assertEquals(24, pin.getWidth());
	}

	@Test
	public void aLargeImageIsMeasuredWithoutOverflow() {
		// Only bounds are hinted, so the size comes from width and height without decoding. 10000
		// × 10000 × 4 bytes is 400000000, or 381 whole units of 1048576.
		ShadowBitmapFactory.provideWidthAndHeightHints("large.png", 10000, 10000);
		assertEquals(381, NewBitmapUtils.getBitmapSizeWithoutDecoding("large.png"));
	}
}
