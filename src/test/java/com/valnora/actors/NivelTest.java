/*
 * Opens level 2 with one logo marked solved and checks the arrays, the cells and the Intent sent
 * to Logo. It then simulates returning from Logo with a second logo solved and checks that its
 * check appears.
 */
package com.valnora.actors;

import static com.valnora.actors.MainActivityTest.imagen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NivelTest {

	@Test
	public void nivelMuestraSusLogosYAbreLogo() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
		// Clint Eastwood is entry 15, the first logo of level 2, so cell 0 must show the check.
		prefs.edit().putBoolean("Clint Eastwood", true).commit();
		ActivityController<Nivel> controlador = Robolectric.buildActivity(Nivel.class,
				new Intent().putExtra("nivel", 2)).setup();
		// Lets the grid lay out its children before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Nivel nivel = controlador.get();
		GridView grid = nivel.findViewById(R.id.grid_niveles);

		// Seis niveles de quince logos distintos, cada uno con su propia solucion.
		assertEquals(90, new HashSet<>(Arrays.asList(nivel.soluciones)).size());
		// The drawables must be distinct as well, so no two cells share an image.
		assertEquals(90, Arrays.stream(nivel.imagenes).distinct().count());
		assertEquals(15, grid.getChildCount());
		assertEquals(R.drawable.clint_eastwood, imagen(grid.getChildAt(0), R.id.imagen_miniatura_logo));
		assertEquals(R.drawable.v, imagen(grid.getChildAt(0), R.id.imagen_v));
		// An unsolved cell has no drawable at all, because getView clears it.
		assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.imagen_v)).getDrawable());

		// Cell 1 maps to entry 16, so Logo must receive Clive Owen's image and name, along with
		// level 2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent i = shadowOf(nivel).getNextStartedActivity();
		assertEquals(Logo.class.getName(), i.getComponent().getClassName());
		assertEquals(R.drawable.clive_owen, i.getIntExtra("imagen", 0));
		assertEquals("Clive Owen", i.getStringExtra("solucion"));
		assertEquals(2, i.getIntExtra("nivel", 0));

		// Al volver de Logo con el logo acertado, su check ya se ve.
		prefs.edit().putBoolean("Clive Owen", true).commit();
		// Pausing and resuming runs onResume again, which installs a new adapter that reads the
		// updated preferences.
		controlador.pause().resume();
		// Lets the new adapter lay out its cells before cell 1 is read.
		shadowOf(Looper.getMainLooper()).idle();
		grid = nivel.findViewById(R.id.grid_niveles);
		assertEquals(R.drawable.v, imagen(grid.getChildAt(1), R.id.imagen_v));
	}
}
