/*
 * Starts the app the way the launcher would, prints the texts on its first screen, and checks that
 * the launch activity is MainActivity. The class to build is taken from the launch Intent, so the
 * test follows whichever activity the manifest marks as the launcher.
 */
package com.valnora.actors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Arranque de la app: Robolectric es su anfitrion. Abre la actividad de inicio del manifiesto, como
 * el lanzador, y escribe los textos que muestra su pantalla.
 */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Test
	public void abrirApp() throws Exception {
		// Returns null when the manifest declares no launcher activity, and the next line would
		// then fail with a NullPointerException.
		Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valnora.actors");
		Class<? extends Activity> clase = Class.forName(inicio.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The launch Intent is passed along, so the activity sees the same Intent a real launch
		// gives it.
		Activity actividad = Robolectric.buildActivity(clase, inicio).setup().visible().get();
		// Runs work posted to the main looper, so the printed texts reflect the settled screen.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Pantalla de " + clase.getSimpleName() + ":");
		escribirTextos(actividad.getWindow().getDecorView());
		// Checked after printing, so the screen's texts are shown even when another activity
		// launches.
		assertEquals(MainActivity.class, clase);
	}

	private void escribirTextos(View vista) {
		// Depth-first walk: a TextView with text is printed, an empty TextView or any other leaf
		// is skipped, and only ViewGroups are descended into.
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			System.out.println("  " + ((TextView) vista).getText());
		} else if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				escribirTextos(((ViewGroup) vista).getChildAt(i));
			}
		}
	}
}
