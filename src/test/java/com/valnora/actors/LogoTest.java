/*
 * Drives Logo with a level-6 Tom Hanks entry and checks what each kind of answer leaves behind:
 * the saved preferences, the played sound, the toast shown and the success dialog. A SoundPool
 * shadow captures the pool so the sound can be checked. The text-matching helpers are tested
 * directly, on an activity that never went through its lifecycle.
 */
package com.valnora.actors;

import static com.valnora.actors.MainActivityTest.imagen;
import static com.valnora.actors.MainActivityTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogoTest.SoundPoolVisto.class)
public class LogoTest {
	/**
	 * Same preference file that Nivel reads, so a solved logo and the per-level counter can be
	 * asserted here.
	 */
	SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);

	/** Guarda el ultimo SoundPool que carga un sonido, que Logo crea dentro de acertar. */
	@Implements(SoundPool.class)
	public static class SoundPoolVisto extends ShadowSoundPool {
		/**
		 * Static because the pool is created inside Logo, out of the test's reach; each load
		 * overwrites it with the latest instance.
		 */
		static SoundPoolVisto ultimo;

		@Implementation
		protected int load(Context context, int resId, int priority) {
			ultimo = this;
			return super.load(context, resId, priority);
		}
	}

	private Logo abrir() {
		Intent i = new Intent().putExtra("imagen", R.drawable.tom_hanks)
				.putExtra("solucion", "Tom Hanks").putExtra("nivel", 6);
		Logo logo = Robolectric.buildActivity(Logo.class, i).setup().get();
		// Confirms the image extra reached the screen before any answer is typed.
		assertEquals(R.drawable.tom_hanks, imagen(logo.getWindow().getDecorView(), R.id.imagen_logo_final));
		return logo;
	}

	private View responder(Logo logo, String respuesta) {
		((EditText) logo.findViewById(R.id.edit_text_logo)).setText(respuesta);
		logo.findViewById(R.id.aceptar).performClick();
		// Idling runs what the click posted to the main thread, so the toast, preferences and
		// dialog are in place before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when no toast has appeared yet; otherwise the view of the newest one.
		return ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
	}

	@Test
	public void aciertoGuardaSuenaYMuestraDialogo() {
		Logo logo = abrir();
		// Mixed case is expected to count as a correct answer.
		responder(logo, "TOM hanks");
		assertTrue(prefs.getBoolean("Tom Hanks", false));
		// n6 is the counter for level 6, taken from the nivel extra; one solved logo takes it from
		// 0 to 1.
		assertEquals(1, prefs.getInt("n6", 0));
		// Reports the sound as loaded, and only after that is it expected to have been played.
		SoundPoolVisto.ultimo.notifyResourceLoaded(R.raw.correcto, true);
		assertTrue(SoundPoolVisto.ultimo.wasResourcePlayed(R.raw.correcto));

		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		ViewGroup anuncio = dialogo.findViewById(R.id.ad_layout_dialog);
		// The banner's first child shows the text that loadAd sets.
		assertEquals("Anuncio", ((TextView) anuncio.getChildAt(0)).getText().toString());
		dialogo.findViewById(R.id.boton_dialog).performClick();
		assertFalse(dialogo.isShowing());
		// The dialog's button is expected to close the dialog and also finish Logo.
		assertTrue(logo.isFinishing());
	}

	@Test
	public void casiMuestraElToastCasi() {
		// One letter off (m for n) is expected to count as close rather than wrong.
		View toast = responder(abrir(), "Tom Hamks");
		assertEquals("¡Casi! Estás muy cerca", texto(toast, R.id.texto_dialogo_personalizado));
		assertEquals(R.drawable.like, imagen(toast, R.id.imagen_dialogo_personalizado));
	}

	@Test
	public void malOVacioMuestraElToastMal() {
		Logo logo = abrir();
		// Both answers go to one Logo; each pass reads the newest toast, so both must show the
		// wrong-answer toast.
		for (String respuesta : new String[] { "Brad Pitt", "" }) {
			View toast = responder(logo, respuesta);
			assertEquals("Respuesta incorrecta", texto(toast, R.id.texto_dialogo_personalizado));
			assertEquals(R.drawable.bad, imagen(toast, R.id.imagen_dialogo_personalizado));
		}
		assertFalse(prefs.getBoolean("Tom Hanks", false));
	}

	@Test
	public void yaAcertadoMuestraElCheckYNoSumaOtraVez() {
		// commit writes synchronously, so the solved state exists before Logo is created.
		prefs.edit().putBoolean("Tom Hanks", true).putInt("n6", 1).commit();
		Logo logo = abrir();
		assertEquals(R.drawable.v, imagen(logo.getWindow().getDecorView(), R.id.validacion_logo));
		responder(logo, "Tom Hanks");
		// Answering an already solved logo must not add a second point.
		assertEquals(1, prefs.getInt("n6", 0));
	}

	@Test
	public void reglasDeLaRespuesta() {
		// Created without setup, which is enough for these helper calls.
		Logo logo = Robolectric.buildActivity(Logo.class).get();
		// Expected normalization: lower case, no spaces or punctuation, and accents dropped (é to
		// e, ü to u).
		assertEquals("peterotoolejosedaylewisgunter",
				logo.quitarCaracteres("Peter O'Toole, José & Day-Lewis Günter"));
		assertTrue(logo.comprobarAcierto("Günter", "gunter"));

		// Expected numDiferencias results: one substituted letter passes and two fail. One or two
		// extra letters at the ends of either string pass, unless another letter also differs. A
		// much shorter answer fails.
		assertTrue(logo.numDiferencias("tomhanks", "tomhamks"));
		assertFalse(logo.numDiferencias("tomhanks", "tinhamks"));
		assertTrue(logo.numDiferencias("tomhanksx", "tomhanks"));
		assertTrue(logo.numDiferencias("xtomhanks", "tomhanks"));
		assertFalse(logo.numDiferencias("xtomhanky", "tomhanks"));
		assertTrue(logo.numDiferencias("xtomhanksx", "tomhanks"));
		assertFalse(logo.numDiferencias("xtomhankzx", "tomhanks"));
		assertTrue(logo.numDiferencias("tomhanks", "tomhanksx"));
		assertTrue(logo.numDiferencias("tomhanks", "xtomhanks"));
		assertTrue(logo.numDiferencias("tomhanks", "xtomhanksx"));
		assertFalse(logo.numDiferencias("tomhanks", "tom"));
	}
}
