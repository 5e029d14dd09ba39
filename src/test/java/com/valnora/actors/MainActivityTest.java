/*
 * Checks MainActivity's level grid against seeded scores: the total shown, and each level cell's
 * label, counter and lock. It also checks what a tap does on a locked or an open level. It holds
 * the texto and imagen helpers, which the other test classes import statically.
 */
package com.valnora.actors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	GridView grid;

	// 5 + 3 = 8 puntos: el nivel 2 (pide 7) esta abierto y el 3 (pide 14) cerrado.
	@Before
	public void abrir() {
		// Seeded before the activity is built, so its first draw reads these scores.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE)
				.edit().putInt("n1", 5).putInt("n2", 3).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = main.findViewById(R.id.GridNiveles);
	}

	/**
	 * Reads a TextView's text by id; a view of another type fails with a ClassCastException.
	 */
	static String texto(View vista, int id) {
		return ((TextView) vista.findViewById(id)).getText().toString();
	}

	static int imagen(View vista, int id) {
		// Gives the resource id that the ImageView's drawable was created from, so it can be
		// compared with an R.drawable constant.
		return shadowOf(((ImageView) vista.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rejillaMuestraPuntosYNiveles() {
		assertEquals("Puntos: 8", texto(main.getWindow().getDecorView(), R.id.main_puntuacion));
		// One cell per level, six in all.
		assertEquals(6, grid.getChildCount());
		assertEquals("Nivel 2", texto(grid.getChildAt(1), R.id.textpart));
		// Level 2's own count out of its fifteen logos.
		assertEquals("3/15", texto(grid.getChildAt(1), R.id.puntos_grid_main));
		assertEquals("", texto(grid.getChildAt(2), R.id.textpart));
		// A locked level shows an empty label and the lock image.
		assertEquals(R.drawable.lock, imagen(grid.getChildAt(2), R.id.imagepart));
		assertEquals("Anuncio", texto(main.getWindow().getDecorView(), R.id.adView));
	}

	@Test
	public void nivelCerradoDicePuntosQueFaltan() {
		// Positions are 0-based, so position 2 is level 3, the locked one.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("Necesitas 14 puntos para desbloquear este nivel",
				texto(toast, R.id.texto_dialogo_personalizado));
		assertEquals(R.drawable.bad, imagen(toast, R.id.imagen_dialogo_personalizado));
	}

	@Test
	public void nivelAbiertoAbreNivel() {
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Nivel.class.getName(), i.getComponent().getClassName());
		// Position 1 opens level 2: the extra is the position plus one.
		assertEquals(2, i.getIntExtra("nivel", 0));
	}
}
