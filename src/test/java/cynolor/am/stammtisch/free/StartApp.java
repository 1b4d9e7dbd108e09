/*
 * Starts the app the way a launcher would, checks nothing, and reports what appears. The test
 * looks up the package's launch intent, builds that activity and runs the main looper until it is
 * idle. print() then walks the visible view tree and writes each non-empty text to standard
 * output. save() draws the same views into a bitmap and writes it as a PNG. It does both for the
 * latest dialog too, if one was shown.
 */
package cynolor.am.stammtisch.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: the launcher activity of the manifest, with the stand-ins
 * answering (the license stand-in refuses). Prints the texts on screen and writes screenshots to
 * target/start-screen.png and target/start-dialog.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager's view of the manifest, so the test
		// follows whichever activity the manifest marks as launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs the posted messages, so the license answer and any dialog are on screen
		// before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Launcher: " + launcher.getSimpleName());
		print(activity.getWindow().getDecorView());
		save(activity.getWindow().getDecorView(), "target/start-screen.png");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog() returns null when no dialog has been shown, and then only the screen
		// is saved.
		if (dialog != null) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
			save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
		}
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
		// are never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void save(View view, String file) throws Exception {
		// Math.max(1, …) keeps createBitmap from getting a zero width or height, which it rejects,
		// when the view was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if the target
		// folder does not exist. PNG ignores the quality value of 100.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
