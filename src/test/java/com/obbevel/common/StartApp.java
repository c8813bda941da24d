package com.obbevel.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obbevel.records.RecordServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, with the stand-in record server on loopback and the
 * records.server setting pointing at it, and writes a screenshot of the main screen. Not a test
 * (surefire's default includes leave it out): run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		RecordServer server = new RecordServer(0, null);
		System.setProperty("records.server", server.getUrl());
		RuntimeEnvironment.setQualifiers(System.getProperty("app.qualifiers", "w360dp-h640dp-xhdpi"));
		ObbevelActivity activity = Robolectric.buildActivity(ObbevelActivity.class).setup().get();

		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("app.screenshot", "target/app.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of the main screen: " + file);
		server.stop();
	}
}
