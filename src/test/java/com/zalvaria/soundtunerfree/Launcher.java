package com.zalvaria.soundtunerfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the tuner in Robolectric, its host here, with the microphone stand-in playing
 * the tone given as -Dtone (in Hz; none is silence), prints what the screen shows and writes it
 * to target/screen.png. Run: mvn -q test -Dtest=Launcher -Dtone=440
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		new ToneMicrophone(Float.parseFloat(System.getProperty("tone", "0")));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		runLooper(4000);

		String[] labels = {"tone", "frequency (Hz)", "cents", "reference", "instrument", "temperament", "mode", "partial"};
		int[] ids = {R.id.tvToneName, R.id.tvFrequency, R.id.tvCents, R.id.tvReferenceFrequency,
				R.id.tvInstrumentName, R.id.tvTemperamentName, R.id.tvMode, R.id.tvPartial};
		for (int i = 0; i < ids.length; i++) {
			System.out.println(labels[i] + ": " + ((TextView)activity.findViewById(ids[i])).getText());
		}

		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			draw(activity.getWindow().getDecorView().getRootView()).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");

		controller.pause().stop().destroy();
	}

	/** Runs the main looper for a while, as the analyzer posts its readings to it. */
	static void runLooper(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** A view as the screen shows it. */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
